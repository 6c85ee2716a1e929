/*
 * Synchronizes a local EMFStore project with its server as a progress-reporting runnable. run
 * calls sync, which does a plain update when nothing is uncommitted, or else locks the project,
 * updates, commits with the lock's transaction id and unlocks on any other outcome. Update and
 * commit go through overridable helpers that use the stored callbacks when present, and the change
 * counts are read back from the default callback types and passed to the SyncCallback.
 * ESExceptions are logged and shown in an error dialog rather than rethrown, and the result stays
 * available through getVersionSpec. A private retry loop offers the same update and commit without
 * a lock.
 */
package com.ixrorex.emf.emfstore.client.sync;

import com.ixrorex.utils.exception.ExceptionUtils;
import com.ixrorex.utils.timer.StopWatch;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.callbacks.ESCommitCallback;
import org.eclipse.emf.emfstore.client.callbacks.ESUpdateCallback;
import org.eclipse.emf.emfstore.internal.client.model.exceptions.ChangeConflictException;
import org.eclipse.emf.emfstore.server.exceptions.ESException;
import org.eclipse.emf.emfstore.server.exceptions.ESUpdateRequiredException;
import org.eclipse.emf.emfstore.server.model.versionspec.ESPrimaryVersionSpec;
import org.eclipse.emf.emfstore.server.model.versionspec.ESVersionSpec;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;

public class SyncController implements IRunnableWithProgress {

	private static Logger logger = Logger.getLogger(SyncController.class);
	
	ESLocalProject localProject;
	SyncCallback syncCallback;
	ESUpdateCallback updateCallback;
	ESCommitCallback commitCallback;
	/**
	 * Written only by run when sync returns; stays null until then and also after a failed sync.
	 */
	ESPrimaryVersionSpec versionSpec;
	/**
	 * Created afresh by each updateAndCommit call; the stopwatch helpers need it to be non-null.
	 */
	StopWatch stopWatch;
	
	/**
	 * Default constructor - uses default update/commit handlers
	 * 
	 * @param localProject
	 */
	public SyncController(ESLocalProject localProject) {
		// Passes the no-op callback so the sync methods can always call syncCallback.
		this(localProject, SyncCallback.NOCALLBACK);
	}

	/**
	 * Constructor using default update/commit handlers
	 * 
	 * @param localProject
	 * @param syncCallback
	 */
	public SyncController(ESLocalProject localProject, SyncCallback syncCallback) {
		
		// Each controller gets its own default callbacks, so counts start at 0 but accumulate if
		// the same controller syncs more than once.
		this(localProject, syncCallback, new SyncUpdateCallback(), new SyncCommitCallback());
		
	}
	
	/**
	 * Detailed constructor
	 * 
	 * @param localProject
	 * @param syncCallback
	 * @param updateCallback
	 * @param commitCallback
	 */
	public SyncController(ESLocalProject localProject, SyncCallback syncCallback, ESUpdateCallback updateCallback, ESCommitCallback commitCallback) {
		// syncCallback must not be null because it is called without a check; a null update or
		// commit callback makes the helpers fall back to the overloads without a callback.
		this.localProject = localProject;
		this.syncCallback = syncCallback;
		this.updateCallback = updateCallback;
		this.commitCallback = commitCallback;
	}
	
	/**
	 * Sync changes
	 *  
	 * @param monitor 
	 * @return version that was synched
	 * @throws ESException
	 */
	public ESPrimaryVersionSpec sync(IProgressMonitor monitor) throws ESException {
		// This starting value is overwritten on both branches below.
		ESPrimaryVersionSpec version = localProject.getBaseVersion();
		
		// Uncommitted changes pick the locked update/commit path; otherwise only a server update
		// is done.
		boolean needsCommit = localProject.hasUncommitedChanges();
		if (needsCommit) {
			version = updateAndCommit(monitor);
		}
		else {
			version = update(monitor);
		}
			
		return version;
	}
	
