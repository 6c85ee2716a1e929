package com.ixrorex.emf.edocument.persist.resource.repository;

import com.ixrorex.emf.edocument.common.ErrorsAndWarningsHandler;
import com.ixrorex.emf.edocument.common.PersistenceManagerUtil;
import com.ixrorex.emf.edocument.common.TransactionManagementMethod;
import com.ixrorex.emf.edocument.persist.resource.driver.ILoadSaveErrorListener;
import com.ixrorex.emf.edocument.persist.resource.driver.IPersistenceService;
import com.ixrorex.emf.edocument.persist.resource.driver.IPersistenceServiceFactory;
import com.ixrorex.emf.edocument.persist.resource.driver.ModelListener;
import com.ixrorex.emf.edocument.persist.resource.driver.PersistenceServiceUtils;
import com.ixrorex.emf.emodel.upgrade.AdapterFactoryProvider;
import com.ixrorex.emf.util.progress.SubMonitor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.RootXMLContentHandlerImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.transaction.NotificationFilter;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.impl.TransactionalEditingDomainImpl;
import org.eclipse.net4j.util.lifecycle.LifecycleUtil;

/**
 * 
 * AbstractPersistenceManager handles loading and saving of model
 * content and any associated resources.
 *
 */
public abstract class AbstractPersistenceManager extends PersistenceManager implements IResourcePersistenceManager, ErrorsAndWarningsHandler
{
	enum ResourceIdentificationMethod { CONTENT_TYPE, FILE_EXTENSION, PROTOCOL }
	/**
	 * Format of an XML resource, used when registering a content handler.
	 * XMI maps to the "xmi" kind, XML to none.
	 *
	 */
	public static enum XMLResourceKind
	{
		XMI("xmi"),
		XML(null);
		
		String kind;
		private XMLResourceKind(String kind)
		{
			this.kind = kind;
		}
		
		public String getKind() { return kind; }
	} ;
	
	private static Logger logger = LogManager.getLogger(AbstractPersistenceManager.class);
	
	private String rootModelFileName;
	
	private ListenerList<IResourceListener> resourceListeners;	
	private ListenerList<ILoadProblemListener> loadProblemListeners;
	private ListenerList<ModelListener> modelListeners;
	private ListenerList<IEditingDomainFactoryListener> editingDomainFactoryListeners;
	/**
	 * This factory creates the service that handles loading and saving of content. It 
	 * can be replaced by the client of the persistence manager using the
	 * setPersistenceServiceFactory method.
	 * 
	 * @see #setPersistenceServiceFactory
	 */
	protected IPersistenceServiceFactory persistenceServiceFactory;
	private IPersistenceService persistenceService;
	
	/**
	 * This listener handles error reporting for load/save issues. A default 
	 * listener is created on first use by getLoadSaveErrorListener.
	 * @see #getLoadSaveErrorListener
	 */
	protected ILoadSaveErrorListener loadSaveErrorListener;
	/**
	 * List of diagnostics corresponding to all errored resources 
	 */
	protected Map<Resource, Diagnostic> resourceToDiagnosticMap =new LinkedHashMap<Resource, Diagnostic>();
	boolean isInitialized = false;
	
	protected AbstractPersistenceManager( EClass rootModelEClass, TransactionManagementMethod transactionManagementMethod) {
		super(rootModelEClass, transactionManagementMethod);
	}

	
	public void init()
	{
		registerListeners();
	}
	
	/**
	 * Initialize the edit domain for the manager. This is done only if it 
	 * is not initialized before.
	 */
	@Override
	public AdapterFactoryEditingDomain getEditingDomain()
	{
		if (editingDomain == null) {
			
			editingDomain = createEditingDomain();
			// Factory listeners see each domain once, right after it is created and before it is
			// returned.
			firePostCreateEditingDomain(editingDomain);
			logger.debug("Created new editing domain.");
		}
		return editingDomain;
	}
	
	public void setEditingDomain(AdapterFactoryEditingDomain newEditingDomain)
	{
		// Pre-dispose listeners run only when an existing domain is cleared. Replacing it with
		// another non-null domain notifies no one.
		if(newEditingDomain == null && editingDomain != null)
		{
			firePreDisposeEditingDomain(editingDomain);
			logger.debug("Nulled editing domain"); 
		}
		
		editingDomain = newEditingDomain;
	}
	
	/**
	 * Returns the persistence service that handles all load and save
	 * interaction of the model with the file or other storage mechanism.
	 * The service is created from the persistence service factory and
	 * activated on first use.
	 */
	@Override
	public IPersistenceService getPersistenceService() {

		if (persistenceService == null) {
			// The factory itself is created lazily by createPersistenceServiceFactory on first
			// use.
			persistenceService = getPersistenceServiceFactory().createPersistenceService();
			logger.debug("Created new " + persistenceService.getIdentifier() + " persistence service");
			// A service is activated only when it is created here. One passed to
			// setPersistenceService is used as given.
			LifecycleUtil.activate(persistenceService);
		}
		return persistenceService;
	}

	/**
	 * Deactivates the current persistence service, if any, and creates
	 * a new one from the factory.
	 * 
	 */
	@Override
	public void reloadPersistenceService() {
		if (this.persistenceService != null) {
			// A failed deactivation is only logged at debug level. The old service is dropped
			// regardless.
			Exception e = LifecycleUtil.deactivate(persistenceService);
			if (e != null) {
				logger.debug(ExceptionUtils.getFullStackTrace(e), e);
			}
			this.persistenceService = null ;

		}

		// The replacement is created and activated immediately.
		getPersistenceService();
		
	}
	/**
	 * Sets the persistence service to use.
	 * 
	 * @param persistenceService the persistence service to use
	 * @see #reloadPersistenceService
	 * @see #getPersistenceService
	 */
	public void setPersistenceService(IPersistenceService persistenceService)
	{
		this.persistenceService = persistenceService;
	}
	
