/*
 * Update callback that accepts every incoming change, counts the change packages received and
 * resolves every conflict by one fixed policy. By default local operations win; KEEP_THEIR_CHANGES
 * keeps the remote side instead. Both counters only grow over the life of an instance, and the
 * sync controller reads them after an update to report totals, so one instance per sync run gives
 * counts for that run alone.
 */
package com.ixrorex.emf.emfstore.client.sync;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.callbacks.ESUpdateCallback;
import org.eclipse.emf.emfstore.common.model.ESModelElementIdToEObjectMapping;
import org.eclipse.emf.emfstore.server.ESConflict;
import org.eclipse.emf.emfstore.server.ESConflictSet;
import org.eclipse.emf.emfstore.server.model.ESChangePackage;

public class SyncUpdateCallback implements ESUpdateCallback{

	private static Logger logger = LogManager.getLogger(SyncUpdateCallback.class);
	
	/**
	 * Sentinel meaning a count could not be read; the controller's getters return the same value.
	 */
	public static final int UNKNOWN_CHANGE_COUNT = -1;
	
	enum ConflictResolutionPolicy {KEEP_MY_CHANGES, KEEP_THEIR_CHANGES};
	
	private int updateChangeCount = 0;
	private int conflictsResolvedCount = 0;
	
	/**
	 * Local changes win unless the policy is changed through the setter.
	 */
	private ConflictResolutionPolicy conflictResolutionPolicy = ConflictResolutionPolicy.KEEP_MY_CHANGES; 
	
	public boolean inspectChanges(ESLocalProject project, List<ESChangePackage> changes,
			ESModelElementIdToEObjectMapping idToEObjectMapping) {
		
		// Adds the number of change packages, not operations; for example, two updates bringing 3
		// and 2 packages leave 5.
		updateChangeCount += changes.size();
		
		
		
		return true;
	}
	

	public void noChangesOnServer() {
		
	}

	/**
	 * Resolves each conflict in the set by the current policy and returns true so the update goes
	 * on.
	 */
	public boolean conflictOccurred(ESConflictSet changeConflictSet, IProgressMonitor monitor) {
		
		Set<ESConflict> conflicts = changeConflictSet.getConflicts();
		
		for (ESConflict conflict : conflicts) {

			switch(conflictResolutionPolicy) {
			case KEEP_MY_CHANGES :
				// Passes all local operations as accepted and all remote operations as rejected.
				conflict.resolveConflict(conflict.getLocalOperations(), conflict.getRemoteOperations());
				conflictsResolvedCount++;
				break;
			case KEEP_THEIR_CHANGES :
				// Accepts no local operations and rejects no remote ones, so the remote side is
				// kept.
				conflict.resolveConflict(new LinkedHashSet<>(), new LinkedHashSet<>());
				conflictsResolvedCount++;
				break;
			}
			
		}
		
		// Logs the running total over the instance's life, not only this set.
		logger.debug(conflictsResolvedCount + " conflicts were found and resolved.");
		
		return true;
	}
	
	public int getUpdateChangeCount() {
		return updateChangeCount;
	}

	public int getConflictsResolvedCount() {
		return conflictsResolvedCount;
	}
	
	public ConflictResolutionPolicy getConflictResolutionPolicy() {
		return conflictResolutionPolicy;
	}

	public void setConflictResolutionPolicy(ConflictResolutionPolicy conflictResolutionPolicy) {
		this.conflictResolutionPolicy = conflictResolutionPolicy;
	}
}
