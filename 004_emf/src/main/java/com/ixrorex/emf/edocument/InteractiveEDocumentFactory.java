/*
 * Builds documents through a subclass hook, then stamps each new document with this factory's
 * interaction provider factory id and storage type. Callers use createEDocument, and subclasses
 * supply the bare instance through doCreateEDocument. getInteractionProviderFactory looks the id
 * up in a registry and falls back to a command-line provider for the same storage type. The
 * setters change only later creations and lookups.
 */
package com.ixrorex.emf.edocument;

import com.ixrorex.emf.edocument.interactive.InteractionProviderFactory;
import com.ixrorex.emf.edocument.interactive.cmdline.CmdLineInteractionProviderFactory;
import com.ixrorex.emf.edocument.interactive.extension.InteractionProviderFactoryRegistryUtils;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;

import org.apache.log4j.Logger;
import org.eclipse.emf.ecore.EObject;

/**
 * Creates instance of the {@link InteractiveEDocument}.
 * 
 *
 */
public abstract  class InteractiveEDocumentFactory<T extends EObject> implements IEDocumentFactory<T> {

    private static Logger logger = Logger.getLogger(InteractiveEDocumentFactory.class);    
    
    /**
     * Not set by the constructor and not read by createEDocument, so it stays null until its
     * setter is called.
     */
    String persistenceServiceFactoryId;
    
    String interactionProviderFactoryId;
    
    IPersistenceServiceConfiguration.StorageServiceType storageType;
    
    public InteractiveEDocumentFactory(String interactionProviderFactoryId, IPersistenceServiceConfiguration.StorageServiceType storageType) {
        this.interactionProviderFactoryId = interactionProviderFactoryId;
        this.storageType = storageType;
    }
    

    @Override
    public IEDocument<T> createEDocument() {
        // The two settings are applied after the subclass returns, so they replace any values
        // doCreateEDocument put on the document.
        EDocument<T> result = doCreateEDocument();
        result.setInteractionProviderFactoryId(interactionProviderFactoryId);
        result.setStorageType(storageType);
        return result;
    }
    
    /**
     * Must return a non-null document, because createEDocument calls setters on the result without
     * a check.
     */
    protected abstract EDocument<T> doCreateEDocument();

    protected InteractionProviderFactory<T> getInteractionProviderFactory() {
        InteractionProviderFactory<T> providerFactory = InteractionProviderFactoryRegistryUtils.getInteractionProviderFactoryById(interactionProviderFactoryId);
        // A null from the registry, meaning no factory matches the id, falls back to the
        // command-line provider rather than failing.
        if(providerFactory == null) {
            providerFactory = new CmdLineInteractionProviderFactory<>(storageType);
        }
        return providerFactory;
    }
    
    public String getPersistenceServiceFactoryId() {
        return persistenceServiceFactoryId;
    }

    public void setPersistenceServiceFactoryId(String persistenceServiceFactoryId) {
        this.persistenceServiceFactoryId = persistenceServiceFactoryId;
    }

    public String getInteractionProviderFactoryId() {
        return interactionProviderFactoryId;
    }

    public void setInteractionProviderFactoryId(String interactionProviderFactoryId) {
        this.interactionProviderFactoryId = interactionProviderFactoryId;
    }

    public IPersistenceServiceConfiguration.StorageServiceType getStorageServiceType() {
        return storageType;
    }

    /**
     * The value is also passed to the command-line fallback in getInteractionProviderFactory.
     */
    public void setStorageType(IPersistenceServiceConfiguration.StorageServiceType storageType) {
        this.storageType = storageType;
    }

    
}
