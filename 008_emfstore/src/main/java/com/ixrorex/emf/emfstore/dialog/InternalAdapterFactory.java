/*
 * Lets the EMF item providers registered for EMFStore's internal model types also serve the client
 * API objects that wrap them. Before each adapter lookup, a local project, server or user session
 * is swapped for its internal object obtained through toInternalAPI. Any other target, remote
 * projects included, reaches the composed factory unchanged. The label and content providers of
 * the selection dialog each build one over the global descriptor registry.
 */
package com.ixrorex.emf.emfstore.dialog;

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
 * Adapter factory that adapts the internal counterparts of EMFStore API objects.
 **/
class InternalAdapterFactory extends ComposedAdapterFactory {

	public InternalAdapterFactory(ComposedAdapterFactory.Descriptor.Registry adapterFactoryDescriptorRegistry) {
		super(adapterFactoryDescriptorRegistry);			
	}

	@Override
	public Adapter adapt(Notifier target, Object type) {
		Notifier newTarget = target;
		
		// The casts assume each ESLocalProject, ESServer or ESUsersession here is the matching
		// Impl class; any other implementation raises ClassCastException.
		if (target instanceof ESLocalProject) {
			newTarget = (Notifier) ((ESLocalProjectImpl) target).toInternalAPI();
		} else if (target instanceof ESRemoteProject) {
			// remote projects are adapted unchanged
		}
		
		if (target instanceof ESServer) {
			newTarget = (Notifier) ((ESServerImpl) target).toInternalAPI();
		}
		
		if (target instanceof ESUsersession) {
			newTarget = (Notifier) ((ESUsersessionImpl) target).toInternalAPI();
		}		
		
		// The composed factory looks up an adapter for the possibly replaced target, so the
		// returned adapter belongs to the internal object.
		return super.adapt(newTarget, type);
	}
}
