package com.ixrorex.emf.edocument;

import com.ixrorex.emf.edocument.common.IDirtyStateChangeListener;
import com.ixrorex.emf.edocument.common.IMutableEditingDomainProvider;
import com.ixrorex.emf.edocument.persist.IEDocumentPersistenceService;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;

/**
 * Generic interface for a document that can be managed by an external persistence service, like a database.
 *
 * @param <T>
 */
public interface IEDocument<T extends EObject> {

    /**
     * Call this method to create new model. Clients shall provide instance of IEModelContentProvider which will
     * be called by the document as needed to return content for the new model instance.
     * <p>
     * Typically this being done during the creation command processing:
     * <pre>
     * {@code
     * ChangeCommand command = new ChangeCommand(someEObject) {
     *     protected void doExecute() {
     *         EObject newRoot = ...create root of the EModel hierarchy
     *         IEDocumentContentProvider provider = new IEDocumentContentProvider() {
     *             public EObject getContent() {
     *                 return newRoot;
     *             }
     *         }
     *         Diagnostic d;
     *         d = someIEDocument.createNew(provider);
     *         setDiagnostic(d);
     *     }
     * }
     * EditingDomain ed = ...get editing domain
     * ed.getCommandStack().execute(command);   
     * Diagnostic d = command.getDiagnostic(); // this is d returned by the someIEDocument.createNew(...)
     * }
     * </pre>
     * 
     * @param rootContentProvider provides the root EObject for the model.
     * 
     * @return <code>Diagnostic.OK_INSTANCE</code> in case resource has been successfully created, <code>Diagnostic.CANCEL_INSTANCE</code>
     *     command has been canceled, and instance of <code>BasicDiagnostic</code> if an error occurred. In the later case, 
     *     {@link BasicDiagnostic#getException()} will hold the underlying exception, 
     *     {@link BasicDiagnostic#getMessage()} will provide details of the error.
     */
    public Diagnostic createNew(IEDocumentContentProvider<T> rootContentProvider);
    
    /**
     * Use this method to create new EModel instance from the given EObject. This method normally shall be called from within
     * the context of a transaction (ChangeCommand, etc) as it performs some model updates. <code>IEDocumentListener</code>'s
     * will only be notififed if this method is successfully completed (e.g. returned <code>Diagnostic.OK</code>).
     * <p>
     * Note that this is a low level method. Most clients will use the overloaded version with one parameter instead.
     *
     * @param monitor to report progress
     * @return <code>Diagnostic.OK_INSTANCE</code> (shall be never null)
     */
    public Diagnostic createNew(URI uri, T newContent, Monitor monitor);
    
    
    /**
     * Use this method to open EModel instance
     * <p>
     * This method will "open" model instance in terms of the underlying storage mechanism (e.g. XMI File). 
     * It will create necessary infrastructure.
     *
     * @return <code>Diagnostic.OK_INSTANCE</code> (shall be never null)
     */
    public Diagnostic open();

    /**
     * Use this method to open EModel instance
     * <p>
     * This method will "open" model instance in terms of the underlying storage mechanism (e.g. XMI File). 
     * It will create necessary infrastructure.
     *
     * @param uri URI used to identify location of the resource being opened
     * @param monitor to report progress
     * @return <code>Diagnostic.OK_INSTANCE</code> (shall be never null)
     */
    public Diagnostic open(URI uri, Monitor monitor);
    
    /**
     * Use this method to open a model using the given storage type. This method should normally be
     * used to change the persistence strategy for the loaded model. 
     *
     * @param newStorageType storage type to open the model on
     * @return <code>Diagnostic.OK_INSTANCE</code> (shall be never null)
     */
    public Diagnostic openOn(IPersistenceServiceConfiguration.StorageServiceType newStorageType);
    
    /**
     * Use this method to save the model.
     * 
     * @return <code>Diagnostic.OK_INSTANCE</code> (shall be never null)
     */
    public Diagnostic save();

    /**
     * Use this method to save the model to a different location.
     * 
     * @return <code>Diagnostic.OK_INSTANCE</code> (shall be never null)
     */
    public Diagnostic saveAs();

    /**
     * Use this method to save the model to a different location making the new location referenced by the document.
     * 
     * @return <code>Diagnostic.OK_INSTANCE</code> (shall be never null)
     */
    public Diagnostic saveAs(URI uri, Monitor monitor);

    /**
     * Use this method to save document on another storage system. This method will do all checks and gather new storage location.
     * As a consequence, this method will fire {@link IEDocumentListener#documentStorageTypeChanged(IEDocument)} event.
     * Therefore, client code shall be ready to process these event and update references accordingly. Please note that this method call
     * can potentially be very long.
     * 
     * @return {@link Diagnostic} status
     */
    public Diagnostic saveOn(IPersistenceServiceConfiguration.StorageServiceType newStorageType);
    
    /**
     * Use this method close model.
     * <p>
     * This method will "close" model instance in terms of the underlying storage mechanism (e.g. XMI File). 
     * It will release allocated resources.
     *
     * @return <code>Diagnostic.OK_INSTANCE</code> (shall be never null)
     */
    public Diagnostic close(); 

    /**
     * @return Root EObject of the document ({capability:ContentProvider})
     */
    public T getContents();
    
    /**
     * @return URI of the model
     */
    public URI getURI();

    /**
     * @return type of the document {capability:StorageServiceType}
     */
    public IPersistenceServiceConfiguration.StorageServiceType getStorageType();

    /**
     * Adds a listener for changes to this document.
     * 
     * @param listener the listener
     */
    public void addDocumentListener(IEDocumentListener listener);

    /**
     * Removes given document listener from this file buffer.
     * 
     * @param listener the listener
     */
    public void removeDocumentListener(IEDocumentListener listener);

    /**
     * Query if document needs save.
     * 
     * @return <code>true</code> if document needs save.
     */
    public boolean isSaveNeeded();

    /**
     * Retrieves {@link SharedObjectState} of the given object from underlying persistence mechanism.
     * Method always returns non null state. In case of errors or unsupported operations method
     * should return {@link SharedObjectState#UNKNOWN}.
     * <p>
     * In case if underlying persistence mechanism does not support tracking of the object state,
     * method shall return {@link SharedObjectState#NOTSUPPORTED}.
     *
     * @param eObject for which state is requested.
     * @return state of the object or {@link SharedObjectState#UNKNOWN} if object unknown.
     */
    public IEDocumentPersistenceService.SharedObjectState getObjectState(Object eObject);

    /**
     * Register given {@link IDirtyStateChangeListener} with the PM.
     *
     * @param listener to register with the PM
     */
    public void addDirtyStateListener(IDirtyStateChangeListener listener);

    /**
     * Deregister given {@link IDirtyStateChangeListener} with the PM.
     *
     * @param listener to deregister from the PM.
     */
    public void removeDirtyStateListener(IDirtyStateChangeListener listener);
    
    /**
     * Query for method support.
     * 
     * @return true if EModel build on this document supports sharing, commiting, etc.
     */
    public boolean supportsSharing();

    /**
     * @return true if document is open
     */
    public boolean isOpen();

    /**
     * @return {@link IMutableEditingDomainProvider} instance that is used during processing of the EModel instance
     *  managed by this {@link IEDocument} instance. 
     */
    public IMutableEditingDomainProvider getEditingDomainProvider();
    
}