	/**
	 * Update with server (without commit).
	 * 
	 * @param monitor
	 * @return
	 * @throws ESException
	 */
	private ESPrimaryVersionSpec update(IProgressMonitor monitor) throws ESException {
		
		// Returned unchanged when the project is already up to date.
		ESPrimaryVersionSpec version = localProject.getBaseVersion();

		// All 10 units go to the single update step, or to monitor.worked when no update is
		// needed.
		monitor.beginTask("Sync update started", 10);
		
		try {
			boolean needsUpdate = !localProject.isUpdated();
			
			if (needsUpdate) {
				SubMonitor subMonitor = SubMonitor.convert(monitor, "Updating", 10);
				
				try {
					subMonitor.newChild(10);
					version = update(localProject, updateCallback, subMonitor);
				}
				catch(ChangeConflictException e) {
					// Conflicts become ESException so callers of sync deal with one checked
					// exception type.
					throw new ESException("New changes were committed to a project.", e);
				}
			}
			else {
				monitor.worked(10);
			}

			// Called even when no update ran, reporting the callbacks' running totals.
			syncCallback.syncCompleted(version, getUpdateChangeCount(), getCommitChangeCount(), getConflictsResolvedCount());
		}
		
		finally {
			// done runs even when the update throws.
			if (monitor != null) {
				monitor.done();
			}		
		}

		return version;
	}
	
	/**
	 * Update with server with lock/commit/unlock mechanism. Ensures that an update/commit sequence won't get muddled up by
	 * interfering commits.
	 * 
	 * Steps:
	 * 
	 * 1) Update to clean sandbox of non-local changes
	 * 2) Build up local changes based on known server state
	 * 3) Commit local changes to server
	 * 
	 * Note that step #3 uses a lock mechanism - after all update/commit operations are complete, "unlock()" is called
	 * as part of a "finally" block to ensure that the lock is released and that the server doesn't have to wait for 
	 * the lock to timeout. There remain some conditions under which this can't be guaranteed, such as a network outage,
	 * power outage, or server resource exhaustion - in these circumstances, only locking timeout will re-enable the
	 * server.
	 * 
	 * In order to complete the project lock request, a timeout value must be specified, for 10 seconds. This is the max 
	 * time allotted to the client to perform all updates, changes, and commits.
	 * 
	 * @param monitor
	 * @return
	 * @throws ESException
	 */
	private ESPrimaryVersionSpec updateAndCommit(IProgressMonitor monitor) throws ESException {
		
		ESPrimaryVersionSpec version = localProject.getBaseVersion();
		// 10000 ms, that is 10 seconds, passed to lock as the time allowed.
		long lockTimeout = 10000;

		// A new stopwatch per call, so the timings logged at the end cover only this run.
		stopWatch = new StopWatch("Sync update/commit task");
		
		// Thirty units in three steps of 10: lock, update, then either commit or the unlock in the
		// finally block; for example, locking, updating and having nothing to commit gives 10 + 10
		// + 10 for the unlock.
		monitor.beginTask("Sync update/commit started", 30);
		
		String transactionId = null;
		// Set only after the commit with the transaction id returns; the finally block then skips
		// the explicit unlock, because that commit is taken to release the lock.
		boolean commitAndUnlockSuccessful = false;
		
		try {
			startStopWatchTask("Lock project " + localProject.getProjectName());
			
			SubMonitor subMonitor = SubMonitor.convert(monitor, "Locking project", 10);
			// A null id means the lock was not granted within lockTimeout.
			transactionId = localProject.lock(lockTimeout, subMonitor);
			
			subMonitor.newChild(10);
			
			if (transactionId != null) {
				// Both states are read again after locking, because the server or the project may
				// have changed since sync checked them.
				boolean needsUpdate = !localProject.isUpdated();
				boolean needsCommit = localProject.hasUncommitedChanges();
	
				if (needsUpdate) {
					startStopWatchTask("Update project " + localProject.getProjectName());
					
					subMonitor = SubMonitor.convert(monitor, "Updating project " + localProject.getProjectName(), 10);
					
					try {
						subMonitor.newChild(10);
						version = update(localProject, updateCallback, subMonitor);
					}
					catch(ChangeConflictException e) {
						// The lock is still released by the finally block after this exception.
						throw new ESException("Conflict during project update", e);
					}
				}
				else {
					monitor.worked(10);
				}
				
	
				if (needsCommit) {
					startStopWatchTask("Commit/unlock project " + localProject.getProjectName());
					
					subMonitor = SubMonitor.convert(monitor, "Committing and unlocking project " + localProject.getProjectName(), 10);
					
					try {
						subMonitor.newChild(10);
						// Passing the transaction id ties the commit to the lock taken above.
						version = commit(transactionId, localProject, commitCallback, subMonitor);
						commitAndUnlockSuccessful = true;
					}
					catch (ESUpdateRequiredException e) {
						// No retry happens on this path; the caller receives the wrapped
						// exception.
						throw new ESException("Update required before commit", e);
					}
				}
				else {
					monitor.worked(10);
				}
				
				syncCallback.syncCompleted(version, getUpdateChangeCount(), getCommitChangeCount(), getConflictsResolvedCount());
			}
			else {
				// When the lock is not granted, syncCompleted is not called and the base version
				// is returned.
				logger.warn("Lock acquire timeout: unable to acquire lock in " + lockTimeout + " ms");
			}
	
		}
		finally {
			// Reached when there was nothing to commit, the commit threw, or an earlier step
			// failed; in each case a held lock still has to be released.
			if (!commitAndUnlockSuccessful) {
				
				SubMonitor subMonitor = SubMonitor.convert(monitor, "Unlock project " + localProject.getProjectName(), 10);
				
				// With no transaction id there is no lock to release, so only the progress is
				// advanced.
				if (transactionId != null) {
					subMonitor.newChild(10);
					// A failed unlock is only logged.
					boolean unlocked = localProject.unlock(transactionId, subMonitor);
					if (!unlocked) {
						logger.error("Unable to unlock project " + localProject.getProjectName());
					}
				}
				else {
					monitor.worked(10);
				}				
			}
			
			// Stops whichever phase was still being timed before the timings are logged.
			stopStopWatchTask();

			if (stopWatch.getTaskCount() > 0) {
				logger.debug(stopWatch.toString());
				logger.debug("\n" + stopWatch.prettyPrint());
			}
	
			if (monitor != null) {
				monitor.done();
			}		
		}
		
		return version;
	}
	
