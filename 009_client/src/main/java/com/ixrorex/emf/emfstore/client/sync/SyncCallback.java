/*
 * Receives the results of a sync run from the controller, which holds one instance and calls it
 * when a sync finishes or gives up.
 */
package com.ixrorex.emf.emfstore.client.sync;

import org.eclipse.emf.emfstore.server.model.versionspec.ESPrimaryVersionSpec;

public interface SyncCallback {

	/**
	 * Shared no-op instance; the controller uses it as its default so it can call the callback
	 * without a null check.
	 */
	public static final SyncCallback NOCALLBACK = new SyncCallback() {
		public void syncCompleted(ESPrimaryVersionSpec version, int updateChangeCount, int commitChangeCount, int conflictsResolvedCount) {}
		public void retryLimitExceeded(int retryLimit) {}
	};
	
	/**
	 * Any count may be -1 when the controller cannot read it from its update or commit callback.
	 */
	public void syncCompleted(ESPrimaryVersionSpec version, int updateChangeCount, int commitChangeCount, int conflictsResolvedCount);
	
	public void retryLimitExceeded(int retryLimit);
	
}
