package com.ixrorex.emf.emfstore.controller;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.ESRemoteProject;
import org.eclipse.emf.emfstore.internal.client.model.ESWorkspaceProviderImpl;
import org.eclipse.emf.emfstore.internal.client.ui.controller.AbstractEMFStoreUIController;
import org.eclipse.emf.emfstore.server.exceptions.ESException;
import org.eclipse.swt.widgets.Shell;

/**
 * Checks a server project out into a new local project, in a progress dialog. The local project takes the
 * server project's name, numbered if a local project already has it (local project names locate documents).
 */
public class UICheckoutController extends AbstractEMFStoreUIController<ESLocalProject> {

	private final ESRemoteProject remoteProject;

	public UICheckoutController(Shell shell, ESRemoteProject remoteProject) {
		super(shell);
		this.remoteProject = remoteProject;
	}

	@Override
	protected ESLocalProject doRun(IProgressMonitor monitor) throws ESException {
		String name = remoteProject.getProjectName();
		for (int n = 2; isLocalProjectName(name); n++) {
			name = remoteProject.getProjectName() + " (" + n + ")";
		}
		return remoteProject.checkout(name, monitor);
	}

	private static boolean isLocalProjectName(String name) {
		return ESWorkspaceProviderImpl.getInstance().getWorkspace().getLocalProjects().stream()
				.anyMatch(project -> project.getProjectName().equals(name));
	}
}
