/*
 * Binds a typed EMF root object to a persistence service picked at runtime from the registry by
 * storage type and the nsURI of the root class's package. The service is built lazily on first
 * use: a matching factory is found, the service is created and activated, and its editing domain
 * is published through a mutable provider that outlives service switches. Opening a URI whose
 * storage type the current service rejects deactivates it, drops the cached factory and builds a
 * new one, firing about-to-change and changed events around the switch. Most operations delegate
 * to the service and turn EDocumentException into a Diagnostic or a RuntimeException. Offline
 * operations require the service to implement the offline interface.
 */
package com.ixrorex.emf.edocument;

import com.ixrorex.emf.edocument.common.IDirtyStateChangeListener;
import com.ixrorex.emf.edocument.common.IDirtyStateChangeProvider;
import com.ixrorex.emf.edocument.common.IMutableEditingDomainProvider;
import com.ixrorex.emf.edocument.common.MutableEditingDomainProvider;
import com.ixrorex.emf.edocument.persist.EDocumentUtils;
import com.ixrorex.emf.edocument.persist.IEDocumentPersistenceService;
import com.ixrorex.emf.edocument.persist.IEDocumentPersistenceServiceFactory;
import com.ixrorex.emf.edocument.persist.IOfflineEDocumentPersistenceService;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;
import com.ixrorex.emf.util.EMFUtil;
import com.ixrorex.emf.util.progress.SubMonitor;
import com.ixrorex.utils.exception.ExceptionUtil;

import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.emf.edit.command.ChangeCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.net4j.util.lifecycle.LifecycleUtil;

public abstract class BaseEDocument<T extends EObject> implements ISharedEDocument<T> {

    private static Logger logger = Logger.getLogger(BaseEDocument.class);

    /**
     * Created on the first add and set back to null when the last listener is removed, so every
     * fire method checks for null before dispatching.
     */
    private ListenerList<IEDocumentListener> documentListeners;

    /**
     * Stays null until set or first read through getStorageType, which then fills in the default;
     * the factory lookup always reads it through that getter.
     */
    protected IPersistenceServiceConfiguration.StorageServiceType storageType;
    /**
     * Must be set before any service is needed, because getNSURI dereferences it to build the
     * factory lookup key.
     */
    protected EClass rootEClass;

    /**
     * Cached service; null means the next getEDocumentPersistenceService call builds a new one
     * from the cached or newly found factory.
     */
    IEDocumentPersistenceService<EObject> documentPersistenceService;
    /**
     * Cached factory; reload clears it together with the service so that a changed storage type
     * leads to a new registry search.
     */
    IEDocumentPersistenceServiceFactory<EObject> documentPersistenceServiceFactory;

    /**
     * One provider instance handed to clients for the document's lifetime; only the editing domain
     * inside it is replaced when a new service is built.
     */
    MutableEditingDomainProvider editingDomainProvider = new MutableEditingDomainProvider();

    /**
     * Builds the service from the factory, activates it, then pushes its editing domain into the
     * provider. The field is assigned before setEditingDomain, so the nested call through
     * getEditingDomain finds the cached service instead of recursing.
     */
    private IEDocumentPersistenceService<EObject> getEDocumentPersistenceService() throws EDocumentException {
        if (documentPersistenceService == null) {
            documentPersistenceService = getEDocumentPersistenceServiceFactory().createEDocumentPersistenceService();
            logger.debug("Created new " + documentPersistenceService.getIdentifier() + " persistence service that handles nsURI '" + getNSURI() + "' and storage type '" + getStorageType().name() + "'");
            LifecycleUtil.activate(documentPersistenceService);
            editingDomainProvider.setEditingDomain(getEditingDomain());
        }

        return documentPersistenceService;
    }

    /**
     * Exceptions from deactivating the old service are only logged at debug level and do not stop
     * the reload. When no service exists, a cached factory is kept and reused rather than searched
     * again.
     */
    protected void reloadDocumentPersistenceService() throws EDocumentException {
        //Is an old persistence service in play?
        if (documentPersistenceService != null) {
            //Deactivate the old one
            Exception e = LifecycleUtil.deactivate(documentPersistenceService);
            if (e != null) {
                logger.debug(ExceptionUtil.getStackTrace(e), e);
            }
            documentPersistenceService = null;
            documentPersistenceServiceFactory = null;
        }

        //Get new persistence service
        getEDocumentPersistenceService();
    }

