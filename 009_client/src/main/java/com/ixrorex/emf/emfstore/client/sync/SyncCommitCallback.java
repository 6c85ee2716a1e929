/*
 * Commit callback that approves every commit and counts how many change packages were inspected;
 * the controller reads the count back to report it.
 */
package com.ixrorex.emf.emfstore.client.sync;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.callbacks.ESCommitCallback;
import org.eclipse.emf.emfstore.common.model.ESModelElementIdToEObjectMapping;
import org.eclipse.emf.emfstore.server.model.ESChangePackage;

public class SyncCommitCallback implements ESCommitCallback{

	/**
	 * Grows once for each inspectChanges call and is never reset, so a reused instance keeps
	 * counting across commits.
	 */
	int commitChangeCount = 0;
	
	/**
	 * Always answers true, whatever the local project state.
	 */
	public boolean baseVersionOutOfDate(ESLocalProject localProject, IProgressMonitor monitor) {
		return true;
	}

	/**
	 * Accepts every change package; the count rises by one for each package, not for each
	 * operation inside it.
	 */
	public boolean inspectChanges(ESLocalProject localProject, ESChangePackage changePackage, ESModelElementIdToEObjectMapping idToEObjectMapping) {
		commitChangeCount++;
		return true;
	}

	public void noLocalChanges(ESLocalProject localProject) {
	}

	
	public int getCommitChangeCount() {
		return commitChangeCount;
	}
}
