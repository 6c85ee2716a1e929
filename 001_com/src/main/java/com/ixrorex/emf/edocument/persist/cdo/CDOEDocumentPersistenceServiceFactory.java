/*
 * Makes the CDO persistence service available through the factory registry. Each request yields a
 * new service, and a document is accepted by its storage type alone.
 */
package com.ixrorex.emf.edocument.persist.cdo;

import com.ixrorex.emf.edocument.persist.AbstractEDocumentPersistenceFactory;
import com.ixrorex.emf.edocument.persist.IEDocumentPersistenceService;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration.StorageServiceType;

import org.eclipse.emf.ecore.EObject;

/**
 * Creates the CDO persistence services of documents of any model: a CDO repository stores whatever objects.
 */
public class CDOEDocumentPersistenceServiceFactory extends AbstractEDocumentPersistenceFactory<EObject> {

	@Override
	public IEDocumentPersistenceService<EObject> createEDocumentPersistenceService() {
		// A new service per call. It holds no session until createNew or open connects it to a
		// repository.
		return new CDOEDocumentPersistenceService();
	}

	@Override
	public String getIdentifier() {
		// The class name is the key under which the bundle activator registers this factory.
		return getClass().getName();
	}

	@Override
	public boolean canHandle(StorageServiceType storageServiceType, String nsURI) {
		return storageServiceType == StorageServiceType.CDO;
	}
}
