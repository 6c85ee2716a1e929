package com.ixrorex.emf.edocument;

import com.ixrorex.emf.edocument.common.TransactionManagementMethod;
import com.ixrorex.emf.edocument.interactive.AbstractInteractionProviderFactory;
import com.ixrorex.emf.edocument.interactive.InteractionProviderFactory;
import com.ixrorex.emf.edocument.interactive.cmdline.CmdLineInteractionProviderFactory;
import com.ixrorex.emf.edocument.interactive.extension.InteractionProviderFactoryRegistryUtils;
import com.ixrorex.emf.edocument.persist.IEDocumentPersistenceServiceFactory;
import com.ixrorex.emf.edocument.persist.xmi.XMIEDocumentPersistenceServiceFactory;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration.StorageServiceType;
import com.ixrorex.emf.emodel.upgrade.AdapterFactoryProvider;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;

/**
 * Base document for a domain model identified by a namespace URI, providing the
 * interaction provider factory and adapter factory configuration.
 * 
 * @param <T> root model object type for the document
 */
public abstract class EDocument<T extends EObject> extends InteractiveEDocument<T> {
	private static Logger logger = Logger.getLogger(EDocument.class);
	
	/**
	 * The namespace URI identifying the domain model namespace for this EDocument
	 */
	protected String nsURI;
	
	/**
	 * How model transactions are managed for this EDocument
	 */
	protected TransactionManagementMethod transactionManagementMethod;
	
	/**
	 * The id of the {@link InteractionProviderFactory} for interacting with the EDocument
	 */
	protected String interactionProviderFactoryId;
		
	protected InteractionProviderFactory<T> interactionProviderFactory;
	
	protected AdapterFactoryProvider adapterFactoryProvider;
	
	public EDocument(String nsURI,
             EClass rootModelEClass,
             TransactionManagementMethod transactionManagementMethod, 
             String interactionProviderFactoryId)
	{
		this.nsURI = nsURI;  
		this.interactionProviderFactoryId = interactionProviderFactoryId;
		this.adapterFactoryProvider = getDefaultAdapterFactoryProvider(); 
		this.rootEClass = rootModelEClass;
		this.transactionManagementMethod = transactionManagementMethod;
	}
	
	protected AdapterFactoryProvider getDefaultAdapterFactoryProvider() {
		return new AdapterFactoryProvider() {
			public AdapterFactory getAdapterFactory() {
				ComposedAdapterFactory adapterFactory = new ComposedAdapterFactory(org.eclipse.emf.edit.provider.ComposedAdapterFactory.Descriptor.Registry.INSTANCE);
				return adapterFactory;
			}
		};
	}
	
	

	/**
	 * @see com.ixrorex.emf.edocument.IInteractiveEDocument#getInteractionProviderFactory()
	 */
	@Override
	public InteractionProviderFactory<T> getInteractionProviderFactory(StorageServiceType storageType) {
		if(interactionProviderFactoryId != null) {
			interactionProviderFactory = InteractionProviderFactoryRegistryUtils
					.getInteractionProviderFactoryById(interactionProviderFactoryId);
			if(interactionProviderFactory == null) {
                logger.warn("Unable to find InteractionProviderFactory with id '" + interactionProviderFactoryId +"'");
                interactionProviderFactory =getDefaultInteractionProviderFactory(storageType);
            }
			if(interactionProviderFactory instanceof AbstractInteractionProviderFactory) {
				((AbstractInteractionProviderFactory)interactionProviderFactory).setStorageType(storageType);
			}
		} else {
			interactionProviderFactory =getDefaultInteractionProviderFactory(storageType);
		}
		return interactionProviderFactory;
	}
	
	/**
	 * When no factory is registered for this document's model and XMI storage, registers an XMI one built from
	 * this document's root class, transaction method, adapter factory provider and nsURI (the key of its evolution).
	 */
	@Override
	protected IEDocumentPersistenceServiceFactory<EObject> createEDocumentPersistenceServiceFactory() throws EDocumentException {
		if (getStorageType() == StorageServiceType.XMI && findEDocumentPersistenceServiceFactory(StorageServiceType.XMI, rootEClass.getEPackage().getNsURI()) == null) {
			XMIEDocumentPersistenceServiceFactory factory = new XMIEDocumentPersistenceServiceFactory(rootEClass, transactionManagementMethod, null, adapterFactoryProvider, nsURI);
			IEDocumentPersistenceServiceFactory.Registry.INSTANCE.put(factory.getIdentifier(), factory);
		}
		return super.createEDocumentPersistenceServiceFactory();
	}

	public InteractionProviderFactory<T> getDefaultInteractionProviderFactory(StorageServiceType storageType) {
		return new CmdLineInteractionProviderFactory<T> (storageType);
	}
	
	
	/**
	 * @return the interactionProviderFactoryId
	 */
	public String getInteractionProviderFactoryId() {
		return interactionProviderFactoryId;
	}

	/**
	 * @param interactionProviderFactoryId the interactionProviderFactoryId to set
	 */
	public void setInteractionProviderFactoryId(String interactionProviderFactoryId) {
		this.interactionProviderFactoryId = interactionProviderFactoryId;
	}

	
	
	/**
	 * @return the interactionProviderFactory
	 */
	public InteractionProviderFactory<T> getInteractionProviderFactory() {
		return interactionProviderFactory;
	}

	/**
	 * @param interactionProviderFactory the interactionProviderFactory to set
	 */
	public void setInteractionProviderFactory(
			InteractionProviderFactory<T> interactionProviderFactory) {
		this.interactionProviderFactory = interactionProviderFactory;
		InteractionProviderFactory.Registry.INSTANCE.put(interactionProviderFactory.getIdentifier(), interactionProviderFactory);
		this.interactionProviderFactoryId = interactionProviderFactory.getIdentifier(); // so getInteractionProviderFactory(type) finds it
	}

	
	/**
	 * @param adapterFactoryProvider the adapterFactoryProvider to set
	 */
	public void setAdapterFactoryProvider(
			AdapterFactoryProvider adapterFactoryProvider) {
		this.adapterFactoryProvider = adapterFactoryProvider;
	}

	/**
	 * @return the adapterFactoryProvider
	 */
	public AdapterFactoryProvider getAdapterFactoryProvider() {
		return adapterFactoryProvider;
	}
	
}