    private String getNSURI() {
        return getRootEClass().getEPackage().getNsURI();
    }

    /**
     * Stores the match in the factory field and throws EDocumentException naming both the nsURI
     * and the storage type when no registered factory accepts them.
     */
    protected IEDocumentPersistenceServiceFactory<EObject> createEDocumentPersistenceServiceFactory() throws EDocumentException {
        documentPersistenceServiceFactory = findEDocumentPersistenceServiceFactory(getStorageType(), getNSURI());
        if (documentPersistenceServiceFactory == null) {
            throw new EDocumentException("Unable to find document persistence service that handles nsURI '" + getNSURI() + "' and storage type '" + getStorageType().name() + "'");
        }
        return documentPersistenceServiceFactory;
    }

    private IEDocumentPersistenceServiceFactory<EObject> getEDocumentPersistenceServiceFactory() throws EDocumentException {
        if (documentPersistenceServiceFactory == null) {
            documentPersistenceServiceFactory = createEDocumentPersistenceServiceFactory();
        }

        return documentPersistenceServiceFactory;
    }

    /**
     * Walks the registry keys and returns the first factory whose canHandle accepts the storage
     * type and nsURI pair, or null when none does; with several matches, the one returned depends
     * on the key set's iteration order.
     */
    protected IEDocumentPersistenceServiceFactory<EObject> findEDocumentPersistenceServiceFactory(IPersistenceServiceConfiguration.StorageServiceType storageServiceType, String nsURI) {
        IEDocumentPersistenceServiceFactory<EObject> factory = null;
        Set<String> factoryIds = IEDocumentPersistenceServiceFactory.Registry.INSTANCE.keySet();

        for (String factoryId: factoryIds) {
            IEDocumentPersistenceServiceFactory<EObject> oneFactory = IEDocumentPersistenceServiceFactory.Registry.INSTANCE.getEDocumentPersistenceServiceFactory(factoryId);
            if (oneFactory.canHandle(storageServiceType, nsURI)) {
                factory = oneFactory;
                break;
            }
        }

        return factory;
    }

    /**
     * Derives the storage type from the URI and asks the current service whether it handles it; if
     * no service exists yet, one is first built for the current storage type just to answer.
     */
    protected boolean needsNewPersistenceService(URI newURI) throws EDocumentException {
        final IPersistenceServiceConfiguration.StorageServiceType storageType = EDocumentUtils.getStorageType(newURI);
        return !(getEDocumentPersistenceService().canHandle(storageType));
    }

    /**
     * Drops only the service and keeps the factory, without deactivating the old service; the next
     * access builds a fresh service from the same factory.
     */
    protected void resetPersistenceService() {
        documentPersistenceService = null;
    }

    protected void updatePersistenceService(IPersistenceServiceConfiguration.StorageServiceType storageType) throws EDocumentException {
        // The storage type must be set before the reload, because the new factory search reads it
        // through getStorageType.
        this.setStorageType(storageType);
        reloadDocumentPersistenceService();
    }

    /**
     * Returns true only when a switch happened. For example, a document on the default XMI service
     * opening a URI whose derived type that service rejects fires about-to-change with the new
     * type, reloads the service and returns true. Listeners hear about the change before the old
     * service is deactivated.
     */
    protected boolean preparePersistenceService(URI uri) throws EDocumentException {
        boolean persistenceServiceChanged;

        if (needsNewPersistenceService(uri)) {
            final IPersistenceServiceConfiguration.StorageServiceType newStorageType = EDocumentUtils.getStorageType(uri);
            fireDocumentStorageTypeAboutToChange(newStorageType);
            updatePersistenceService(newStorageType);
            logger.debug("Switched persistence service to " + storageType.name());
            persistenceServiceChanged = true;
        } else {
            persistenceServiceChanged = false;
        }
        return persistenceServiceChanged;
    }

