/*
 * Syncs one local project inside the progress dialog that AbstractEMFStoreUIController supplies.
 * The work is handed to SyncController with a UISyncCallback, and the resulting primary version
 * spec is returned to the caller.
 */
package com.ixrorex.emf.emfstore.controller;

import com.ixrorex.emf.emfstore.client.sync.SyncController;
import com.ixrorex.emf.emfstore.client.sync.UISyncCallback;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.internal.client.ui.controller.AbstractEMFStoreUIController;
import org.eclipse.emf.emfstore.server.exceptions.ESException;
import org.eclipse.emf.emfstore.server.model.versionspec.ESPrimaryVersionSpec;
import org.eclipse.swt.widgets.Shell;

/**
 * Syncs a local project (update, then commit) in a progress dialog and shows the summary.
 */
public class SyncUIController extends AbstractEMFStoreUIController<ESPrimaryVersionSpec> {

	private final ESLocalProject localProject;

	public SyncUIController(Shell shell, ESLocalProject localProject) {
		super(shell);
		this.localProject = localProject;
	}

	@Override
	protected ESPrimaryVersionSpec doRun(IProgressMonitor monitor) throws ESException {
		// A new SyncController and callback are made on each run, so no sync state is kept in this
		// controller between runs.
		return new SyncController(localProject, new UISyncCallback()).sync(monitor);
	}
}
