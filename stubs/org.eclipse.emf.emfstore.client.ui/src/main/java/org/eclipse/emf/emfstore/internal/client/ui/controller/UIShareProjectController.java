/* Replacement (stubs/) for EMFStore's UIShareProjectController: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.client.ui.controller;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.ESUsersession;
import org.eclipse.emf.emfstore.server.exceptions.ESException;
import org.eclipse.swt.widgets.Shell;

/**
 * Shares a local project through a session, showing progress and failure.
 */
public class UIShareProjectController extends AbstractEMFStoreUIController<ESLocalProject> {

	private final ESUsersession usersession;

	private final ESLocalProject localProject;

	public UIShareProjectController(Shell shell, ESUsersession usersession, ESLocalProject localProject) {
		super(shell);
		this.usersession = usersession;
		this.localProject = localProject;
	}

	@Override
	protected ESLocalProject doRun(IProgressMonitor monitor) throws ESException {
		localProject.shareProject(usersession, monitor);
		return localProject;
	}
}
