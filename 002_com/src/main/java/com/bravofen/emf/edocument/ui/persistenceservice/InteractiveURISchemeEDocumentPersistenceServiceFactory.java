/*
 * Adds URI-based dispatch to the interactive factory. A URI is accepted only if it has a scheme
 * and the inherited two-argument canHandle accepts its storage type together with this factory's
 * root package namespace URI. The accepted URI's storage type then selects the service through the
 * storage-type method, and any rejected or untyped URI gives null.
 */
package com.bravofen.emf.edocument.ui.persistenceservice;

import com.ixrorex.emf.edocument.common.ErrorsAndWarningsHandler;
import com.ixrorex.emf.edocument.common.TransactionManagementMethod;
import com.ixrorex.emf.edocument.persist.EDocumentUtils;
import com.ixrorex.emf.edocument.persist.IEDocumentPersistenceService;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.upgrade.AdapterFactoryProvider;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

public abstract class InteractiveURISchemeEDocumentPersistenceServiceFactory
		extends InteractiveEDocumentPersistenceServiceFactory {

	public InteractiveURISchemeEDocumentPersistenceServiceFactory(){
		super();
	}	

	public InteractiveURISchemeEDocumentPersistenceServiceFactory(	EClass rootModelEClass,
															EModelEvolution evolution,
															TransactionManagementMethod transactionManagementMethod, ErrorsAndWarningsHandler errorsAndWarningsHandler, AdapterFactoryProvider adapterFactoryProvider) {
		super(rootModelEClass, evolution, transactionManagementMethod, errorsAndWarningsHandler, adapterFactoryProvider);
		
	}

	/**
	 * Creates a persistence service using the URI scheme.
	 * 
	 * @param uri
	 * @return the persistence service, or null if the URI cannot be handled
	 */
	public IEDocumentPersistenceService<EObject> createEDocumentPersistenceService(URI uri) {
		
	
		IEDocumentPersistenceService<EObject> persistenceService = null;
		
		// canHandle rejects null URIs and URIs without a scheme before getStorageType runs on them
		// here.
		if ( canHandle( uri) ) {
			 IPersistenceServiceConfiguration.StorageServiceType storageType = EDocumentUtils.getStorageType(uri);
			 // A null storage type is skipped because the storage-type switch would throw on null.
			 if ( storageType != null ){
				 persistenceService = createEDocumentPersistenceService( storageType );
			 }
		}		
		return persistenceService;
	}
	
	public boolean canHandle( URI uri ) {
		
		if ( uri != null){
			String scheme = uri.scheme();
			// A relative URI such as "doc.xmi" has no scheme and is rejected here.
			if ( scheme == null) return false;
			
			IPersistenceServiceConfiguration.StorageServiceType uriStorageType = EDocumentUtils.getStorageType( uri );
			// getRootModelEClass() must return an EClass inside a package here, so factories used
			// with URIs need the root EClass set.
			String factorynsURI = getRootModelEClass().getEPackage().getNsURI();
	        return canHandle(uriStorageType, factorynsURI );
		}
		return false;
	}
	

	
}