	/**
	 * With a callback the project is updated to HEAD through it; otherwise the overload without a
	 * callback is used.
	 */
	protected ESPrimaryVersionSpec update(ESLocalProject localProject, ESUpdateCallback updateCallback, IProgressMonitor monitor) 
																			throws ChangeConflictException, ESException {
		ESPrimaryVersionSpec version = null;
		if (updateCallback != null) {
			version = localProject.update(ESVersionSpec.FACTORY.createHEAD(), updateCallback, monitor);
		}
		else {
			version = localProject.update(monitor);
		}
		return version;
	}
	
	/**
	 * Commit under the lock's transaction id, with the fixed message "Commit".
	 */
	protected ESPrimaryVersionSpec commit(String transactionId, ESLocalProject localProject, ESCommitCallback commitCallback, IProgressMonitor monitor) 
																	throws ChangeConflictException, ESException {
		ESPrimaryVersionSpec version = null;
		if (commitCallback != null) {
			version = localProject.commit(transactionId, "Commit", commitCallback, monitor);
		}
		else {
			version = localProject.commit(transactionId, monitor);
		}
		return version;
	}
	
	/**
	 * Sync changes
	 *  
	 * @param monitor 
	 * @return version that was synched
	 * @throws ESException
	 */
	private ESPrimaryVersionSpec syncNoTransaction(IProgressMonitor monitor) throws ESException {
		
		// Retry loop without locking: a conflict during update or an update-required error during
		// commit sends it round again to update and then commit.
		ESPrimaryVersionSpec version = localProject.getBaseVersion();
		
		// Because retryCount is raised before the check below, at most two passes do work: pass 1
		// (count 1) and pass 2 (count 2) run, and pass 3 (count 3) stops and reports the limit.
		int retryLimit = 3;
		
		// 3 * 10 * 2 = 60 units, two 10-unit steps (update, commit) for each retry.
		monitor.beginTask("Sync", retryLimit * 10 * 2);
		
		try {
			int retryCount = 0;
	
			boolean needsUpdate = !localProject.isUpdated();
			boolean needsCommit = localProject.hasUncommitedChanges();
	
			while (needsUpdate || needsCommit) {
				retryCount++;
	
				if (retryCount >= retryLimit) {
					logger.warn("Exceeded sync limit of " + retryLimit + " retries.");
					syncCallback.retryLimitExceeded(retryLimit);
					break;
				}
				
				if (monitor.isCanceled()) {
					break;
				}
				
				SubMonitor subMonitor = SubMonitor.convert(monitor, "Update " + retryCount, 10);
				
				if (needsUpdate) {
					try {
						subMonitor.newChild(10);
						version = update(localProject, updateCallback, subMonitor);
						needsUpdate = false;
					}
					catch(ChangeConflictException e) {
						needsUpdate = true;
						// needsUpdate stays true, so the next pass tries the update again before
						// any commit.
						continue;
					}
				}
				
				if (monitor.isCanceled()) {
					break;
				}
				
				subMonitor = SubMonitor.convert(monitor, "Commit " + retryCount, 10);
				
				if (needsCommit) {
					try {
						subMonitor.newChild(10);
						// Commit without a transaction id, since no lock is held here.
						version = commit(localProject, commitCallback, subMonitor);
						needsCommit = false;
					}
					catch (ESUpdateRequiredException e) {
						// Sets the loop up to update and then commit again on the next pass.
						needsUpdate = true;
					}
				}
			}
			
			// Skipped when the loop ended through cancellation or the retry limit with work left.
			if (!needsCommit && !needsUpdate) {
				syncCallback.syncCompleted(version, getUpdateChangeCount(), getCommitChangeCount(), getConflictsResolvedCount());
			}
		}
		finally {
			if (monitor != null) {
				monitor.done();
			}
		}
		
		return version;
	}
	