    public T getContents() {
        try {
            // Unchecked cast to the document's root type; a null result is what isOpen treats as
            // closed.
            T rootModel = (T) getEDocumentPersistenceService().getContents();
            return rootModel;
        }
        catch (EDocumentException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Uses the service for the current storage type as is; unlike open, it does not switch
     * services based on the URI's storage type.
     */
    public Diagnostic createNew(URI uri, T initialRootContent, Monitor monitor) {
        Diagnostic diagnostic;

        try {
            diagnostic = getEDocumentPersistenceService().createNew(uri, initialRootContent, monitor);
        }
        catch (EDocumentException e) {
            diagnostic = BasicDiagnostic.toDiagnostic(e);
        }

        return diagnostic;
    }

    /**
     * Any open document is closed first, and opening continues only if the close result is the
     * OK_INSTANCE singleton itself. A different diagnostic object, even one with OK severity,
     * stops the open and is returned.
     */
    public Diagnostic open(URI uri, Monitor monitor) {
        // Only checked when assertions are enabled; otherwise a null URI fails later at
        // uri.toString().
        assert (uri != null);
        Diagnostic diagnostic;

        if (isOpen()) {
            diagnostic = close();
        } else {
            diagnostic = Diagnostic.OK_INSTANCE;
        }

        if (diagnostic == Diagnostic.OK_INSTANCE) {
            logger.debug("Opening URI: " + uri.toString());
            diagnostic = internalOpen(uri, monitor);
        }
        return diagnostic;
    }

    protected Diagnostic internalOpen(URI uri, Monitor monitor) {
        // Plans 20 units: 10 are reported after the service is prepared and 10 after the model is
        // opened and logged, while the SubMonitor is passed into the service's own open.
        monitor.beginTask("Preparing to open...", 20);
        Monitor subMonitor = new SubMonitor(monitor, 10);

        Diagnostic diagnostic;

        try {
            boolean persistenceServiceChanged = preparePersistenceService(uri);
            monitor.worked(10);
            monitor.setTaskName("Loading and parsing model...");

            diagnostic = getEDocumentPersistenceService().open(uri, subMonitor);

            // Runs regardless of the open result; it calls getContents and logs only when a root
            // with an XMI resource is present.
            logXMIID();
            monitor.worked(10);

            // Opened is fired only for the OK_INSTANCE singleton, whereas the storage-type-changed
            // event below fires whenever the service was switched, even if the open failed.
            if (diagnostic == Diagnostic.OK_INSTANCE) {
                fireDocumentOpened(this);
            }

            if (persistenceServiceChanged) {
                fireDocumentStorageTypeChanged(this);
            }
        }
        catch (EDocumentException e) {
            // Failures from preparing or opening end up here as a diagnostic, and no opened or
            // storage-type-changed event is fired on this path.
            diagnostic = BasicDiagnostic.toDiagnostic(e);
        }

        return diagnostic;
    }

    /**
     * Delegates directly to the current service and fires no listener event itself.
     */
    protected Diagnostic save(Monitor monitor) {
        Diagnostic diagnostic;
        try {
            diagnostic = getEDocumentPersistenceService().save(monitor);
        }
        catch (EDocumentException e) {
            diagnostic = BasicDiagnostic.toDiagnostic(e);
        }
        return diagnostic;
    }

    /**
     * Saves through the current service without calling preparePersistenceService, so the target
     * URI's storage type does not cause a service switch.
     */
    public Diagnostic saveAs(URI uri, Monitor monitor) {
        Diagnostic diagnostic;
        try {
            diagnostic = getEDocumentPersistenceService().saveAs(uri, monitor);
        }
        catch (EDocumentException e) {
            diagnostic = BasicDiagnostic.toDiagnostic(e);
        }
        return diagnostic;
    }

    /**
     * Delegates to the service's close; the closing events are left to callers through the public
     * fire methods.
     */
    protected Diagnostic close(Monitor monitor) {
        Diagnostic diagnostic;

        try {
            diagnostic = getEDocumentPersistenceService().close(monitor);
        }
        catch (EDocumentException e) {
            diagnostic = BasicDiagnostic.toDiagnostic(e);
        }

        return diagnostic;
    }

    protected void logXMIID() {
        EObject eObject = getContents();
        if (eObject != null && eObject.eResource() != null && eObject.eResource() instanceof XMIResource) {
            XMIResource resource = (XMIResource) eObject.eResource();
            // Logs the URI and the XMI ID of the root object as recorded by its resource.
            logger.debug("Loaded resource " + getURI() + "with root XMI ID = " + resource.getID(eObject));
        }
    }

    /**
     * Removes dangling references from the object's resource and returns a copy
     * that keeps the original XMI IDs.
     */
    public T cleanupAndCopyDocument(T eObject) {
        // The dangling-reference removal runs as a ChangeCommand on the object's own command
        // stack, so it goes through the stack like any edit and also changes the original
        // resource, not only the copy.
        ChangeCommand command = new ChangeCommand(eObject){
            @Override
            protected void doExecute() {
                EMFUtil.removeDanglingReferences(eObject.eResource());
            }
        };
        // The object must belong to an editing domain; if none is found here, the next line fails
        // with a NullPointerException.
        EditingDomain ed = AdapterFactoryEditingDomain.getEditingDomainFor(eObject);
        ed.getCommandStack().execute(command);
        return (T) EMFUtil.copyPreservingXMIIDs(eObject);
    }

    /**
     * Open means the service currently reports non-null contents; asking also creates a service if
     * none exists yet.
     */
    public boolean isOpen() {
        if (getContents() != null) {
            return true;
        }
        return false;
    }


    public IMutableEditingDomainProvider getEditingDomainProvider() {
        // Fills the provider on demand for callers that ask before any service was built, which in
        // turn builds one.
        if (editingDomainProvider.getEditingDomain() == null) {
            editingDomainProvider.setEditingDomain(getEditingDomain());
        }
        return editingDomainProvider;
    }

    /**
     * Assumes the service's domain is an AdapterFactoryEditingDomain and wraps the checked lookup
     * failure in a RuntimeException.
     */
    private AdapterFactoryEditingDomain getEditingDomain() {
        try {
            return (AdapterFactoryEditingDomain) getEDocumentPersistenceService().getEditingDomain();
        } catch (EDocumentException e) {
            throw new RuntimeException(e);
        }
    }

    public IPersistenceServiceConfiguration.StorageServiceType getStorageType() {
        if (storageType == null) {
            storageType = getDefaultStorageType();
        }
        return storageType;
    }

    public void setStorageType(IPersistenceServiceConfiguration.StorageServiceType storageType) {
        this.storageType = storageType;
    }

    /**
     * Default used whenever no storage type was set; subclasses can override it to start on
     * another type.
     */
    public IPersistenceServiceConfiguration.StorageServiceType getDefaultStorageType(){
        return IPersistenceServiceConfiguration.StorageServiceType.XMI;
    }

    public EClass getRootEClass() {
        return rootEClass;
    }

    public void setRootEClass(EClass rootEClass) {
        this.rootEClass = rootEClass;
    }

    /**
     * Eclipse's ListenerList ignores a listener that is already registered, so adding twice still
     * leads to one notification per event.
     */
    public void addDocumentListener(IEDocumentListener listener) {
        if (documentListeners == null) {
            documentListeners = new ListenerList<IEDocumentListener>();
        }
        documentListeners.add(listener);
    }

    /**
     * Setting the list back to null when it empties lets the fire methods return early.
     */
    public void removeDocumentListener(IEDocumentListener listener) {
        if (documentListeners == null) {
            return;
        }
        documentListeners.remove(listener);
        if (documentListeners.isEmpty()) {
            documentListeners = null;
        }
    }

    public void fireDocumentCreated(IEDocument<?> document) {
        if (documentListeners == null) {
            return;
        }
        // getListeners returns a snapshot array, so listeners added or removed during dispatch do
        // not affect this loop; an exception thrown by one listener skips the rest.
        Object[] listeners = documentListeners.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            IEDocumentListener l = (IEDocumentListener) listeners[i];
            l.documentCreated(document);
        }
    }

    public void fireDocumentOpened(IEDocument<?> document) {
        if (documentListeners == null) {
            return;
        }
        Object[] listeners = documentListeners.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            IEDocumentListener l = (IEDocumentListener) listeners[i];
            l.documentOpened(document);
        }
    }

