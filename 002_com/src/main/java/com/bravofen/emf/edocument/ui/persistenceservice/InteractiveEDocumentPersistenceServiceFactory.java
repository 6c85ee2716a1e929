/*
 * Chooses and builds a persistence service for an EObject document from a storage type: CDO, XMI
 * or EMFStore. XMI services come from an inner XMI factory that only the five-argument constructor
 * creates, so factories made with the other constructors yield null for XMI. EMFStore services
 * receive this factory's adapter factory provider, while CDO services are created with no
 * arguments. The URI-scheme subclass picks the storage type from a URI and then calls the switch
 * here.
 */
package com.bravofen.emf.edocument.ui.persistenceservice;

import com.ixrorex.emf.edocument.common.ErrorsAndWarningsHandler;
import com.ixrorex.emf.edocument.common.TransactionManagementMethod;
import com.ixrorex.emf.edocument.persist.AbstractEDocumentPersistenceFactory;
import com.ixrorex.emf.edocument.persist.IEDocumentPersistenceService;
import com.ixrorex.emf.edocument.persist.cdo.CDOEDocumentPersistenceService;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;
import com.ixrorex.emf.edocument.persist.config.ISessionPersistenceServiceConfiguration;
import com.ixrorex.emf.edocument.persist.xmi.XMIEDocumentPersistenceServiceFactory;
import com.ixrorex.emf.edocument.ui.cdo.CDOPersistenceServiceConfigurationProvider;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.upgrade.AdapterFactoryProvider;

import org.apache.log4j.Logger;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * A PersistenceService factory for creating persistence services.
 * 
 *
 */
public abstract class InteractiveEDocumentPersistenceServiceFactory extends
		AbstractEDocumentPersistenceFactory<EObject> {

    	/**
    	 * Class-wide log4j logger, used to report storage types that no case handles.
    	 */
    	private static Logger logger = Logger.getLogger( InteractiveEDocumentPersistenceServiceFactory.class ); 

    	/** Creates the XMI services (with the constructor's transaction method and errors handler), if given. */
    	private XMIEDocumentPersistenceServiceFactory xmiFactory;
    	
		/**
		 * Leaves xmiFactory null, so XMI requests on this instance return null.
		 */
		public InteractiveEDocumentPersistenceServiceFactory() {
		}

    	/**
    	 * Constructor that sets the root modelEClass and adapterFactory.
    	 * @param rootModelEClass
    	 * @param adapterFactoryProvider
    	 */
		public InteractiveEDocumentPersistenceServiceFactory(EClass rootModelEClass,
				AdapterFactoryProvider adapterFactoryProvider) {
			super(rootModelEClass, adapterFactoryProvider);
		}



		/**
		 * Constructor that sets the root modelEClass and adapterFactory; the
		 * remaining arguments are not used.
		 * 
		 * @param rootModelEClass The EClass for the root orm.
		 * @param evolution
		 * @param transactionManagementMethod
		 * @param errorsAndWarningsHandler
		 * @param adapterFactoryProvider
		 */
		public InteractiveEDocumentPersistenceServiceFactory(EClass rootModelEClass,
				EModelEvolution evolution, TransactionManagementMethod transactionManagementMethod, ErrorsAndWarningsHandler errorsAndWarningsHandler, AdapterFactoryProvider adapterFactoryProvider) {
			super(rootModelEClass, adapterFactoryProvider);
			// The root EClass must be non-null and contained in a package, since its package's
			// namespace URI is read here and passed as the XMI factory's last argument.
			xmiFactory = new XMIEDocumentPersistenceServiceFactory(rootModelEClass, transactionManagementMethod, errorsAndWarningsHandler, adapterFactoryProvider, rootModelEClass.getEPackage().getNsURI());
		}
		
	@Override
	public IEDocumentPersistenceService<EObject> createEDocumentPersistenceService(
			IPersistenceServiceConfiguration.StorageServiceType storageType) {
		
		// Stays null for XMI without an inner factory and for unmatched types, so callers must
		// check the result for null.
		IEDocumentPersistenceService<EObject> persistenceService = null;
		
		// Switching on an enum throws NullPointerException when storageType is null, so callers
		// must pass a non-null type.
		switch (storageType) {
		case CDO:
			persistenceService = new CDOEDocumentPersistenceService();
			break;
			
		case XMI:
			persistenceService = xmiFactory != null ? xmiFactory.createEDocumentPersistenceService() : null;
			break;
			
		case EMFSTORE:
			InteractiveEMFStoreEDocumentPersistenceService emfStorePersitenceService = new InteractiveEMFStoreEDocumentPersistenceService();
			// The EMFStore service is built with no arguments, so this factory's provider is
			// copied into it before it is returned.
			emfStorePersitenceService.setAdapterFactoryProvider(getAdapterFactoryProvider());
			persistenceService = emfStorePersitenceService;
			break;

		default:
			// Reached for any other enum constant; the method then returns null.
			logger.error("Don't know how to handle storage type " + storageType);
		}		
		return persistenceService;
	}
	
	/**
	 * Builds a new configuration provider on each call and returns its CDO session configuration,
	 * with nothing cached.
	 */
	protected ISessionPersistenceServiceConfiguration getCDOConfig(){
	CDOPersistenceServiceConfigurationProvider configProvider = new CDOPersistenceServiceConfigurationProvider();
	return configProvider.getPersistenceServiceConfiguration();
	}
}