	public abstract IPersistenceServiceFactory createPersistenceServiceFactory();
	public class EModelTransactionalEditingDomainFactory extends TransactionalEditingDomainImpl.FactoryImpl {

		@Override
		public synchronized TransactionalEditingDomain createEditingDomain() {
			TransactionalMonitoredCommandStack commandStack = new TransactionalMonitoredCommandStack();

			TransactionalEditingDomain editingDomain = new TransactionalEditingDomainImpl(getAdapterFactory(),
					commandStack);
			// mapResourceSet registers the domain on its resource set, so a
			// TransactionalEditingDomain lookup by resource set finds it.
			mapResourceSet(editingDomain);
			return editingDomain;
		}
		
	}
	protected AdapterFactoryEditingDomain createEditingDomain(){
		
		AdapterFactoryEditingDomain ed;
		
		if (transactionManagementMethod == TransactionManagementMethod.TRANSACTIONAL_EDITING_DOMAIN)
		{
			EModelTransactionalEditingDomainFactory factory = new EModelTransactionalEditingDomainFactory();
			// TransactionalEditingDomainImpl extends AdapterFactoryEditingDomain, so this cast
			// holds.
			ed = (AdapterFactoryEditingDomain)factory.createEditingDomain();
		} 
		else 
		{
			BasicCommandStack commandStack = new MonitoredCommandStack();
			ed = new AdapterFactoryEditingDomain(getAdapterFactory(), commandStack );
		}
		
		return ed;
	}
	
	/**
	 * @return the composed adapter factory supplied by the adapter factory provider
	 */
	@Override
	public ComposedAdapterFactory getAdapterFactory() {
		AdapterFactoryProvider adapterFactoryProvider = getAdapterFactoryProvider();
		return (ComposedAdapterFactory)adapterFactoryProvider.getAdapterFactory();
	}
		
	/**
	 * @return the provider of the adapter factory used by the editing domains
	 */
	public abstract AdapterFactoryProvider getAdapterFactoryProvider();
	
	/**
	 * This method unregisters listeners, sets the editing domain to null, and 
	 * re-registers listeners.
	 */
	protected void reset() {
		
		// Listeners come off before the domain is dropped and go back on afterwards. The next
		// getEditingDomain() then builds a fresh domain for the same resource set.
		unregisterListeners();
		setEditingDomain(null);
		registerListeners();
	}
	
	private class EditingDomainProviderAdapter implements Adapter, IEditingDomainProvider
	{

		@Override
		public boolean isAdapterForType(Object type) {
			if (type == IEditingDomainProvider.class)
				return true;
			else
				return false;
		}

		@Override
		public EditingDomain getEditingDomain() {
			// This reads the field, not getEditingDomain(), so it returns null until a domain has
			// been created and again after reset.
			return AbstractPersistenceManager.this.editingDomain;
		}

		@Override
		public Notifier getTarget() {
			// A single instance is shared and keeps no target; notifications are ignored.
			return null;
		}

		@Override
		public void notifyChanged(Notification notification) {
		}

		@Override
		public void setTarget(Notifier newTarget) {
		}	
	}
	
	EditingDomainProviderAdapter edAdapter = new EditingDomainProviderAdapter();
	private void registerListeners()
	{
		// The editing domain provider lets EMF find this manager's editing domain from the
		// resource set, for example through AdapterFactoryEditingDomain.getEditingDomainFor.
		getResourceSet().eAdapters().add(edAdapter);
		getResourceSet().eAdapters().add(resourceSetAdapter);
		getResourceSet().eAdapters().add(problemIndicationAdapter);
	}
	
	private void unregisterListeners()
	{
		// Removal runs in the reverse order of registerListeners.
		getResourceSet().eAdapters().remove(problemIndicationAdapter);
		getResourceSet().eAdapters().remove(resourceSetAdapter);
		getResourceSet().eAdapters().remove(edAdapter);
		
	}
	@Override
	public void registerRootModelFileExtension(Resource.Factory resourceFactory, String fileExtension) {
		EPackage ePackage = rootModelEClass.getEPackage();
		String nsURI = ePackage.getNsURI();
		
		registerFileExtension(nsURI, ePackage, resourceFactory, fileExtension);
	}
	
	/**
	 * Registers the package under the namespace URI and maps the file extension to the resource factory.
	 * @param nsURI target namespace uri
	 * @param resourceFactory
	 * @param fileExtension extension 
	 */
	@Override
	public void registerFileExtension(String nsURI, EPackage ePackage, Resource.Factory resourceFactory, String fileExtension) {
		
		ResourceSet resourceSet = getResourceSet();
		
		//Register the package 
        resourceSet.getPackageRegistry().put(nsURI, ePackage);
		
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(fileExtension, resourceFactory);
	}


	@Override
	public void registerRootModelContentType(Resource.Factory resourceFactory, XMLResourceKind resourceFormat) {
		EPackage ePackage = rootModelEClass.getEPackage();
		String nsURI = ePackage.getNsURI();
		
		registerContentType(nsURI, ePackage, resourceFactory, resourceFormat);
	}
	
	
	/**
	 * @param contentTypeId
	 * 			content type to register; the namespace URI is used when null
	 * @see org.eclipse.emf.ecore.xmi.impl.RootXMLContentHandlerImpl
	 */
	@Override
	public void registerContentType(String nsURI, EPackage ePackage, Resource.Factory resourceFactory, XMLResourceKind resourceFormat, String contentTypeId){
		ResourceSet resourceSet = getResourceSet();
		
		//Register the package 
        resourceSet.getPackageRegistry().put(nsURI, ePackage);
        
        // Without an explicit id, the namespace URI doubles as the content type id, matching the
        // content handler registered below.
        String contentType = (contentTypeId == null) ? nsURI : contentTypeId;
         
        resourceSet.getResourceFactoryRegistry().getContentTypeToFactoryMap().put(contentType, resourceFactory);
        
        // Register a content handler that recognizes the root element's namespace
        resourceSet.getURIConverter().getContentHandlers().add(new RootXMLContentHandlerImpl(contentType, null, resourceFormat.getKind(), nsURI, null));

	}
	
