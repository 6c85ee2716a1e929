/*
 * Swaps public EMFStore client objects (local projects, servers, user sessions) for their internal
 * model objects so that the composed adapter factory finds adapters registered for the internal
 * model types; any other target passes through unchanged.
 */
package com.ixrorex.emf.emfstore.views.emfstorebrowser;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.ESRemoteProject;
import org.eclipse.emf.emfstore.client.ESServer;
import org.eclipse.emf.emfstore.client.ESUsersession;
import org.eclipse.emf.emfstore.internal.client.model.impl.api.ESLocalProjectImpl;
import org.eclipse.emf.emfstore.internal.client.model.impl.api.ESServerImpl;
import org.eclipse.emf.emfstore.internal.client.model.impl.api.ESUsersessionImpl;

/**
 * The Class InternalAdapterFactory converts public EMFStore API calls into internal ones.
 */
class InternalAdapterFactory extends ComposedAdapterFactory {

	/**
	 * Instantiates a new internal adapter factory.
	 * 
	 * @param adapterFactoryDescriptorRegistry
	 *            the adapter factory descriptor registry
	 */
	public InternalAdapterFactory(Descriptor.Registry adapterFactoryDescriptorRegistry) {
		super(adapterFactoryDescriptorRegistry);
	}

	/**
	 * The replacement only affects which object the adapter lookup sees; the type argument is
	 * passed on as given.
	 */
	@Override
	public Adapter adapt(Notifier target, Object type) {
		Notifier newTarget = target;
		if (target instanceof ESLocalProject) {
			newTarget = ((ESLocalProjectImpl) target).toInternalAPI();
		} else if (target instanceof ESRemoteProject) {
			// remote projects are passed on unchanged
		}
		// These checks are separate ifs rather than an else-if chain, so a target matching more
		// than one interface ends up with the last matching conversion.
		if (target instanceof ESServer) {
			newTarget = ((ESServerImpl) target).toInternalAPI();
		}
		if (target instanceof ESUsersession) {
			newTarget = ((ESUsersessionImpl) target).toInternalAPI();
		}

		// The composed factory picks a delegate factory by the converted object's type.
		return super.adapt(newTarget, type);
	}
}
