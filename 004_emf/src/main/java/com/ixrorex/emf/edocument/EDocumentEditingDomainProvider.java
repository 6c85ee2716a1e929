/*
 * Builds a transactional EMF editing domain over a given resource set, with a monitored
 * transactional command stack. getEditingDomain takes its adapter factory from getAdapterFactory,
 * which creates the factory on first use from the global descriptor registry plus a resource item
 * provider factory. Later calls reuse that same factory.
 */
package com.ixrorex.emf.edocument;

import com.ixrorex.emf.edocument.editingdomain.MonitoredEMFStoreTransactionalCommandStack;
import com.ixrorex.emf.emodel.upgrade.AdapterFactoryProvider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;
import org.eclipse.emf.emfstore.client.provider.ESEditingDomainProvider;
import org.eclipse.emf.transaction.impl.TransactionalEditingDomainImpl;

/**
 * Baseline implementation for creating an EditingDomain backed by an
 * {@link AdapterFactoryEditingDomain} with a monitored command stack.
 * 
 * This augments the EMFStore's ESEditingDomainProvider to add {@link #getAdapterFactory()}.
 *
 */
public class EDocumentEditingDomainProvider implements ESEditingDomainProvider, AdapterFactoryProvider {

	/**
	 * Null until the first getAdapterFactory call, then kept for the provider's lifetime.
	 */
	ComposedAdapterFactory adapterFactory;

	/** Constructor
	 */
	public EDocumentEditingDomainProvider() {
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	public EditingDomain getEditingDomain(ResourceSet resourceSet) {

		// Each call builds a new domain and command stack, but every domain from this provider
		// shares the one adapter factory.
		AdapterFactoryEditingDomain result = new TransactionalEditingDomainImpl(getAdapterFactory(), 
				new MonitoredEMFStoreTransactionalCommandStack(), resourceSet);
		
		// This adapter lets AdapterFactoryEditingDomain.getEditingDomainFor find the domain from
		// the resource set or its contents.
		resourceSet.eAdapters().add(new AdapterFactoryEditingDomain.EditingDomainProvider(result));
		return result;		
	}

	
	public AdapterFactory getAdapterFactory() {
		if(adapterFactory == null) {
			// lazy initialize
			ComposedAdapterFactory adapterFactory = new ComposedAdapterFactory(org.eclipse.emf.edit.provider.ComposedAdapterFactory.Descriptor.Registry.INSTANCE);
			adapterFactory.addAdapterFactory(new ResourceItemProviderAdapterFactory());
			this.adapterFactory = adapterFactory;
		}
		// Outside the if block the name refers to the field again, so callers always get the
		// cached instance.
		return adapterFactory;
	}
	

}