	@Override
	public void registerContentType(String nsURI, EPackage ePackage, Resource.Factory resourceFactory, XMLResourceKind resourceFormat){
		registerContentType(nsURI, ePackage, resourceFactory, resourceFormat, null);
	}

	@Override
	public boolean isDirty(){
		
		// Without a root resource the model counts as clean, and the service is not asked.
		return getRootResource() != null ? getPersistenceService().isDirty() : false;
	}
	
	@Override
	abstract public Map<?,?> getOptions();
	
	/**
	 * Passes "" as the contentType, so that the intrinsic resourceSet content type is used. 
	 * @see #load(URI, String)
	 */
	@Override
	public EObject load(URI uri){
		return load(uri, "");
	}
	
	protected EObject load(URI uri, String contentType){
		return load(uri, contentType, new BasicMonitor());
	}
	
	@Override
	public EObject load(URI uri, Monitor monitor){
		return load(uri, "", monitor);
	}

	protected EObject load(URI uri, String contentType, Monitor monitor){

		// The task has 20 units in total: 10 reported after prepareLoad, which unloads the current
		// model, and 10 after the service load.
		monitor.beginTask("Preparing to load...", 20);
		Monitor subMonitor = new SubMonitor(monitor,10);
		prepareLoad(uri);
		monitor.worked(10);
		monitor.setTaskName("Loading and parsing model...");
		EObject rootEObject = getPersistenceService().load(uri, contentType, subMonitor);
		monitor.worked(10);
		// Model listeners are notified only when the service returned a root object.
		if(rootEObject != null)
			fireModelLoaded( rootEObject.eResource());
		
		return rootEObject;
	}
	
	protected EObject create(URI uri, EObject initialRootContent){
		return create(uri, "", initialRootContent, new BasicMonitor());
	}
	
	@Override
	public EObject create(URI uri, String contentType, EObject initialRootContent, Monitor monitor){
		
		// Creating a model unloads the current one first, just as load does.
		prepareLoad(uri);
		EObject rootEObject = getPersistenceService().create(uri, contentType, initialRootContent, monitor);
		if(rootEObject != null)
			fireModelLoaded( rootEObject.eResource());
		
		return rootEObject;
	}
	
	@Override
	public void close(Monitor monitor) {
		// Unloading runs before the service is closed. Stored diagnostics are dropped last.
		this.unload();
		this.getPersistenceService().close();
		this.resourceToDiagnosticMap.clear();
		
	}
	
	protected void prepareLoad(URI uri){
		unload();
	}
	
	protected void unload(){
		Resource rootResource = getRootResource();
		if(rootResource != null){
			fireAboutToUnloadModel(rootResource);
		}
		
		// We only need to unload if the resourceSet has
        // at least one resource (i.e., it hasn't already been unloaded.
	
        if(getResourceSet().getResources().size() > 0)
        {
        	List<Resource> resources = getResourceSet().getResources();
			for(Resource resource : resources)
			{
				resource.unload();
			}
			getResourceSet().getResources().removeAll(resources);
        }
		
		// Commands on the stack refer to objects of the resources just unloaded, so the undo
		// history is flushed along with them. This also creates the editing domain if none exists
		// yet.
		getEditingDomain().getCommandStack().flush();
	}

	/**
	 * Each subclass is expected to implement its own specific logic 
	 * for reporting resource loading errors and warnings.
	 * @param errors
	 * @param warnings
	 * @param ex
	 */
	public abstract void handleLoadErrorsAndWarnings(List<Resource.Diagnostic> errors, List<Resource.Diagnostic> warnings, IOException ex);
	public abstract void handleSaveErrorsAndWarnings(List<Resource.Diagnostic> errors, List<Resource.Diagnostic> warnings, Exception ex);
	

	@Override
	public org.eclipse.emf.ecore.resource.Resource getRootResource()
	{
		Resource resource;
		
		// The root resource is always the first resource of the editing domain's resource set.
		// This returns null when the set is empty.
		if ( getEditingDomain() != null && getEditingDomain().getResourceSet() != null && getEditingDomain().getResourceSet().getResources().size() > 0 )
			resource = getEditingDomain().getResourceSet().getResources().get(0);
		else
			resource = null;
		
		return resource;
	}

	/**
	 * Logs the registered extension mappings and returns the filters for the
	 * uncompressed and the binary format.
	 */
	public String[] getFileExtensionFilters()
	{
		Map<String, Object> extensionMap = getResourceSet().getResourceFactoryRegistry().getExtensionToFactoryMap();
		Iterator<String> iterator = extensionMap.keySet().iterator();
		while (iterator.hasNext()) {
			String extension = iterator.next();
			logger.debug("Extension '" + extension + "' mapped to Resource.Factory class '" + extensionMap.get(extension).getClass().getName());
		}
		// Example: extensions "ext" and "bin" give {"*.ext", "*.bin"}. The uncompressed filter
		// always comes first.
		String compressedRMLExtensionFilter = "*." + getBinaryFormatFileNameExtension();
		String uncompressedRMLExtensionFilter = "*." + getFileNameExtension();
		String[] fileExtensionFilters = {uncompressedRMLExtensionFilter, compressedRMLExtensionFilter};
		return fileExtensionFilters;
	}
	
	@Override
	public void saveAs(URI uri, Monitor monitor) {
		
		// Resolve all proxies, then give the root resource (index 0) its new URI
		
		EcoreUtil.resolveAll(getResourceSet());
		// An empty resource set makes get(0) throw IndexOutOfBoundsException.
		getResourceSet().getResources().get(0).setURI(uri);
		
		rootModelFileName = uri.toString();
		getPersistenceService().save(monitor,false);
	}
	


	/**
	 * @return A new List created from getResourceSet().getResources(). We do this because a modifiable Iterator is needed, in 
	 * case the resource is unloaded via resource.unload().
	 */
	public Iterator<Resource> getLoadedResourcesIterator()
	{
		return new ArrayList<Resource>(getResourceSet().getResources()).iterator();
	}
	
