package com.ixrorex.emf.edocument;

import com.ixrorex.emf.edocument.actions.CommitAction;
import com.ixrorex.emf.edocument.actions.OpenAction;
import com.ixrorex.emf.edocument.actions.OpenOnAction;
import com.ixrorex.emf.edocument.actions.RecentDocumentAction;
import com.ixrorex.emf.edocument.actions.SaveAction;
import com.ixrorex.emf.edocument.actions.SaveAsAction;
import com.ixrorex.emf.edocument.actions.SaveOnAction;
import com.ixrorex.emf.edocument.actions.SyncAction;
import com.ixrorex.emf.edocument.actions.UpdateAction;
import com.ixrorex.emf.edocument.common.IDirtyStateChangeListener;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration.StorageServiceType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.collections.buffer.CircularFifoBuffer;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.ResourceSetChangeEvent;
import org.eclipse.emf.transaction.ResourceSetListener;
import org.eclipse.emf.transaction.ResourceSetListenerImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * This abstract class provides much of the plumbing for interacting with {@link IEDocument} through
 * the RCP application actions. 
 * Actions are created and added through {@link #fillActionBars(int)}; subclasses supply the
 * supported storage service types, the preference store, the recent document store size and
 * the handling of recent document actions, and place the actions in
 * {@link #fillMenuBar(org.eclipse.jface.action.IMenuManager)}.
 *
 * @param <T>
 */
public abstract class EDocumentActionBarAdvisor<T extends EObject> extends
		ActionBarAdvisor implements IDirtyStateChangeListener {
	private static Logger logger = LogManager.getLogger(EDocumentActionBarAdvisor.class);
	
		
	// Actions - allocated only in createApplicationActions, and then used
	// in the fill methods.  This ensures that the actions aren't recreated
	// when fillActionBars is called with FILL_PROXY.
	protected IAction openAction;
	protected IAction saveAction;
	protected IAction saveAsAction;
	protected IAction updateAction;
	protected IAction commitAction;
	protected IAction syncAction;
	public final static String RECENT_DOCUMENT = "recentDocument";
	
	private CircularFifoBuffer recentDocuments;
	
	/** The list of RecentDocumentActions for easier clean up between updates */
	private List<RecentDocumentAction<T>> recentDocumentActionList = new ArrayList<RecentDocumentAction<T>>();
	
	/** supported storage types.  This will determine which types of open-on, save-on methods are shown. */
	private Set<StorageServiceType> supportedStorageServiceTypes = new HashSet<StorageServiceType>();

	/** Open-on actions for each type of supported storage service.   See {@link #supportedStorageServiceTypes} */
	private Map<StorageServiceType, IAction> openOnServiceActionMap = new EnumMap<StorageServiceType, IAction>(StorageServiceType.class);
    
	/** Save-on actions for each type of supported storage service.  See {@link #supportedStorageServiceTypes} */
	private Map<StorageServiceType, IAction> saveOnServiceActionMap = new EnumMap<StorageServiceType, IAction>(StorageServiceType.class);
    
	
	/** editor document provider for providing access to the underlying IEDocument. */
	private IEDocumentProvider<T> eDocumentProvider;


	/**
	 * To monitor changes on the document's resource set
	 */
	ResourceSetListener dirtyResourceListener;
	
	/**
	 * Listener for changes on EDocuments
	 */
	IEDocumentListener documentListener = new EDocumentListener() {
		
		@Override
		public void documentCreated(IEDocument<?> document) {
			String documentURI = document.getURI().toString(); 
			logger.debug("documentCreated() '" + documentURI +"'");
			updateActions();
			updateRecentDocuments(document.getURI());
		}
		

		@Override
		public void documentOpened(IEDocument<?> document) {
			String documentURI = document.getURI().toString(); 
			logger.debug("documentOpened() called '" + documentURI +"'");
			updateActions();
			updateRecentDocuments(document.getURI());
		}
		
		
		@Override
		public void documentAboutToClose(IEDocument<?> document) {
			if(!document.isOpen()) {
				logger.error("Attempt to close() a document that is not open.");
				return;
			}
			URI uri = document.getURI(); 
			
			if(uri == null) {
				logger.error("Open document has no URI.");
			} else {
			
				String documentURI = document.getURI().toString(); 
				logger.debug("documentAboutToClose() called, quiescing listeners for '" + documentURI +"'");
			}
		}
		
		@Override
		public void documentClosed(URI uri) {
			logger.debug("documentClosed() called for '" + uri + "'");
			updateActions();
			saveRecentDocuments(); // save recent documents to preference store.
		}
		
		@Override
		public void documentStorageTypeAboutToChange(StorageServiceType newStorageType) {
			removeBatchListener();
		}
		
		@Override
		public void documentStorageTypeChanged(IEDocument<?> document) {
			addBatchListener();
			updateActions();
		}

		
	};
	
	public EDocumentActionBarAdvisor(IActionBarConfigurer configurer, IEDocumentProvider<T> eDocumentProvider) {
		super(configurer);
		this.eDocumentProvider = eDocumentProvider;
		init();
	}

	protected void init() {
		supportedStorageServiceTypes = getSupportedStorageServiceTypes();
		addBatchListener();
		eDocumentProvider.getEDocument().addDocumentListener(documentListener);
		eDocumentProvider.getEDocument().addDirtyStateListener(this);
		int maxSize = getRecentlyOpenedFileStoreSize();
		maxSize = (maxSize > 0) ? maxSize: 1; // initial size needs to be greater than zero
		recentDocuments = new CircularFifoBuffer(maxSize);

	}

	
	/**
	 * Supported storage types are used to configure the save-on and open-on actions.
	 * 
     * Note: Currently no type checking is performed to assure that the StorageType is
     * usable with the underlying EDocumentProvider. 
     * 
	 * @return supported service types
	 */
	abstract protected Set<StorageServiceType> getSupportedStorageServiceTypes();
	

	@Override
	public void resourceSetDirtyStateChanged(
			DirtyStateChange syncState) {
		switch(syncState) {
		case CHANGED:
		case SYNCED:
			updateActions();	
		}		
	}


	@Override
	public void dispose() {
		eDocumentProvider.getEDocument().removeDocumentListener(documentListener);
		removeBatchListener();
		super.dispose();
	}
	
	/**
	 * Base implementation for {@link ActionBarAdvisor.fillActionBars} creates actions,
	 * menubar and coolbar if their corresponding masks are present in the 
	 * passed <code>flags</code>.  
	 * 
	 * @see {@link ActionBarAdvisor.fillActionBars}
	 */
	@Override
	public void fillActionBars(int flags) {
		if((flags & ActionBarAdvisor.FILL_PROXY) == 0) {
			createApplicationActions();
		}
		if((flags & ActionBarAdvisor.FILL_MENU_BAR) != 0) {
			fillMenuBar(getActionBarConfigurer().getMenuManager());
		}
		if((flags & ActionBarAdvisor.FILL_COOL_BAR) != 0) {
			fillCoolBar(getActionBarConfigurer().getCoolBarManager());
		}
		updateActions();
	}

	protected void createApplicationActions() {
		openAction = new OpenAction<T>(eDocumentProvider);
		saveAction = new SaveAction<T>(eDocumentProvider);
		register(saveAction); // its key (Ctrl+S) runs it
		saveAsAction = new SaveAsAction<T>(eDocumentProvider);
		
		//create save-on actions supported by this provider
		
		for(StorageServiceType storageType : StorageServiceType.values()) {
			if(supportedStorageServiceTypes.contains(storageType)) {
				IAction action = new SaveOnAction<T>(eDocumentProvider, storageType);
				saveOnServiceActionMap.put(storageType, action);
			}
		}
		
        syncAction = new SyncAction<T>(eDocumentProvider);
        updateAction = new UpdateAction(eDocumentProvider);
        commitAction = new CommitAction(eDocumentProvider);

		for(StorageServiceType storageType : StorageServiceType.values()) {
			if(supportedStorageServiceTypes.contains(storageType)) {
				IAction action = new OpenOnAction<T>(eDocumentProvider, storageType);
				openOnServiceActionMap.put(storageType, action);
			}
		}
	}
	

	protected void addOpenOnActions(IMenuManager openOnMenu) {
		for(StorageServiceType storageType : openOnServiceActionMap.keySet()) {
			openOnMenu.add(openOnServiceActionMap.get(storageType));
		}
	}
	
	protected void addSaveOnActions(IMenuManager saveOnMenu) {
		for(StorageServiceType storageType : saveOnServiceActionMap.keySet()) {
			saveOnMenu.add(saveOnServiceActionMap.get(storageType));
		}
	}
	
	/**
	 * Update all actions once the dirty state has changed.
	 */
	public void updateActions() {
		IEDocument<T> document = eDocumentProvider.getEDocument();
		
		updateSaveAction(document);
		updateSaveAsAction(document);
		updateSyncAction(document);
		updateSaveOnActions(document);
	}

	protected void updateSaveAction(IEDocument<?> document) {
		if(document.isSaveNeeded()) {
			setSaveEnabled(true);
		} else {
			setSaveEnabled(false);
		}
	}

	protected void setSaveEnabled(boolean enabled) {
		saveAction.setEnabled(enabled);
	}
	
	
	protected void updateSaveAsAction(IEDocument<?> document) {
		if(document.isOpen()) {
			setSaveAsEnabled(true);
		} else {
			setSaveAsEnabled(false);
		}
	}
	
	protected void setSaveAsEnabled(boolean enabled) {
		saveAsAction.setEnabled(enabled);		
	}

	protected void updateSyncAction(IEDocument<?> document) {
		boolean syncEnabled;
		if(document.supportsSharing() && document.isOpen()) {
			ISharedEDocument<?> offlineDocument = (ISharedEDocument<?>)document;
			if(offlineDocument.isShared()) {
				syncEnabled = true;
			} else {
				syncEnabled = false;
			}
		} else {
			syncEnabled = false;
		}
		setSyncEnabled(syncEnabled);
	}

	protected void setSyncEnabled(boolean enabled) {
		updateAction.setEnabled(enabled);
		commitAction.setEnabled(enabled);
		syncAction.setEnabled(enabled);
	}

	protected void updateSaveOnActions(IEDocument<?> document) {
		for(StorageServiceType storageType : saveOnServiceActionMap.keySet()) {
			boolean isLoaded = document.isOpen();
			boolean notCurrentStorageType = storageType != document.getStorageType();
			setSaveOnEnabled(storageType, (isLoaded && notCurrentStorageType));
		}
	}

	protected void setSaveOnEnabled(StorageServiceType storageType, boolean enabled) {
		IAction action = saveOnServiceActionMap.get(storageType);
		if(action != null) {
			action.setEnabled(enabled);
		} else {
			logger.error("Don't know how to handle storage type " + storageType);
		}
	}
	
	/**
	 * Add a resource set listener that updates the actions whenever the resource set changes
	 */
	private void addBatchListener() {
		IEDocument<T> eDocument = eDocumentProvider.getEDocument();
		TransactionalEditingDomain ted = (TransactionalEditingDomain)eDocument.getEditingDomainProvider().getEditingDomain();

		dirtyResourceListener = new ResourceSetListenerImpl() {
			private final AtomicBoolean pending = new AtomicBoolean();

			public void resourceSetChanged(ResourceSetChangeEvent event) {
				// coalesce changes into a single pending UI update
				if (pending.compareAndSet(false, true)) {
					Display.getDefault().asyncExec(new Runnable() {

						@Override
						public void run() {
							try {
								updateActions();
							} finally {
								pending.set(false);
							}
						}
					});
				}
			}
		};
		ted.addResourceSetListener(dirtyResourceListener);
	}
	/**
	 * Remove the resource set listener added by {@link #addBatchListener()}
	 */
	private void removeBatchListener() {
		TransactionalEditingDomain ted = (TransactionalEditingDomain)eDocumentProvider.getEDocument().getEditingDomainProvider().getEditingDomain();
		ted.removeResourceSetListener(dirtyResourceListener);
	}

	
    /**
     * Update the list of recently opened documents using a circular fifo buffer.
     */
    @SuppressWarnings("unchecked")
	private void updateRecentDocuments(URI uri) {
		// If we do not have a document then ignore.
		if (uri != null) {
			
			for (IAction action : recentDocumentActionList) {
				IContributionItem item = removeRecentDocumentAction(action);
				logger.debug("Removed item : " + item);
				if (item != null)
					item.update();
			}
			recentDocumentActionList.clear();
			
			// Add document to the list
			addRecentDocument(uri);
			
			// Add the documents in the list as actions
			refreshRecentDocumentsActions();
		}
	}
	
	/**
	 * Iterate through the documents in the list and add them as an action to the 
	 * menu bar.
	 */
	protected void refreshRecentDocumentsActions() {
		int count = recentDocuments.size();
		for (Iterator<URI> it = recentDocuments.iterator(); it.hasNext();) {
			final URI recentDocumentURI = it.next();
						
			// Create an action for this document
			RecentDocumentAction<T> action = new RecentDocumentAction<T>(eDocumentProvider, recentDocumentURI, count);
			addRecentDocumentAction(action);
			recentDocumentActionList.add(action);
			count--;
		}
	}
	

	protected abstract void addRecentDocumentAction(IAction action);
	protected abstract IContributionItem removeRecentDocumentAction(
			IAction action);
	
	
	/**
	 * Return the recently opened documents iterator
	 */
	private Iterator<URI> getRecentDocumentsIterator() {
		return recentDocuments.iterator();
	}
	
	/**
	 * Add a document to the list of recently opened documents. Maximum number of
	 *  recently opened will be saved based on a preference setting.
	 */
	private void addRecentDocument(URI uri) {
		// If the size of the number of documents to save has changed, we need to
		//  check and resize our data structure
		int maxSize = getRecentlyOpenedFileStoreSize();
		maxSize = (maxSize > 0) ? maxSize: 1; // initial size needs to be greater than zero
		if(maxSize != recentDocuments.maxSize()) {
			logger.debug("Preference Store Recent Documents size has changed, updating data structure");
			resizeRecentDocuments(maxSize);
		}
		// If the document is already in the list, remove it so we move it to
		//  the top of the list
		if(recentDocuments.contains(uri)) {
			logger.debug("Document is already in the list, removing before adding");
			recentDocuments.remove(uri);
		}
		
		recentDocuments.add(uri);
	}


	private void resizeRecentDocuments(int newSize) {
		CircularFifoBuffer newBuffer = new CircularFifoBuffer(newSize);
		// Add existing data in the list- if it is larger than the new data it will
		//  drop data.
		for(Iterator<URI> it = getRecentDocumentsIterator(); it.hasNext();) {
			newBuffer.add(it.next());
		}				
		recentDocuments = newBuffer;
	}
	
    /**
     * Save the list of recently opened documents
     */
    public void saveRecentDocuments(){
		int i = 1;
		for(Iterator<URI> it = getRecentDocumentsIterator(); it.hasNext();) {
			String name = RECENT_DOCUMENT + "." + i;
			String value = it.next().toString();
			IPreferenceStore preferenceStore = getPreferenceStore();
			if (preferenceStore != null)
				getPreferenceStore().setValue(name, value);
			i++;
		}
	}
    
    protected abstract IPreferenceStore getPreferenceStore();
    
    /**
     * Load the list of recently opened documents
     */
    public void loadRecentDocuments(){
		IPreferenceStore preferenceStore = getPreferenceStore();
		if (preferenceStore != null) {
			int recent = getRecentlyOpenedFileStoreSize();
			// keys are numbered from 1, as written by saveRecentDocuments()
			for (int i = 1; i <= recent; i++) {

				String uri = getPreferenceStore().getString(RECENT_DOCUMENT + "." + i);
				if (!uri.equals("")) {
					recentDocuments.add(URI.createURI(uri));
				}
			}
		}
	}
    
    
    protected abstract int getRecentlyOpenedFileStoreSize();
 
}
