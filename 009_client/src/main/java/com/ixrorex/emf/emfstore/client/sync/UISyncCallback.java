/*
 * Shows the sync result to the user in a dialog built from the counts that are known, and shows an
 * error dialog when the retry limit is reached.
 */
package com.ixrorex.emf.emfstore.client.sync;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.emfstore.server.model.versionspec.ESPrimaryVersionSpec;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

/**
 * Sync callback which provides visual feedback to the sync process.
 *
 */
public class UISyncCallback implements SyncCallback {

	public void syncCompleted(ESPrimaryVersionSpec version, int updateChangeCount, int commitChangeCount, int conflictsResolvedCount) {
		
		String message = "";
		List<String> messages = new ArrayList<String>();
		// Counts equal to -1 are unknown and left out of the message.
		if (updateChangeCount != SyncUpdateCallback.UNKNOWN_CHANGE_COUNT) {
			messages.add(updateChangeCount + " updates from server");
		}
		
		if (commitChangeCount != -1) {
			messages.add(commitChangeCount + " commits to server");
		}
		
		if (conflictsResolvedCount != -1) {
			messages.add(conflictsResolvedCount + " conflicts resolved");
		}
		
		if (messages.size() > 0) {
			// Counts 0, 2 and -1 give "0 updates from server, 2 commits to server"; three zeros
			// give "Server already up to date."; all three unknown leave the list empty and give
			// "Server synchronized."
			if (updateChangeCount != 0 || commitChangeCount != 0 || conflictsResolvedCount != 0) {
				for (Iterator<String> i = messages.iterator(); i.hasNext();) {
					message += i.next();
					
					if (i.hasNext()) {
						message += ", ";
					}
				}
			}
			else {
				message = "Server already up to date.";
			}
		}
		else {
			message = "Server synchronized.";
		}
		
		// Needs the UI thread and an active workbench window.
		MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Sync with server successful ", message);
		
	}
	
	/**
	 * Tells the user how many retries were tried before the sync gave up.
	 */
	public void retryLimitExceeded(int retryLimit) {
		MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
									"Retry limit exceeded", 
									"Exceeded " + retryLimit + " sync retries. Server contention high, try again.");

	}


}