	@Override
	public void dispose()
	{
		// Listeners are removed first, so clearing the list fires no added or removed events. Each
		// resource still carries resourceAdapter, so its unload can still be reported.
		unregisterListeners();
		
		Iterator<Resource>  i = getLoadedResourcesIterator();
		
		while(i.hasNext()){
			Resource r = i.next();
			r.unload();
		}
		
		getResourceSet().getResources().clear();
	}


	@Override
	public boolean isModelLoaded() {
		
		// This counts resources in the set, whether or not they are loaded.
		if(getResourceSet().getResources().size() > 0){
			return true;
		}
		
		return false;
	}	

	@Override
	public EObject getModel() { return getPersistenceService().getRootEObject(); }
	
	public String getModelMD5Checksum() throws IOException {
		org.eclipse.emf.ecore.resource.Resource resource = getRootResource();
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    // This needs a root resource. The model is serialized in memory with default options, and
	    // the checksum covers those bytes.
	    resource.save(baos, null);
	    logger.debug("Checksumming " + baos.size() + " bytes");
	    return PersistenceManagerUtil.getMD5Checksum(baos.toByteArray());
	  }
	

	@Override
	abstract public String getFileNameExtension();
	
	/**
	 * @return binary file format extension
	 * 
	 * @see #getFileExtensionFilters()
	 * @see #getFileNameExtension
	 */
	abstract public String getBinaryFormatFileNameExtension();

	@Override
	public void addLoadProblemListener(ILoadProblemListener listener)
	{
		if (loadProblemListeners == null)
			loadProblemListeners = new ListenerList<ILoadProblemListener>();
		
		loadProblemListeners.add(listener);
	}
	
	@Override
	public void removeLoadProblemListener(ILoadProblemListener listener)
	{
		if (loadProblemListeners == null)
			return;
		
		loadProblemListeners.remove(listener);
				
		// The list is dropped when it becomes empty, which is why every fire method checks for
		// null first.
		if (loadProblemListeners.isEmpty())
			loadProblemListeners = null;
	}
	
	public void fireLoadProblemAdded(Resource resource, Diagnostic diagnostic)
	{
		if ( loadProblemListeners == null )
			return;
		
		// getListeners returns an array snapshot, so a listener may add or remove listeners while
		// it is being notified.
		Object[] listeners = loadProblemListeners.getListeners();
		for (int i = 0; i < listeners.length; ++i)
		{
			ILoadProblemListener l = (ILoadProblemListener)listeners[i];
			l.notifyResourceLoadProblemAdded(resource, diagnostic);
		}
	}
	
	public void fireLoadProblemRemoved(Resource resource)
	{
		if (loadProblemListeners == null)
			return;
		
		Object[] listeners = loadProblemListeners.getListeners();
		for (int i = 0; i < listeners.length; ++i)
		{
			ILoadProblemListener l = (ILoadProblemListener)listeners[i];
			l.notifyResourceLoadProblemRemoved(resource);
		}
	}
		
	
	@Override
	public void addResourceListener(IResourceListener listener)
	{
		if (resourceListeners == null)
			resourceListeners = new ListenerList<IResourceListener>();
		
		resourceListeners.add(listener);
	}
		
	@Override
	public void removeResourceListener(IResourceListener listener)
	{
		if (resourceListeners == null)
			return;
		
		resourceListeners.remove(listener);
		
		if (resourceListeners.isEmpty())
			resourceListeners = null;
	}
	
	public void fireResourceLoaded(Resource resource)
	{
		if ( resourceListeners == null ) 
			return;
		
		Object[] listeners = resourceListeners.getListeners();
		for (int i = 0; i < listeners.length; ++i)
		{
			IResourceListener l = (IResourceListener)listeners[i];
			l.notifyLoadedResource(resource, getEditingDomain());
		}
	}
	
	public void fireResourceUnloaded(Resource resource)
	{
		if ( resourceListeners == null ) 
			return;
		
		Object[] listeners = resourceListeners.getListeners();
		for (int i = 0; i < listeners.length; ++i)
		{
			IResourceListener l = (IResourceListener)listeners[i];
			l.notifyUnloadedResource(resource, getEditingDomain());
		}
	}
	
	public void fireResourceUpgraded(Resource resource)
	{
		if ( resourceListeners == null ) 
			return;
		
		Object[] listeners = resourceListeners.getListeners();
		for (int i = 0; i < listeners.length; ++i)
		{
			IResourceListener l = (IResourceListener)listeners[i];
			l.notifyUpgradedResource(resource, getEditingDomain());
		}
	}
	
	public void fireResourceAdded(Resource resource)
	{
		if ( resourceListeners == null ) 
			return;
		
		Object[] listeners = resourceListeners.getListeners();
		for (int i = 0; i < listeners.length; ++i)
		{
			IResourceListener l = (IResourceListener)listeners[i];
			l.notifyAddedResource(resource, getEditingDomain());
		}
	}
	
	public void fireResourceRemoved(Resource resource)
	{
		if ( resourceListeners == null ) 
			return;
		
		Object[] listeners = resourceListeners.getListeners();
		for (int i = 0; i < listeners.length; ++i)
		{
			IResourceListener l = (IResourceListener)listeners[i];
			l.notifyRemovedResource(resource, getEditingDomain());
		}
	}
	
	
	@Override
	public void addEditingDomainFactoryListener(IEditingDomainFactoryListener listener)
	{
		if (editingDomainFactoryListeners == null)
			editingDomainFactoryListeners = new ListenerList<IEditingDomainFactoryListener>();
		
		editingDomainFactoryListeners.add(listener);
	}
	
	@Override
	public void removeEditingDomainFactoryListener(IEditingDomainFactoryListener listener)
	{
		if (editingDomainFactoryListeners == null)
			return;
		
		editingDomainFactoryListeners.remove(listener);
		
		if (editingDomainFactoryListeners.isEmpty())
			editingDomainFactoryListeners = null;
	}