    public void fireDocumentSaved(IEDocument<?> document) {
        if (documentListeners == null) {
            return;
        }
        Object[] listeners = documentListeners.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            IEDocumentListener l = (IEDocumentListener) listeners[i];
            l.documentSaved(document);
        }
    }

    public void fireDocumentAboutToClose(IEDocument<?> document) {
        if (documentListeners == null) {
            return;
        }
        Object[] listeners = documentListeners.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            IEDocumentListener l = (IEDocumentListener) listeners[i];
            l.documentAboutToClose(document);
        }
    }

    /**
     * Receives the URI instead of the document, unlike the other document events.
     */
    public void fireDocumentClosed(URI uri) {
        if (documentListeners == null) {
            return;
        }
        Object[] listeners = documentListeners.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            IEDocumentListener l = (IEDocumentListener) listeners[i];
            l.documentClosed(uri);
        }
    }

    public void fireDocumentStorageTypeChanged(IEDocument<?> document) {
        if (documentListeners == null) {
            return;
        }
        Object[] listeners = documentListeners.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            IEDocumentListener l = (IEDocumentListener) listeners[i];
            l.documentStorageTypeChanged(document);
        }
    }

    /**
     * Called by preparePersistenceService with the new type while the old service is still active.
     */
    public void fireDocumentStorageTypeAboutToChange(IPersistenceServiceConfiguration.StorageServiceType newStorageType) {
        if (documentListeners == null) {
            return;
        }
        Object[] listeners = documentListeners.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            IEDocumentListener l = (IEDocumentListener) listeners[i];
            l.documentStorageTypeAboutToChange(newStorageType);
        }
    }

    /**
     * Paired with fireDocumentUpdated around the offline update call in update().
     */
    public void fireDocumentAboutToUpdate(ISharedEDocument<?> document) {
        if (documentListeners == null) {
            return;
        }
        Object[] listeners = documentListeners.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            IEDocumentListener l = (IEDocumentListener) listeners[i];
            l.documentAboutToUpdate(document);
        }
    }

    public void fireDocumentUpdated(ISharedEDocument<?> document) {
        if (documentListeners == null) {
            return;
        }
        Object[] listeners = documentListeners.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            IEDocumentListener l = (IEDocumentListener) listeners[i];
            l.documentUpdated(document);
        }
    }

    /**
     * Paired with fireDocumentCommitted around the offline commit call in commit().
     */
    public void fireDocumentAboutToCommit(ISharedEDocument<?> document) {
        if (documentListeners == null) {
            return;
        }
        Object[] listeners = documentListeners.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            IEDocumentListener l = (IEDocumentListener) listeners[i];
            l.documentAboutToCommit(document);
        }
    }

    public void fireDocumentCommitted(ISharedEDocument<?> document) {
        if (documentListeners == null) {
            return;
        }
        Object[] listeners = documentListeners.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            IEDocumentListener l = (IEDocumentListener) listeners[i];
            l.documentCommitted(document);
        }
    }

    public org.eclipse.emf.common.util.URI getURI() {
        try {
            // Asking for the URI creates a service if none exists, and lookup failures become a
            // RuntimeException.
            return getEDocumentPersistenceService().getURI();
        }
        catch (EDocumentException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Requires the editing domain's command stack to implement IDirtyStateChangeProvider;
     * otherwise the cast throws ClassCastException.
     */
    public void addDirtyStateListener(IDirtyStateChangeListener listener) {
    	((IDirtyStateChangeProvider)getEditingDomain().getCommandStack()).addResourceSetDirtyStateListener(listener);
    }

    public void removeDirtyStateListener(IDirtyStateChangeListener listener) {
    	((IDirtyStateChangeProvider)getEditingDomain().getCommandStack()).removeResourceSetDirtyStateListener(listener);
    }
    
    /**
     * Takes the save-needed flag of the editing domain's command stack, which must be a
     * BasicCommandStack for the cast to succeed.
     */
    public boolean isSaveNeeded(){
    	boolean isSaveNeeded ;
        if (isOfflinePersistenceService()) {
            BasicCommandStack commandStack = (BasicCommandStack)getEditingDomain().getCommandStack();
            isSaveNeeded = commandStack.isSaveNeeded();
        } else {
            BasicCommandStack commandStack = (BasicCommandStack)getEditingDomain().getCommandStack();
            isSaveNeeded = commandStack.isSaveNeeded();
        }
    	return isSaveNeeded;    	
    }

    public IEDocumentPersistenceService.SharedObjectState getObjectState(Object object) {
        try {
            // Delegates to the service, building it if needed; failures to obtain it become a
            // RuntimeException.
            return getEDocumentPersistenceService().getObjectState(object);
        }
        catch (EDocumentException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Decides which offline operations are allowed by checking whether the current service, built
     * on demand, implements the offline interface.
     */
    private boolean isOfflinePersistenceService() {
        try {
            return getEDocumentPersistenceService() instanceof IOfflineEDocumentPersistenceService;
        }
        catch (EDocumentException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * IllegalAccessError is an Error rather than an Exception, so the catch below does not take it
     * and it reaches the caller instead of becoming a diagnostic. Committed is fired only when the
     * offline commit returns without throwing.
     */
    public Diagnostic commit() {
        Diagnostic diagnostic;

        try {
            if (!isOfflinePersistenceService()) {
                throw new IllegalAccessError("commit() only available for offline-capable services");
            }
            fireDocumentAboutToCommit(this);
            IOfflineEDocumentPersistenceService<?> offlinePersistenceService = (IOfflineEDocumentPersistenceService) getEDocumentPersistenceService();
            offlinePersistenceService.commit();
            fireDocumentCommitted(this);
            diagnostic = Diagnostic.OK_INSTANCE;
        }
        catch (Exception e) {
            diagnostic = BasicDiagnostic.toDiagnostic(e);
        }
        return diagnostic;
    }

    /**
     * Same guard as commit, but no listener events are fired around the share call.
     */
    public Diagnostic share() {
        Diagnostic diagnostic;

        try {
            if (!isOfflinePersistenceService()) {
                throw new IllegalAccessError("share() only available for offline-capable services");
            }
            IOfflineEDocumentPersistenceService<?> offlinePersistenceService = (IOfflineEDocumentPersistenceService) getEDocumentPersistenceService();
            offlinePersistenceService.share();
            diagnostic = Diagnostic.OK_INSTANCE;
        }
        catch (Exception e) {
            diagnostic = BasicDiagnostic.toDiagnostic(e);
        }
        return diagnostic;
    }

    /**
     * About-to-update goes out before the offline update and updated only after it returns
     * normally; any Exception in between becomes the returned diagnostic.
     */
    public Diagnostic update() {
        Diagnostic diagnostic;

        try {
            if (!isOfflinePersistenceService()) {
                throw new IllegalAccessError("update() only available for offline-capable services");
            }
            fireDocumentAboutToUpdate(this);
            IOfflineEDocumentPersistenceService<?> offlinePersistenceService = (IOfflineEDocumentPersistenceService) getEDocumentPersistenceService();
            offlinePersistenceService.update();
            fireDocumentUpdated(this);
            diagnostic = Diagnostic.OK_INSTANCE;
        }
        catch (Exception e) {
            diagnostic = BasicDiagnostic.toDiagnostic(e);
        }
        return diagnostic;
    }

    /**
     * Same guard as commit, with no listener events around the sync call.
     */
    public Diagnostic sync() {
        Diagnostic diagnostic;

        try {
            if (!isOfflinePersistenceService()) {
                throw new IllegalAccessError("sync() only available for offline-capable services");
            }
            IOfflineEDocumentPersistenceService<?> offlinePersistenceService = (IOfflineEDocumentPersistenceService) getEDocumentPersistenceService();
            offlinePersistenceService.sync();
            diagnostic = Diagnostic.OK_INSTANCE;
        }
        catch (Exception e) {
            diagnostic = BasicDiagnostic.toDiagnostic(e);
        }
        return diagnostic;
    }

    /**
     * For a non-offline service the IllegalAccessError reaches the caller; a failure to obtain the
     * service is wrapped in a RuntimeException.
     */
    public boolean isUpdated() {
        try {
            if (!isOfflinePersistenceService()) {
                throw new IllegalAccessError("isUpdated() only available for offline-capable services");
            }
            IOfflineEDocumentPersistenceService<?> offlinePersistenceService = (IOfflineEDocumentPersistenceService) getEDocumentPersistenceService();
            return offlinePersistenceService.isUpdated();
        }
        catch (EDocumentException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same guard and error handling as isUpdated, reading the shared flag from the offline
     * service.
     */
    public boolean isShared() {
        try {
            if (!isOfflinePersistenceService()) {
                throw new IllegalAccessError("isShared() only available for offline-capable services");
            }
            IOfflineEDocumentPersistenceService<?> offlinePersistenceService = (IOfflineEDocumentPersistenceService) getEDocumentPersistenceService();
            return offlinePersistenceService.isShared();
        }
        catch (EDocumentException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same guard and error handling as isUpdated, reading the uncommitted-changes flag from the
     * offline service.
     */
    public boolean hasUncommitedChanges() {
        try {
            if (!isOfflinePersistenceService()) {
                throw new IllegalAccessError("hasUncommitedChanges() only available for offline-capable services");
            }
            IOfflineEDocumentPersistenceService<?> offlinePersistenceService = (IOfflineEDocumentPersistenceService) getEDocumentPersistenceService();
            return offlinePersistenceService.hasUncommitedChanges();
        }
        catch (EDocumentException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Lets callers check ahead of time whether the offline methods above will run or throw
     * IllegalAccessError.
     */
    public boolean supportsSharing() {
        return isOfflinePersistenceService();
    }
}
