package com.ixrorex.emf.edocument.persist;

import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration.StorageServiceType;
import com.ixrorex.emf.emodel.upgrade.AdapterFactoryProvider;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * Base of the persistence service factories for a root model class. A factory creates its services either
 * without arguments (one storage type) or per storage type; the first form defaults to the second.
 */
public abstract class AbstractEDocumentPersistenceFactory<T extends EObject> implements IEDocumentPersistenceServiceFactory<T> {

	private EClass rootModelEClass;

	private AdapterFactoryProvider adapterFactoryProvider;

	/**
	 * Leaves the root class and the adapter factory provider null. The no-argument
	 * createEDocumentPersistenceService needs the root class.
	 */
	public AbstractEDocumentPersistenceFactory() {
	}

	public AbstractEDocumentPersistenceFactory(EClass rootModelEClass, AdapterFactoryProvider adapterFactoryProvider) {
		this.rootModelEClass = rootModelEClass;
		this.adapterFactoryProvider = adapterFactoryProvider;
	}

	/**
	 * Creates the service of the first storage type this factory handles for its root model.
	 */
	@Override
	public IEDocumentPersistenceService<T> createEDocumentPersistenceService() {
		// Types are tried in enum declaration order, and the first one canHandle accepts wins.
		for (StorageServiceType storageType : StorageServiceType.values()) {
			// The check uses the namespace of the root class's package.
			if (canHandle(storageType, rootModelEClass.getEPackage().getNsURI())) {
				return createEDocumentPersistenceService(storageType);
			}
		}
		// No storage type accepted this namespace.
		return null;
	}

	/**
	 * Creates the service for the storage type, or null when this factory has none for it.
	 */
	public IEDocumentPersistenceService<T> createEDocumentPersistenceService(StorageServiceType storageType) {
		// This base has a service for no type at all. Subclasses return one for the types they
		// handle.
		return null;
	}

	public EClass getRootModelEClass() {
		return rootModelEClass;
	}

	public AdapterFactoryProvider getAdapterFactoryProvider() {
		return adapterFactoryProvider;
	}
}