	public void firePostCreateEditingDomain(EditingDomain editingDomain)
	{
		if ( editingDomainFactoryListeners == null )
			return;
		
		Object[] listeners = editingDomainFactoryListeners.getListeners();
		for (int i = 0; i < listeners.length; ++i)
		{
			IEditingDomainFactoryListener l = (IEditingDomainFactoryListener)listeners[i];
			l.postCreateEditingDomain(editingDomain);
		}
	}
	
	public void firePreDisposeEditingDomain(EditingDomain editingDomain)
	{
		if ( editingDomainFactoryListeners == null )
			return;
		
		Object[] listeners = editingDomainFactoryListeners.getListeners();
		for (int i = 0; i < listeners.length; ++i)
		{
			IEditingDomainFactoryListener l = (IEditingDomainFactoryListener)listeners[i];
			l.preDisposeEditingDomain(editingDomain);
		}
	}
	
	/**
	 * @return Whether the save status of the model has changed since the last save.
	 */
	public boolean isSaveNeeded(){
		// Requires the command stack to be a BasicCommandStack; any other stack makes the cast
		// throw ClassCastException.
		return ((BasicCommandStack)getEditingDomain().getCommandStack()).isSaveNeeded();
	}
	
	
	/**
	 * @return the folder in which model is loaded
	 * @throws PersistenceManagerException - thrown when there is no root resource or it has no URI
	 */
	@Override
	public URI getBaseURI() throws PersistenceManagerException{
		// Example: root "file:/a/b/m.x" gives "file:/a/b", without a trailing slash.
		return getRootResourceURI().trimSegments(1);
		
	}

	private URI getRootResourceURI() throws PersistenceManagerException{
		URI resourceURI = null ;
		// A missing root and a root without a URI both throw, so callers never get null.
		Resource resource = getRootResource();
		if(resource != null){
			if(resource.getURI() != null)
				resourceURI = resource.getURI();
			else
				throw new PersistenceManagerException("Root resource has null URI");
			
		} else {
			throw new PersistenceManagerException("No root resource found in the resource set");
		}
		return resourceURI;
	}
	
	/**
	 * Archive file extension
	 */
	public static final String DEFAULT_ARCHIVE_EXTENSION = "zip";

	/**
	 * Converts the model and all its resources to an archive next to the root resource.
	 * @throws PersistenceManagerException - thrown in the event of a IO error was encountered
	 * @throws IOException 
	 */
	public void convertToArchive() throws PersistenceManagerException, IOException {
		URI rootResourceUri = getRootResourceURI() ;
		URI archiveURI = rootResourceUri ;
		String fileExtension = rootResourceUri.fileExtension();
		// Example: root "file:/a/m.ext" gives the archive "file:/a/m.zip". A root that already
		// ends in ".zip", or has no extension, is used as the archive URI as it is.
		if(fileExtension != null && !fileExtension.equals(DEFAULT_ARCHIVE_EXTENSION)) {
			// if root resource has file extension and it is not matching to standard archive extension 
			archiveURI =  rootResourceUri.trimFileExtension();
			archiveURI =  archiveURI.appendFileExtension(DEFAULT_ARCHIVE_EXTENSION);
		}
		convertToArchive(archiveURI);
	}
	
	private String getRelativePath(URI resource) throws PersistenceManagerException{
		URI relativeURI = resource.deresolve(getRootResourceURI()) ;
		String path = relativeURI.path().toString() ;
		return path;
	}
	
	/**
	 * Overload that converts all resources under with model's base URI to the archive. It uses the <b>getBaseURI()</b>
	 * as the source base URI  
	 * @throws IOException 
	 * @see  #convertToArchive(URI, List)
	 */
	public void convertToArchive(URI archiveURI) throws PersistenceManagerException, IOException{
		List<URI> baseURIs = new ArrayList<URI>();
		// The trailing "/" makes the key a prefix, so the URI map applies to every resource below
		// the base. For example, "file:/a" becomes "file:/a/".
		baseURIs.add(URI.createURI(getBaseURI().toString() + "/"));
		convertToArchive(archiveURI, baseURIs);
	}
	
	/**
	 * Converts the model's resource that have the same base URI match one of the sourceBaseURIs from a non-archive model
	 * The existing file structure and in-memory model are updated to be model data from the archive.
	 * @param archiveURI File URI to the new archive  
	 * @param sourceBaseURIs base URIs that identify the sets of resources to convert
	 * @throws PersistenceManagerException
	 * @throws IOException 
	 */
	public void convertToArchive(URI archiveURI, List<URI> sourceBaseURIs) throws PersistenceManagerException, IOException {
		// converting the all existing loaded resources that are used by content to archive resources
		// each resource getting into archive and their  URI will be under archive:file:<archive_file_name>!resource-path
		// as model's resource URI needs to be updated to archive URI, all persisted references need to be dereference/resolve to point to archived URI of resource
		URI rootResourceUri = getRootResourceURI() ;
		if(!rootResourceUri.isArchive()){
			// Example: "file:/a/m.zip" gives the base "archive:file:/a/m.zip!/". A root that is
			// already archived is left unchanged.
			URI newBaseURI = URI.createURI("archive:"+ archiveURI + "!/");
			convertModelResources(sourceBaseURIs, newBaseURI);
		}
		return ;
	}
	