	protected ESPrimaryVersionSpec commit(ESLocalProject localProject, ESCommitCallback commitCallback, IProgressMonitor monitor) 
																															throws ChangeConflictException, ESException {
		ESPrimaryVersionSpec version = null;
		if (commitCallback != null) {
			version = localProject.commit("Commit", commitCallback, monitor);
		}
		else {
			version = localProject.commit(monitor);
		}
		return version;
	}
	
	/**
	 * -1, equal to SyncUpdateCallback.UNKNOWN_CHANGE_COUNT, when the update callback is null or
	 * not a SyncUpdateCallback.
	 */
	protected int getUpdateChangeCount() {
		int count = -1;
		
		if (updateCallback != null && updateCallback instanceof SyncUpdateCallback) {
			count = ((SyncUpdateCallback)updateCallback).getUpdateChangeCount();
		}
		
		return count;
	}
	
	/**
	 * -1 when the commit callback is null or not a SyncCommitCallback.
	 */
	protected int getCommitChangeCount() {
		int count = -1;
		
		if (commitCallback != null && commitCallback instanceof SyncCommitCallback) {
			count = ((SyncCommitCallback)commitCallback).getCommitChangeCount();
		}
		
		return count;
	}

	/**
	 * Read from the update callback, because conflicts are resolved there during update.
	 */
	protected int getConflictsResolvedCount() {
		int count = -1;
		
		if (updateCallback != null && updateCallback instanceof SyncUpdateCallback) {
			count = ((SyncUpdateCallback)updateCallback).getConflictsResolvedCount();
		}
		
		return count;
	}
	
	/**
	 * Entry point for a progress service; ESExceptions are shown to the user instead of being
	 * rethrown, so the caller gets no exception for them.
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException,	InterruptedException {
		
		try {
			versionSpec = sync(monitor);
		}
		catch(ESException e) {
			logger.error(ExceptionUtils.getStackTrace(e), e);
			MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
									"Problem sync'ing with Regatta Server", e.getMessage());			
		}

	}

	public ESPrimaryVersionSpec getVersionSpec() {
		return versionSpec;
	}
	
	/**
	 * Ends any running task first so each phase gets its own timing entry.
	 */
	protected void startStopWatchTask(String taskName) {
		if (stopWatch.isRunning()) {
			stopWatch.stop();
		}
		stopWatch.start(taskName);
	}
	
	protected void stopStopWatchTask() {
		if (stopWatch.isRunning()) {
			stopWatch.stop();
		}
	}


}
