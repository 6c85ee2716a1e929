/*
 * Runs EMFStore commit, update and sync for the edocument's local project from the Eclipse UI. A
 * preference decides, on each call, whether to open the platform's change-review dialogs or to run
 * the work in a plain progress dialog. On the progress-dialog path, the inner runnables Committer
 * and Updater (and SyncController for sync) store the resulting version, which the outer method
 * reads once the dialog returns. Each operation then passes that version to cleanUpCommandStack,
 * so the command stack is flushed only after a version was actually obtained.
 */
package com.bravofen.emf.edocument.ui.persistenceservice;

import com.ixrorex.emf.edocument.interactive.dialog.UIUtils;
import com.ixrorex.emf.edocument.persist.IEDocumentPersistenceService;
import com.ixrorex.emf.edocument.persist.emfstore.AbstractEMFStoreEDocumentPersistenceService;
import com.ixrorex.emf.emfstore.client.sync.SyncCommitCallback;
import com.ixrorex.emf.emfstore.client.sync.SyncController;
import com.ixrorex.emf.emfstore.client.sync.SyncUpdateCallback;
import com.ixrorex.emf.emfstore.client.ui.preferences.PreferenceUtils;
import com.ixrorex.emf.emfstore.controller.SyncUIController;
import com.ixrorex.emf.emodel.util.ExceptionUtil;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.ui.ESUIControllerFactory;
import org.eclipse.emf.emfstore.server.exceptions.ESException;
import org.eclipse.emf.emfstore.server.model.versionspec.ESPrimaryVersionSpec;
import org.eclipse.emf.emfstore.server.model.versionspec.ESVersionSpec;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;

/**
 * An emfstore persistence service that is interactive.
 *
 */