	/**
	 * Converts model resources such that all resources found currently under any of the specified base URIs
	 * are updated so that they have the same resource path within the model but the base is now the <code>newBaseURI</code>.
	 * This is handled by configuring a URI map from the current source base URI to the new target base URI. The map
	 * is only configured during this method call. The map handles files or archive URIs.
	 * @param sourceBaseURIs the list of base URIs to replace in the model
	 * @param newBaseURI new base URI to use for all matching model resources
	 * @throws PersistenceManagerException
	 * @throws IOException
	 */
	public void convertModelResources(List<URI> sourceBaseURIs, URI newBaseURI) throws PersistenceManagerException, IOException {
		URI rootResourceUri = getRootResourceURI();
		URIConverter converter = getResourceSet().getURIConverter();
		
		// The URI map entries exist only for this call. The finally block removes them whether the
		// save and reload succeed or throw.
		try {
			// Add all the normalization maps.
			for (URI baseURI : sourceBaseURIs) {
				converter.getURIMap().put(baseURI, newBaseURI);
			}
			
			// Mark all resources as changed so that the save will serialize all the internal URIs
			List<Resource> resources = getResourceSet().getResources();
			for (Resource resource : resources) {
				URI rawURI = resource.getURI();
				URI normalizedURI = converter.normalize(resource.getURI());
				if (rawURI != normalizedURI) {
					// Only resources whose location changes under the map are marked, so the save
					// writes them at their new location.
					resource.setModified(true);
				}
			}
			// Proxies are resolved so every referenced resource is in the set when the service
			// saves.
			EcoreUtil.resolveAll(getResourceSet());
			
			IPersistenceService persistenceService = getPersistenceService();
			persistenceService.save(new BasicMonitor(), false);
	
			// Load the new model representation.
			URI newRootResourceUri = converter.normalize(rootResourceUri);
			// Loading by the normalized URI gives the reloaded root its new location directly, so
			// it does not depend on the map removed in finally. load also unloads the current
			// content first.
			this.load(newRootResourceUri);
			
		} finally { // remove all the normalization maps 
			for (URI baseURI : sourceBaseURIs) {
				converter.getURIMap().remove(baseURI);
			}
		}
	}

	private URI extractArchiveFileURI(URI archiveURI) throws PersistenceManagerException{
		if(!archiveURI.isArchive()){
			throw new PersistenceManagerException("URI = '" + archiveURI + "' is not an archive URI");
		}
		
		String archiveURIString = archiveURI.toString();
		// Find end of first scheme (usually archive
		int archiveSeparator = archiveURIString.indexOf("!/");
		if (archiveSeparator < 0) {
			throw new PersistenceManagerException("missing archive separators " + archiveURIString);
		}
		// at least one other scheme must follow
		int start = archiveURIString.indexOf(':') + 1;
		// A missing inner scheme surfaces as an unchecked IllegalArgumentException rather than a
		// PersistenceManagerException.
		if (start > archiveURIString.length() || archiveURIString.charAt(start) == '/') {
			throw new IllegalArgumentException("archive protocol must be immediately followed by another URL protocol " + archiveURIString);
		}
		// find end of last scheme
		int end = archiveURIString.indexOf("/") - 1;
		// check for too few archive separators
		for (int i = start; (i = archiveURIString.indexOf(":", i)) < end; ++i) {
			archiveSeparator = archiveURIString.indexOf("!/", archiveSeparator + "!/".length());
			if (archiveSeparator < 0) {
				throw new PersistenceManagerException("too few archive separators " + archiveURIString);
			}
		}
		// For "archive:file:/a/m.zip!/model.x", start is 8 and the loop does not run, so the
		// result is "file:/a/m.zip".
		return URI.createURI(archiveURIString.substring(start, archiveSeparator));
	}
	
	private URI extractArchiveFileURIOrig(URI  archiveURI) throws PersistenceManagerException{
		if(!archiveURI.isArchive()){
			throw new PersistenceManagerException("URI = '" + archiveURI + "' is not an archive URI");
		}
		
		String authority = archiveURI.authority();
		// Find the first colon separator 
		String[] authorityParts = authority.split(":");
		if(authorityParts.length > 0){
			String archiveScheme = authorityParts[0];
			if(URI.isArchiveScheme(archiveScheme)){
				
				String filePathAndName = authority.substring((archiveScheme + ":").length());
				
				if(filePathAndName.endsWith("!")){
					filePathAndName = filePathAndName.substring(0, filePathAndName.length() - 1);
				} else {
					throw new PersistenceManagerException("URI's authority '" + authority + "' does not end with an exclamation point. Full URI = '" + archiveURI + "'");
				}
				
				return URI.createFileURI(filePathAndName);
				
			} else {
				throw new PersistenceManagerException("URI's authority '" + authority + "' does not have a known scheme '" + archiveScheme + "'. Full URI = '" + archiveURI + "'");
			}
		} else {
			throw new PersistenceManagerException("URI's authority '" + authority + "' does not begin with an archive scheme and colon separator");
		}
	}
	
public void convertToLooseFiles() throws PersistenceManagerException, IOException{
	List<URI> baseURIs = new ArrayList<URI>();
	// The URI map matches by prefix only for URIs that end in an empty segment. appendSegment("")
	// adds the trailing "/" when it is missing.
	baseURIs.add(getBaseURI().isPrefix() ? getBaseURI() : getBaseURI().appendSegment(""));
	convertToLooseFiles(baseURIs);
}

	/**
	 * Converts the specified source base URIs such that all referenced resources currently within an archive are moved to the underlying 
	 * file source directory.  The model representation is updated and reloaded based on the result.  Any internal intra-model 
	 * references will remain valid but external resource references such as those referencing plug-in model files will not be updated.
	 * @throws PersistenceManagerException 
	 * @throws IOException - thrown if any IO related errors occur such as reading an archive or copying contents to file
	 */
	public void convertToLooseFiles(List<URI> sourceBaseURIs) throws PersistenceManagerException, IOException{
		URI rootResourceUri = getRootResourceURI() ;
		if(rootResourceUri.isArchive()){
			URI nestedArchiveURI = extractArchiveFileURI(rootResourceUri);
			// The new base is the folder holding the archive file, so resources land next to it.
			// For example, "file:/a/m.zip" gives "file:/a/". Only archived roots are converted.
			URI newBaseURI = nestedArchiveURI.trimSegments(1).appendSegment("");
			convertModelResources(sourceBaseURIs, newBaseURI);
		}
	}
	
