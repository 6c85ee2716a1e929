/*
 * Builds headless EMFStore persistence services for one root model class and decides which storage
 * requests they serve. canHandle matches the EMFSTORE storage type and the namespace URI of the
 * root EClass's package, and createEDocumentPersistenceService gives each new service the adapter
 * factory provider passed to the superclass.
 */
package com.ixrorex.emf.edocument.persist.emfstore;

import com.ixrorex.emf.edocument.persist.AbstractEDocumentPersistenceFactory;
import com.ixrorex.emf.edocument.persist.IEDocumentPersistenceService;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;
import com.ixrorex.emf.emodel.upgrade.AdapterFactoryProvider;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

public class HeadlessEMFStoreEDocumentPersistenceFactory extends AbstractEDocumentPersistenceFactory<EObject> {

	public HeadlessEMFStoreEDocumentPersistenceFactory(EClass rootModelEClass, AdapterFactoryProvider adapterFactoryProvider) {
		super(rootModelEClass, adapterFactoryProvider);
	}

	@Override
	public IEDocumentPersistenceService<EObject> createEDocumentPersistenceService() {
		AbstractEMFStoreEDocumentPersistenceService service = new HeadlessEMFStoreEDocumentPersistenceService();
		// Each call returns a new service, and every one gets the same provider held by the
		// factory.
		service.setAdapterFactoryProvider(getAdapterFactoryProvider());
		return service;
	}

	@Override
	public String getIdentifier() {
		// The identifier is the fully qualified class name, so all instances of this factory
		// report the same value.
		return this.getClass().getCanonicalName();
	}

	@Override
	public boolean canHandle(IPersistenceServiceConfiguration.StorageServiceType storageServiceType, String nsURI) {
		// Both conditions must hold, and the URI is compared by exact string equality; a null
		// storage type simply yields false.
		if(IPersistenceServiceConfiguration.StorageServiceType.EMFSTORE.equals(storageServiceType) && getRootModelEClass().getEPackage().getNsURI().equals(nsURI)) {
			return true;
		}
		return false;
	}
}