public class InteractiveEMFStoreEDocumentPersistenceService
		extends AbstractEMFStoreEDocumentPersistenceService {

	    /**
	     * Static, so the inner runnables and the outer methods log through the same logger.
	     */
	    private static Logger logger = Logger.getLogger( InteractiveEMFStoreEDocumentPersistenceService.class );
	    
	    
	public InteractiveEMFStoreEDocumentPersistenceService() {
		super();
	}

	/**
	 * Commits the superclass's localProject field under the dialog's monitor and keeps the new
	 * version for doCommit to read after the run.
	 */
	public class Committer implements IRunnableWithProgress {

		ESPrimaryVersionSpec version;
		
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

			try {
				// The commit message is always the fixed text "Commit"; the callback decides how
				// commit-time events are handled.
				this.version = localProject.commit("Commit", new SyncCommitCallback(), monitor );
			} catch (ESException e) {
				logger.error(ExceptionUtil.getStackTrace(e), e);
				// A null version tells doCommit that nothing was committed, so cleanUpCommandStack
				// leaves the undo history intact.
				this.version = null;
			}
		}	
		
		/**
		 * Returns null if run never finished or the commit failed.
		 */
		public ESPrimaryVersionSpec getVersion() {
			return this.version;
		}
	 }


	/** 
	 * {@link AbstractEMFStoreEDocumentPersistenceService#doCommit(ESLocalProject)}
	 */
	@Override
	public ESPrimaryVersionSpec doCommit( ESLocalProject localProject) {
		
		ESPrimaryVersionSpec version = null;
		
		// When changes should be presented, the platform controller shows its own dialogs and
		// returns the version directly.
		if (PreferenceUtils.shouldPresentChanges()) {			
			version = ESUIControllerFactory.INSTANCE.commitProject( PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), localProject);
		} else {

				Committer committer = new Committer();

				ProgressMonitorDialog dlg = new ProgressMonitorDialog(UIUtils.getShell());
				try {
					dlg.setOpenOnRun(true);
					// With fork false the runnable runs in the UI thread and this call returns
					// only after it ends, so getVersion below sees the final value; cancelable
					// true lets the user cancel through the monitor.
					dlg.run(false, true, committer);
				
				} catch (InvocationTargetException e) {
					// Logs the runnable's own exception rather than the wrapper, so the real cause
					// shows in the log.
					logger.error(ExceptionUtil.getStackTrace(e.getTargetException()), e.getTargetException());
				} catch (InterruptedException e) {
				} catch (OperationCanceledException e) {
					//User cancelled the operation.
				}
				// On error or cancellation the committer's version is still null.
				version = committer.getVersion();
				            
		}
		
		cleanUpCommandStack(version);

		return version;
		
	}
	

	public void doShare(ESLocalProject project)
	{
		ESUIControllerFactory.INSTANCE.shareProject(PlatformUI.getWorkbench()
			.getActiveWorkbenchWindow().getShell(), project);
	}
		
	
	/**
	 * Same pattern as Committer, but updates the project to the server's HEAD version.
	 */
	public class Updater implements IRunnableWithProgress {

		ESPrimaryVersionSpec version;
		
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

			try {
				this.version = localProject.update(ESVersionSpec.FACTORY.createHEAD(), new SyncUpdateCallback(), monitor);
			} catch (ESException e) {
				logger.error(ExceptionUtil.getStackTrace(e), e);
				this.version = null;
			}
		}
		

		public ESPrimaryVersionSpec getVersion() {
			return this.version;
		}

	 }
	
	/**
	 * Updates if there are changes on the server.
	 */
	@Override
	public ESPrimaryVersionSpec doUpdate( ESLocalProject localProject) {
		
		ESPrimaryVersionSpec version = null;
		if (PreferenceUtils.shouldPresentChanges()) {
			version = ESUIControllerFactory.INSTANCE.updateProject( PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), localProject);
		} else {
			Updater updater = new Updater();

			ProgressMonitorDialog dlg = new ProgressMonitorDialog(UIUtils.getShell());
			try {
				dlg.setOpenOnRun(true);
				// Runs in the UI thread and is cancelable, as in doCommit.
				dlg.run(false, true, updater);
			} catch (InvocationTargetException e) {
				logger.error(ExceptionUtil.getStackTrace(e.getTargetException()), e.getTargetException());
			} catch (InterruptedException e) {
			} catch (OperationCanceledException e) {
				//User cancelled the operation.
			}
			version = updater.getVersion();
		}
		
		cleanUpCommandStack(version);

		return version;
	}

	
	@Override
	public IEDocumentPersistenceService.SharedObjectState getObjectState(Object arg0) {
		// Reports CLEAN for every object, whatever is passed in.
		return IEDocumentPersistenceService.SharedObjectState.CLEAN;
	}


	@Override
	public ESPrimaryVersionSpec doSync(ESLocalProject localProject) throws ESException {
		
		ESPrimaryVersionSpec version = null;

		if (PreferenceUtils.shouldPresentChanges()) {			
			
			SyncUIController controller = new SyncUIController( PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), localProject);
			
			// The controller's result is cast, so it must be a primary version spec or null.
			version = (ESPrimaryVersionSpec) controller.execute();
			  
		} else {
			
			
			SyncController syncController = new SyncController(localProject);
			ProgressMonitorDialog dlg = new ProgressMonitorDialog(UIUtils.getShell());
			try {
				dlg.setOpenOnRun(true);
				// Also enables cancel explicitly before running the sync controller.
				dlg.setCancelable(true);
				dlg.run(false, true, syncController);
			} catch (InvocationTargetException e) {
				logger.error(ExceptionUtil.getStackTrace(e.getTargetException()), e.getTargetException());
			} catch (InterruptedException e) {
			} catch (OperationCanceledException e) {
				//User cancelled the operation.
			} catch (WrappedException e) {
				// Unlike commit and update, a wrapped failure is shown to the user and rethrown,
				// so cleanUpCommandStack is skipped and the caller receives the exception.
				MessageDialog.openError(UIUtils.getShell(), "Sync failed", e.getMessage());
				throw e;
			}
			version = syncController.getVersionSpec();
			            
		}
		cleanUpCommandStack(version);

		return version;
	}	
	
	
	/**
	 * Flushes the command stack once a version has been obtained.
	 * 
	 * @param version
	 */
	private void cleanUpCommandStack( ESPrimaryVersionSpec version ){

		// Null means the operation failed or was cancelled, so the undo history is kept.
		if ( version != null ){			
			this.getEditingDomain().getCommandStack().flush();
		}

	}
	
}