	protected void convertToLooseFilesOrig() throws PersistenceManagerException, IOException{
		URI rootResourceUri = getRootResourceURI() ;
		if(rootResourceUri.isArchive()){
			
			File targetDirectory = new File(getBaseURI().toFileString());
			
			File zipFile = new File(rootResourceUri.toFileString());
			File holdFile = new File(zipFile.getCanonicalFile()+".old");
			if(holdFile.exists()){
				if(!holdFile.delete()){
					throw new PersistenceManagerException("Unable to delete " + holdFile);
				}
			}
			if(!zipFile.renameTo(holdFile)){
				throw new PersistenceManagerException("Unable to rename " + zipFile + " to " + holdFile);
			}
			ZipUtils.unzip(holdFile, targetDirectory);
			if(!holdFile.delete()){
				 // Just a leftover, ignore.
			}
			
			this.load(rootResourceUri);
		}
	}
	 
	private static final class SetTrackModificationAdapter implements Adapter {
		
		private final NotificationFilter resourceModifiedFilter;

	    private SetTrackModificationAdapter(NotificationFilter resourceModifiedFilter) {
			this.resourceModifiedFilter = resourceModifiedFilter;
		}
		
		private Notifier myTarget;
		
		public Notifier getTarget() {
			return myTarget;
		}

		public boolean isAdapterForType(Object type) {
			if (type == SetTrackModificationAdapter.class) {
				return true;
			}
			return false;
		}

		public void notifyChanged(Notification notification) {
			// The filter matches only single ADD events on the resources list of the resource set
			// it was built for. Resources added with ADD_MANY are not switched to tracking.
			if (resourceModifiedFilter.matches(notification)) {
				Object value = notification.getNewValue();
				if (value instanceof Resource) {
					logger.debug("Tracking modifications for resource: "+((Resource) value).getURI().toFileString());
					((Resource) value).setTrackingModification(true);
				}
			}
		}

		public void setTarget(Notifier newTarget) {
			myTarget = newTarget;
		}
	}
	
	private void addResourceTrackingModificationAdapter() {
		EList<Adapter> adapters = getResourceSet().eAdapters();
		// The adapter is looked up by type through isAdapterForType, so at most one tracking
		// adapter is added to a resource set.
		Adapter adapter = EcoreUtil.getAdapter(adapters, SetTrackModificationAdapter.class);
		if (adapter == null) {
			NotificationFilter resourceModifiedFilter = 
			    NotificationFilter.createNotifierFilter(getResourceSet()).
			    	and(NotificationFilter.createEventTypeFilter(Notification.ADD)).
			    	and(NotificationFilter.createFeatureFilter(ResourceSet.class, ResourceSet.RESOURCE_SET__RESOURCES));
			adapters.add(new SetTrackModificationAdapter(resourceModifiedFilter));
		}
	}
	public boolean isStandalone() {
		// True when the Eclipse platform is not running, as in plain Java use.
		return !EMFPlugin.IS_ECLIPSE_RUNNING;
	}

	@Override
	public Diagnostic save(Monitor monitor) {
		return getPersistenceService().save(monitor, false);
	}
	
	@Override
	public IPersistenceServiceFactory getPersistenceServiceFactory() {
		if(persistenceServiceFactory == null)
			persistenceServiceFactory = createPersistenceServiceFactory();
		
		return persistenceServiceFactory;
	}
	public void setPersistenceServiceFactory(IPersistenceServiceFactory persistenceServiceFactory) {
		this.persistenceServiceFactory = persistenceServiceFactory;
	}
	
	@Override
	public ILoadSaveErrorListener getLoadSaveErrorListener() {
		if(loadSaveErrorListener == null)
			loadSaveErrorListener = this.new LoadSaveErrorListener();
		return loadSaveErrorListener;
	}
	
	/**
	 * Default listener that passes load and save problems to the manager's
	 * handlers and logs the errors.
	 *
	 */ 
	public class LoadSaveErrorListener implements  ILoadSaveErrorListener {
		@Override
		public void notifyLoadErrorsAndWarnings(org.eclipse.emf.ecore.resource.Resource resource, IOException e) {
			List<Resource.Diagnostic> resourceErrors = resource.getErrors();
			List<Resource.Diagnostic> resourceWarnings = resource.getWarnings();
			
			// Handlers run only when there is something to report. Only errors are logged here;
			// warnings go to the handler alone.
			if (resourceErrors.size() > 0 || resourceWarnings.size() > 0 || e != null)
			{
				handleLoadErrorsAndWarnings(resourceErrors, resourceWarnings, e);
				Iterator<Resource.Diagnostic> iter = resource.getErrors().iterator();
				while( iter.hasNext())
				{
					Resource.Diagnostic diagnostic = iter.next();
					logger.error(diagnostic.getMessage());
				}
			}
			
		}
			
		@Override
		public void notifySaveErrorsAndWarnings(Resource resource, Exception e) {
			List<Resource.Diagnostic> resourceErrors = resource.getErrors();
			List<Resource.Diagnostic> resourceWarnings = resource.getWarnings();
			// The same rule applies as for loads.
			if (resourceErrors.size() > 0 || resourceWarnings.size() > 0 || e != null)
			{
				handleSaveErrorsAndWarnings(resourceErrors, resourceWarnings, e);
				Iterator<Resource.Diagnostic> iter = resource.getErrors().iterator();
				while( iter.hasNext())
				{
					Resource.Diagnostic diagnostic = iter.next();
					logger.error(diagnostic.getMessage());
				}
			}
			
		}
	};
	
