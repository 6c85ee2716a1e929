package com.ixrorex.emf.edocument;

import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.URI;

/**
 * Listener interface that clients may implement and use to listen for changes related to the document management 
 * lifecycle (e.g. open, close, save, etc.).
 */
public interface IEDocumentListener {

    /**
     * Global registry of the listeners.
     */
    public Map<String, IEDocumentListener> REGISTRY = new HashMap<>();        
        
    /**
     * Called after the model was created.
     * 
     * @param {@link IEDocument} document
     */
    public void documentCreated(IEDocument<?> document);
    
    /**
     * Called after the model was opened. 
     * 
     * @param document that was just opened.
     */
    public void documentOpened(IEDocument<?> document);
    
    /**
     * Called after the model was saved. Note that if document did not contain any changes that would warrant an update of the storage,
     * save may potentially do nothing.
     * 
     * @param newDocument that was just saved.
     */
    public void documentSaved(IEDocument<?> newDocument);

    /**
     * Called before the doc is actually closed but after before necessary prerequisites for the close have been checked (e.g. task canceled, checkin done, etc.).
     * It is idea to perform all final operations during this time. If you need to know when closing is complete use {@link #documentClosed(URI)} method
     * instead. 
     * 
     * @param {@link IEDocument} document that is about to close.
     */
    public void documentAboutToClose(IEDocument<?> document); 
    
    /**
     * Called after the model was closed. 
     * 
     * @param {@link URI} instance to represent document that closed.
     */
    public void documentClosed(URI docURI);

    /**
     * Called after document storage type has been changed (see {@link IEDocument#saveOn(StorageServiceType)}
     * 
     * @param {@link IEDocument} that parameters has changed.
     */
    public void documentStorageTypeChanged(IEDocument<?> newDocument);
    
    /**
     * Called before the above.
     * 
     * @param newType of the storage type.
     */
    public void documentStorageTypeAboutToChange(IPersistenceServiceConfiguration.StorageServiceType newType);

    /**
     * Called before the document is updates with new content from the data source. Clients
     * implementing update method should call this method while the global transaction is active.
     * Using the same transaction this method should perform appropriate updates to the content.
     * Design of the content update should be done in a way to reuse objects where possible in lieu
     * of recreating objects with same identity anew.
     * 
     * @param SharedEModel document that is about to update
     */
    public void documentAboutToUpdate(ISharedEDocument<?> sharedDocument);
    
    /**
     * Called after the document was updated. In case of failure, listeners will not be notified.
     * Clients can use this method and compare it against {@link #documentAboutToUpdate(ISharedEDocument)}
     * call to make a decision about what elements in the document content have been changed.
     *
     * @param updated document.
     */
    public void documentUpdated(ISharedEDocument<?> sharedDocument);

    /**
     * Called before the document is committed back to the data source. Clients implementing
     * this method shall perform given notification while the transaction is being up. This
     * would enable all necessary changes to be captured.  
     * 
     * @param SharedEModel document that is about to commit
     */
    public void documentAboutToCommit(ISharedEDocument<?> sharedDocument);
    
    /**
     * Called after the document was committed back to the data source. In case of failure,
     * listeners will not be notified. Clients shall provide means of updating their references
     * and associations (expressed using EReferences) to truly reflect objects that has been 
     * replaced during the update event.
     *
     * @param updated document.
     */
    public void documentCommitted(ISharedEDocument<?> sharedDocument);
    
}
