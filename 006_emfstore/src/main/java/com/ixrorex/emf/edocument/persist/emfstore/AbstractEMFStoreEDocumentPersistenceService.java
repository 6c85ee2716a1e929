/*
 * Stores and reopens EMF documents as model elements inside EMFStore local projects.
 * ProjectDirectoryHelper maps a document URI to its project and to an element within it. createNew
 * or open fills the shared state (localProject, currentURI, modelElementId), and getContents,
 * getURI, save and the server calls read it. Contents are found by re-resolving currentURI by
 * default, or by model element id when useURIToFindContents is false. commit, update and sync
 * delegate to abstract doX methods and turn a null result into an ESException; close clears the
 * URI and unhooks the tracker.
 */
package com.ixrorex.emf.edocument.persist.emfstore;

import com.ixrorex.emf.edocument.persist.AbstractEDocumentPersistenceService;
import com.ixrorex.emf.edocument.persist.EDocumentOperation;
import com.ixrorex.emf.edocument.persist.IOfflineEDocumentPersistenceService;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;
import com.ixrorex.emf.emfstore.projectdirectory.Element;
import com.ixrorex.emf.emfstore.projectdirectory.util.ProjectDirectoryException;
import com.ixrorex.emf.emfstore.projectdirectory.util.ProjectDirectoryHelper;
import com.ixrorex.emf.emodel.upgrade.AdapterFactoryProvider;
import com.ixrorex.emf.emodel.util.ExceptionUtil;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.common.model.ESModelElementId;
import org.eclipse.emf.emfstore.internal.client.model.Configuration;
import org.eclipse.emf.emfstore.internal.client.model.ESWorkspaceProviderImpl;
import org.eclipse.emf.emfstore.internal.client.model.exceptions.ChangeConflictException;
import org.eclipse.emf.emfstore.server.exceptions.ESException;
import org.eclipse.emf.emfstore.server.model.versionspec.ESPrimaryVersionSpec;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractEMFStoreEDocumentPersistenceService extends
		AbstractEDocumentPersistenceService<EObject, IPersistenceServiceConfiguration> implements
		IOfflineEDocumentPersistenceService<EObject> {

	private static Logger logger = Logger.getLogger(AbstractEMFStoreEDocumentPersistenceService.class);

	
	/** Adapter factory provider */
	protected AdapterFactoryProvider adapterFactoryProvider;
	

	/**
	 * Registers the EMFSTORE configuration with the superclass. The helper created here serves
	 * getURI, findElement and getContents, while findAndUpdateProject, createNew and open each
	 * build their own helper.
	 */
	public AbstractEMFStoreEDocumentPersistenceService() {
		super(IPersistenceServiceConfiguration.EMFSTORE);
		this.helper = new ProjectDirectoryHelper();
	}

	/**
	 * When true, createNew commits a newly saved project that has uncommitted changes; a failed
	 * commit shows an error dialog.
	 */
	protected boolean autoCommitOnServer = false;

	// Instance variables
	protected ESLocalProject localProject;
	protected ProjectDirectoryHelper helper;
	/**
	 * Set by createNew and open; read by getContents only when useURIToFindContents is false.
	 */
	protected ESModelElementId modelElementId;
	/**
	 * Set by createNew and open and cleared by close, so it is null before a document is opened
	 * and after one is closed.
	 */
	protected URI currentURI;
	/**
	 * Package-private switch, true by default, choosing how getContents and getURI locate the
	 * document: through currentURI or through localProject plus modelElementId.
	 */
	boolean useURIToFindContents = true;
	
	
	
	// Guards against checksum errors when command stack undo is enabled
	private ChecksumErrorPreventionTracker tracker;
	

	/**
	 * @return the {@link AdapterFactoryEditingDomain}
	 */
	@Override
	public AdapterFactoryEditingDomain getEditingDomain() {
		// The editing domain is shared across the workspace. The adapter factory provider must be
		// set before this call because it is dereferenced unconditionally.
		AdapterFactoryEditingDomain adapterFactoryEditingDomain = (AdapterFactoryEditingDomain) ESWorkspaceProviderImpl.getInstance().getEditingDomain();
		
		AdapterFactory adapterFactory = adapterFactoryEditingDomain.getAdapterFactory();
		// Identity comparison, so the workspace domain is only given the provider's factory when
		// it currently holds a different one.
		if ( getAdapterFactoryProvider().getAdapterFactory() != adapterFactory ) {
			adapterFactoryEditingDomain.setAdapterFactory(getAdapterFactoryProvider().getAdapterFactory());
		}
		
		return adapterFactoryEditingDomain;		
	}
	
	
	/**
	 * In URI mode this returns currentURI as stored. Otherwise it maps the current contents back
	 * to their directory element and asks the helper for that element's URI, returning null with a
	 * log entry when either step fails.
	 */
	public URI getURI() {
		URI result;
		if ( useURIToFindContents ) {
			result = currentURI;
		} else {
			if (this.localProject != null) { 
				Element element = findElement(getContents());
				if ( element == null ) {
					result = null;
					logger.warn("Unable to find element for current contents.");
				} else {
					result = helper.getURI(element);
				}
			} else {
				logger.error("EMFStore persistence service has no local project");
				result = null;
			}
		}
		return result;
	}
	
	
	/** Finds the {@link Element} for the specified contents.
	 *  Delegates to the ProjectDirectoryHelper.
	 */
	public Element findElement(EObject modelElement) {
		return this.helper.findElement(localProject, modelElement);
	}
	
	/**
	 * Finds the specified project and, if different from the previous
	 * project, switches to it. 
	 * 
	 * @throws ProjectDirectoryException
	 */
	public ESLocalProject findAndUpdateProject(URI uri) throws ProjectDirectoryException {
	  // Returns null when the URI belongs to no known project, leaving localProject unchanged.
	  ESLocalProject project = new ProjectDirectoryHelper().findProject(uri);
	  
	  if (project != null) {
		  // Also re-runs setup when tracker is null, for example after close. If command stack
		  // undo is disabled, tracker stays null, so every call that finds a project re-runs
		  // setLocalProject.
		  if ( localProject != project || tracker == null) {
			  setLocalProject(project);
		  }
	  }
	  
	  return project;
	}
	
	
	/** Sets the local project and activates the checksum error prevention tracker
	 *  when command stack undo is enabled
	 */
	private void setLocalProject(ESLocalProject project) {
		this.localProject = project;
		logger.debug("Switching projects to " + project.getProjectName());

		// The previous tracker is deactivated before the new one is created, so only one tracker
		// watches a project. With undo disabled, any existing tracker is left as it is.
		if (Configuration.getClientBehavior().isEnableCommmandStackUndoActivated()) {
			if (this.tracker != null) this.tracker.deactivate();
			this.tracker = new ChecksumErrorPreventionTracker(this.localProject);
			this.tracker.activate();
		}		
	}
	
	
	/**
	 * Resolves and switches to the URI's project, adds initialRootContent as a new element, and
	 * records its id and URI as the current document. It then saves the project and, when auto
	 * commit is enabled, commits it. Failures are returned as ERROR diagnostics rather than
	 * thrown.
	 */
	public Diagnostic createNew(URI uri, EObject initialRootContent, Monitor monitor) {
		Diagnostic result;

		try {
			ESLocalProject project = findAndUpdateProject(uri);
			if (project != null) {
				ProjectDirectoryHelper helper = new ProjectDirectoryHelper();
				// Add element and save local project
				try {
					helper.createElement(uri, initialRootContent, false);
					// Read after createElement so the content is part of the project; localProject
					// is the found project at this point because findAndUpdateProject switched to
					// it if it differed.
					this.modelElementId = (ESModelElementId) this.localProject.getModelElementId(initialRootContent);
					currentURI = uri;
					result = Diagnostic.OK_INSTANCE;

					if (project.hasUnsavedChanges()) {
						project.save();
						logger.debug("Saved project '" + project.getProjectName() + "'");
					}
					if (autoCommitOnServer && project.hasUncommitedChanges()) {
						// Commit to the server only when auto commit is enabled
						ESPrimaryVersionSpec commit = doCommit(project);
						if (commit == null) {
							// A failed commit only opens a dialog on the active workbench window;
							// result stays OK_INSTANCE.
							Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
							MessageDialog.openError(shell, "Commit problem", "Error commmitting new model to server");
						} else {
							logger.debug("Commited shared project '" + project.getProjectName() + "'");
						}
					}
				} catch (ProjectDirectoryException e) {
					logger.error(ExceptionUtil.getStackTrace(e), e);
					result = new BasicDiagnostic(Diagnostic.ERROR, "com.ixrorex.emf.emodel.manager.edocument", 0, getErrorMessage(uri, EDocumentOperation.NEW), new Object[] {e});
				} catch (ESException e) {
					logger.error(ExceptionUtil.getStackTrace(e), e);
					result = new BasicDiagnostic(Diagnostic.ERROR, "com.ixrorex.emf.emodel.manager.edocument", 0, getErrorMessage(uri, EDocumentOperation.NEW), new Object[] {e});
				}
			} else {
				String errorMessage = getErrorMessage(uri, EDocumentOperation.NEW);
				errorMessage += ": Cannot find project";
				result = new BasicDiagnostic(Diagnostic.ERROR, "com.ixrorex.emf.emodel.manager.edocument", 0, errorMessage, new Object[] { initialRootContent });
			}
		} catch (ProjectDirectoryException e) {
			logger.error(ExceptionUtil.getStackTrace(e), e);
			result = new BasicDiagnostic(Diagnostic.ERROR, "com.ixrorex.emf.emodel.manager.edocument", 0, getErrorMessage(uri, EDocumentOperation.NEW), new Object[] {e});
		}
		if ( result == Diagnostic.OK_INSTANCE) {
			logger.debug("Create new document '" + uri + "' in EMFStore");
		}
		return result;
	}

	
	/**
	 * Locates the project and element for the URI and makes it the current document only when the
	 * element has content. Nothing is saved, and on any error the previous currentURI and
	 * modelElementId are kept.
	 */
	public Diagnostic open(URI uri, Monitor monitor) {
		Diagnostic result;
		try {
			ESLocalProject project = findAndUpdateProject(uri);
			if (project != null) {
				ProjectDirectoryHelper helper = new ProjectDirectoryHelper();
				try {
					Element element = helper.retrieveElement(uri);
					EObject content = helper.getElementContent(element);
					if (content != null) {
						localProject = project;
						modelElementId = (ESModelElementId) localProject.getModelElementId(content);
						this.currentURI = uri;
						result = Diagnostic.OK_INSTANCE;
					} else {
						String baseMessage = "Unable to find model element with URI " + uri + " in project " + project.getProjectName();
						logger.warn(baseMessage);
						String errorMessage = getErrorMessage(uri, EDocumentOperation.OPEN);
						errorMessage += baseMessage;
						result = new BasicDiagnostic(Diagnostic.ERROR, "com.ixrorex.emf.emodel.manager.edocument", 0, errorMessage, new Object[] { uri });
					}
				} catch (ProjectDirectoryException e) {
					logger.error(ExceptionUtil.getStackTrace(e), e);
					result = new BasicDiagnostic(Diagnostic.ERROR, "com.ixrorex.emf.emodel.manager.edocument", 0, getErrorMessage(uri, EDocumentOperation.OPEN), new Object[] { e });
				}
			} else {
				String errorMessage = getErrorMessage(uri, EDocumentOperation.OPEN);
				errorMessage += ": Cannot find project";
				result = new BasicDiagnostic(Diagnostic.ERROR, "com.ixrorex.emf.emodel.manager.edocument", 0, errorMessage, new Object[] { uri });
			}
		} catch (ProjectDirectoryException e) {
			logger.error(ExceptionUtil.getStackTrace(e), e);
			result = new BasicDiagnostic(Diagnostic.ERROR, "com.ixrorex.emf.emodel.manager.edocument", 0, getErrorMessage(uri, EDocumentOperation.OPEN), new Object[] { e });
		}
		return result;
	}

	
	/**
	 * Copies the current contents so the open document is untouched, then creates the copy at the
	 * new URI; because createNew updates currentURI, the service afterwards points at the copy.
	 * With no contents it only logs and returns OK.
	 */
	public Diagnostic saveAs(URI uri, Monitor monitor) {
		Diagnostic result;
		if (getContents() != null) {
			// saveAs. Save a copy of the current content to a new model element
			EObject selectedContents = getContents();
			EObject contentsCopy = EcoreUtil.copy(selectedContents);
			result = createNew(uri, contentsCopy, monitor);
		} else {
			logger.warn("No content for Save As");
			result = Diagnostic.OK_INSTANCE;
		}
		return result;
	}

	
	public Diagnostic save(Monitor monitor) {
		Diagnostic result;

		// Requires a non-null monitor; the task counts a single unit of work.
		monitor.beginTask("Saving...", 1);
		try {
			if (localProject != null) {
				this.localProject.save();
				monitor.worked(1);
				result = Diagnostic.OK_INSTANCE;
				
				// Notify command stack that saving is done
				((BasicCommandStack) getEditingDomain().getCommandStack()).saveIsDone();
				
			} else {
				// getURI may itself return null here, and that null is passed into the message.
				String errMsg = getErrorMessage(getURI(), EDocumentOperation.SAVE) + " Local project is null.";
				result = new BasicDiagnostic(Diagnostic.ERROR, "com.ixrorex.emf.emodel.manager.edocument", 0, errMsg, new Object[] { });
				logger.error("Unable to save(). localProject is null");
			}
		} finally {
			monitor.done();
		}
		return result;
	}

	
	/**
	 * Clears the current URI, flushes the command stack and unhooks the checksum error tracker
	 */
	public Diagnostic close(Monitor monitor) {
		// localProject and modelElementId are kept, so a later open can switch back without them
		// being rebuilt.
		this.currentURI = null;
		ESWorkspaceProviderImpl.getInstance().flushCommandStack();
		
		// Unhook the checksum error tracker
		if ( this.tracker != null ) {
			this.tracker.deactivate();
			this.tracker = null;
		}
		
		return Diagnostic.OK_INSTANCE;
	}

	/**
	 * doCommit signals failure by returning null, and the cause is only in the log.
	 */
	public void commit() throws ESException {
		if (this.doCommit(localProject) == null) {
			throw new ESException("Commit failed (see the log)");
		}
	}

	public void share() throws ESException {
		this.doShare(localProject);
	}

	public void update() throws ESException {
		if (doUpdate(localProject) == null) {
			throw new ESException("Update failed (see the log)");
		}
	}

	public void sync() throws ESException {
		if (doSync(localProject) == null) {
			throw new ESException("Sync failed (see the log)");
		}
	}

	/**
	 * Subclasses return null on failure; commit and createNew rely on this to detect a failed
	 * commit.
	 */
	public abstract ESPrimaryVersionSpec doCommit(ESLocalProject project) throws ESException;
	
	public abstract void doShare(ESLocalProject project) throws ESException;
	
	public abstract ESPrimaryVersionSpec doUpdate(ESLocalProject project) throws ChangeConflictException, ESException;

	public abstract ESPrimaryVersionSpec doSync(ESLocalProject project) throws ESException;


	/**
	 * Without a local project this logs an error and reports no unsaved changes instead of
	 * throwing.
	 */
	public boolean hasUnsavedChanges() {
		boolean result;
		if (this.localProject != null) {
			result = this.localProject.hasUnsavedChanges();
		} else {
			result = false;
			logger.error("localProject is null");
		}
		return result;
	}

	
	/**
	 * Resolves the contents on every call rather than caching them. In URI mode the element is
	 * looked up from currentURI, and in id mode it is looked up by modelElementId in localProject;
	 * every failure path returns null after logging.
	 */
	public EObject getContents() {
		EObject result;
		if (useURIToFindContents) {
			if (currentURI != null) {
				try {
					Element element = helper.retrieveElement(currentURI);
					if ( element != null ) {
						result = helper.getElementContent(element);
					} else {
						logger.warn("Unable to find element with URI " + currentURI);
						result = null;
					}
				} catch (ProjectDirectoryException e) {
					logger.error(ExceptionUtil.getExceptionSummary(e), e);
					result = null;
				}
			} else {
				result = null;
			}
		} else {

			if (this.localProject != null) {
				if (this.modelElementId != null) {
					result = this.localProject.getModelElement(this.modelElementId);
					if (result == null) {
						logger.error("EDocument is inconsistent. Unable to find the model element with id " + modelElementId.getId() + " in project " + localProject.getProjectName());
					}
				} else {
					result = null;
					logger.warn("Model element id not set in project " + localProject.getProjectName());
				}
			} else {
				result = null;
				logger.warn("No local project set in EDocument");
			}
		}
		return result;
	}

	public boolean canHandle(IPersistenceServiceConfiguration.StorageServiceType storageType) {
		boolean result;
		if (storageType == IPersistenceServiceConfiguration.StorageServiceType.EMFSTORE) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * An unshared project, including the case with no local project because isShared then returns
	 * false, logs a warning and counts as up to date (true). An ESException from the server check
	 * yields false.
	 */
	public boolean isUpdated() {
		boolean result;

		if (isShared()) {
			try {
				if ( this.localProject != null) {
					result = this.localProject.isUpdated();
				} else {
					result = false;
					logger.error("localProject is null");
				}
			} catch (ESException e) {
				logger.error(ExceptionUtil.getExceptionSummary(e), e);
				result = false;
			}
		} else {
			// projectName is null when there is no local project, so the warning prints "null".
			String projectName = localProject != null ? localProject.getProjectName() : null;
			logger.warn("Should only call isUpdated() with shared projects. Project '" + projectName + "' is not shared.");
			result = true;
		}
		return result;
	}

	public boolean isShared() {
		boolean result;
		if (this.localProject != null) {
			result = this.localProject.isShared();
		} else {
			result = false;
			logger.error("localProject is null");
		}
		return result;
	}

	public boolean hasUncommitedChanges() {
		boolean result;
		if (this.localProject != null) {
			result = this.localProject.hasUncommitedChanges();
		} else {
			result = false;
			logger.error("localProject is null");
		}
		return result;
	}

	

	public AdapterFactoryProvider getAdapterFactoryProvider() {
		return adapterFactoryProvider;
	}
	
	/**
	 * Must be called before getEditingDomain, which reads the factory from this provider.
	 */
	public void setAdapterFactoryProvider(AdapterFactoryProvider adapterFactoryProvider) {
		this.adapterFactoryProvider = adapterFactoryProvider;
	}	
}