	protected EContentAdapter problemIndicationAdapter =
		new EContentAdapter() {
			public void notifyChanged(Notification notification) {
				if (notification.getNotifier() instanceof Resource) {
					// Changes to the loaded state, the error list or the warning list each trigger
					// a fresh analysis of the whole resource.
					switch (notification.getFeatureID(Resource.class)) {
						case Resource.RESOURCE__IS_LOADED:
						case Resource.RESOURCE__ERRORS:
						case Resource.RESOURCE__WARNINGS: {
							Resource resource = (Resource)notification.getNotifier();
							Diagnostic diagnostic = PersistenceServiceUtils.analyzeResourceProblems(resource, null);
							if (diagnostic.getSeverity() != Diagnostic.OK) {
								// Only the first problem diagnostic per resource is kept and
								// reported. Later problems on that resource fire nothing until an
								// OK analysis removes the entry.
								if (resourceToDiagnosticMap.get(resource) == null ){
									resourceToDiagnosticMap.put(resource, diagnostic);
									fireLoadProblemAdded(resource, diagnostic);
								}
							}
							else {
								// A resource whose problems have cleared is reported as removed
								// only once.
								Diagnostic diag = resourceToDiagnosticMap.remove(resource);
								if (diag != null ){
									fireLoadProblemRemoved(resource);
								}
							}
		
							break;
						}
					}
				} else {
					// Notifications from the resource set go to EContentAdapter, so newly added
					// resources get this adapter attached.
					super.notifyChanged(notification);
				}
			}
			// Overriding setTarget(Resource) with basicSetTarget keeps the adapter on the resource
			// set and the resources only. It is not spread to the objects inside each resource.
			protected void setTarget(Resource target) {
				basicSetTarget(target);
			}

			protected void unsetTarget(Resource target) {
				basicUnsetTarget(target);
			}
		};

		/**
		 * Handles a change to the list of resources in the resource set.
		 **/
	Adapter resourceSetAdapter =	new AdapterImpl(){
					public void notifyChanged(Notification msg){
											
						// Only this manager's own resource set is handled. Notifications from any
						// other notifier are logged as errors.
						if(msg.getNotifier() instanceof ResourceSet && msg.getNotifier() == getResourceSet()){
							
							if(msg.getFeatureID(ResourceSet.class) == ResourceSet.RESOURCE_SET__RESOURCES){
								switch(msg.getEventType()){
								case Notification.ADD:
									Resource resource = (Resource)msg.getNewValue();
									// resourceAdapter stays on a resource only while it is in the
									// set. It is removed again on REMOVE, so removed resources
									// stop reporting load changes.
									resource.eAdapters().add(resourceAdapter);							
									fireResourceAdded( resource);
									break;
								case Notification.REMOVE:
									resource = (Resource)msg.getOldValue();
									resource.eAdapters().remove(resourceAdapter);
									fireResourceRemoved( resource);
									break;
									
								case Notification.ADD_MANY:
									List<Resource> resources = convertResourceList(msg.getNewValue());
									for (Iterator<Resource> iterator = resources.iterator(); iterator.hasNext();) {
										resource = iterator.next();
										resource.eAdapters().add(resourceAdapter);
										fireResourceAdded(resource);
									}
									
									break;
								case Notification.REMOVE_MANY:
									resources = convertResourceList(msg.getOldValue());
									for (Iterator<Resource> iterator = resources.iterator(); iterator.hasNext();) {
										resource = iterator.next();
										resource.eAdapters().remove(resourceAdapter);
										fireResourceRemoved(resource);
									}
									break;
									
								}
							}
						}
						else
						{
							logger.error("Not adapted to this ResourceSet " + getResourceSet());
						}
					}
					
					private List<Resource> convertResourceList(Object value) {
						List<?> objectList = (List<?>)value;
						List<Resource> resourceList = new ArrayList<Resource>();
						for (Iterator<?> iterator = objectList.iterator(); iterator.hasNext();) {
							// Every element of a multi-valued change must be a Resource; anything
							// else throws ClassCastException.
							Resource  resource = (Resource)iterator.next();
							resourceList.add(resource);
						}
						return resourceList;
					}
					
			
		};
	/**
	 * Responds to changes to the resource set that signal that the resource has been loaded.
	 */
	Adapter resourceAdapter = new AdapterImpl(){					
					public void notifyChanged(Notification msg){										
						//Only investigate resources
						
						if(msg.getNotifier() instanceof org.eclipse.emf.ecore.resource.Resource && msg.getFeatureID(Resource.class) == Resource.RESOURCE__IS_LOADED){								
							Resource resource = (Resource)msg.getNotifier();
							
							// Only real transitions fire events: false to true is a load, and true
							// to false is an unload. An unchanged value is logged as an error.
							if(msg.getNewBooleanValue() && !msg.getOldBooleanValue()){
								logger.debug("A resource has been loaded that was not loaded before");
								fireResourceLoaded( resource);
							}
							else if (!msg.getNewBooleanValue() && msg.getOldBooleanValue()){	
								logger.debug("a resource has been unloaded that was loaded before");
								fireResourceUnloaded( resource);
							}
							else
							{
								//Change not recognized
								logger.error("Invalid resource load state change where newBooleanValue = " + msg.getNewBooleanValue() + ", oldBooleanValue = " + msg.getOldBooleanValue());
							}
						}
					}
				};

	@Override
	public void addModelListener(ModelListener listener) {
		if(modelListeners == null)
			modelListeners = new ListenerList<ModelListener>();
		
		modelListeners.add(listener);
	}

	@Override
	public void removeModelListener(ModelListener listener) {
		if(modelListeners == null)
			return;
		
		modelListeners.remove(listener);
				
		if(modelListeners.isEmpty())
			modelListeners = null;
	}
	
	public void fireModelLoaded(org.eclipse.emf.ecore.resource.Resource resource){
		if(modelListeners == null)
			return;
		
		Object[] listeners = modelListeners.getListeners();
		for (int i = 0; i < listeners.length; ++i)
		{
			ModelListener l = (ModelListener)listeners[i];
			l.notifyLoadedModel(resource, getEditingDomain() );
		}
	}

	public void fireAboutToUnloadModel(org.eclipse.emf.ecore.resource.Resource resource){
		if(modelListeners == null)
			return;
		
		Object[] listeners = modelListeners.getListeners();
		for (int i = 0; i < listeners.length; ++i)
		{
			ModelListener l = (ModelListener)listeners[i];
			l.notifyAboutToUnloadModel(resource, getEditingDomain());
		}
	}

}
