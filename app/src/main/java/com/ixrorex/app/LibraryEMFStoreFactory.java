package com.ixrorex.app;

import com.bravofen.emf.edocument.ui.persistenceservice.InteractiveEDocumentPersistenceServiceFactory;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration.StorageServiceType;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;

/**
 * Creates the persistence services of the program's library documents kept in EMFStore projects (File ▸ Open on / Save
 * on ▸ EMFStore): interactive services, committing, updating and syncing in progress dialogs.
 */
public class LibraryEMFStoreFactory extends InteractiveEDocumentPersistenceServiceFactory
{
	/** One adapter factory for all services: a service puts it into the EMFStore workspace's editing domain */
	private static final AdapterFactory ADAPTER_FACTORY = new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE);

	public LibraryEMFStoreFactory(EClass library)
	{
		super(library, () -> ADAPTER_FACTORY);
		// EMFStore rebuilds documents (checkout, update) and loads its projects through the package registry
		EPackage.Registry.INSTANCE.putIfAbsent(library.getEPackage().getNsURI(), library.getEPackage());
	}

	public String getIdentifier()
	{
		return getClass().getName();
	}

	public boolean canHandle(StorageServiceType storageServiceType, String nsURI)
	{
		return storageServiceType == StorageServiceType.EMFSTORE && getRootModelEClass().getEPackage().getNsURI().equals(nsURI);
	}
}
