package com.ixrorex.emf.edocument.persist;

import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;

/**
 * Creates the persistence services of one kind of storage for the documents of one model.
 * Documents find their factory in the {@link Registry} by storage type and nsURI.
 */
public interface IEDocumentPersistenceServiceFactory<T extends EObject> {

	public String getIdentifier();

	public boolean canHandle(IPersistenceServiceConfiguration.StorageServiceType storageServiceType, String nsURI);

	public IEDocumentPersistenceService<T> createEDocumentPersistenceService();

	/**
	 * The factories by identifier. The program puts its factories here at its start
	 * (<code>Registry.INSTANCE.put(factory.getIdentifier(), factory)</code>); the first one
	 * registered that can handle a document's storage type and nsURI serves it.
	 */
	public static interface Registry extends Map<String, Object> {
		public static final Registry INSTANCE = new RegistryImpl();

		public IEDocumentPersistenceServiceFactory<EObject> getEDocumentPersistenceServiceFactory(String id);
	}

	@SuppressWarnings("serial")
	static class RegistryImpl extends LinkedHashMap<String, Object> implements Registry {
		@SuppressWarnings("unchecked")
		@Override
		public IEDocumentPersistenceServiceFactory<EObject> getEDocumentPersistenceServiceFactory(String id) {
			return (IEDocumentPersistenceServiceFactory<EObject>) get(id);
		}
	}
}
