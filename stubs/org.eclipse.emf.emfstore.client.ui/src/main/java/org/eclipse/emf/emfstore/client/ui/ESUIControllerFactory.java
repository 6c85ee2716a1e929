/* Replacement (stubs/) for EMFStore's ESUIControllerFactory: only the members this project calls, as JFace dialogs around the client operations. */
package org.eclipse.emf.emfstore.client.ui;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.ESRemoteProject;
import org.eclipse.emf.emfstore.client.ESUsersession;
import org.eclipse.emf.emfstore.client.callbacks.ESCommitCallback;
import org.eclipse.emf.emfstore.client.callbacks.ESUpdateCallback;
import org.eclipse.emf.emfstore.common.model.ESModelElementIdToEObjectMapping;
import org.eclipse.emf.emfstore.internal.client.model.ESWorkspaceProviderImpl;
import org.eclipse.emf.emfstore.internal.client.ui.controller.AbstractEMFStoreUIController;
import org.eclipse.emf.emfstore.internal.client.ui.controller.UIShareProjectController;
import org.eclipse.emf.emfstore.server.ESConflict;
import org.eclipse.emf.emfstore.server.ESConflictSet;
import org.eclipse.emf.emfstore.server.exceptions.ESException;
import org.eclipse.emf.emfstore.server.model.ESChangePackage;
import org.eclipse.emf.emfstore.server.model.versionspec.ESPrimaryVersionSpec;
import org.eclipse.emf.emfstore.server.model.versionspec.ESVersionSpec;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

/**
 * The EMFStore operations with dialogs: each runs with a progress dialog, asks before changing the server or the
 * project, and shows failures (returning <code>null</code>).
 */
public class ESUIControllerFactory {

	public static final ESUIControllerFactory INSTANCE = new ESUIControllerFactory();

	/**
	 * Commits after asking; an out-of-date project is first updated if the user agrees.
	 *
	 * @return the new base version, <code>null</code> on failure
	 */
	public ESPrimaryVersionSpec commitProject(final Shell shell, final ESLocalProject localProject) {
		return new AbstractEMFStoreUIController<ESPrimaryVersionSpec>(shell) {
			@Override
			protected ESPrimaryVersionSpec doRun(IProgressMonitor monitor) throws ESException {
				// The log message is fixed as "Commit" here, whereas EMFStore's commit controller
				// opens a dialog where the user enters the log message.
				return localProject.commit("Commit", new ESCommitCallback() {
					public boolean baseVersionOutOfDate(ESLocalProject project, IProgressMonitor m) {
						if (!confirm("Commit", project.getProjectName() + " is out of date. Update it first?")) {
							return false;
						}
						try {
							project.update(ESVersionSpec.FACTORY.createHEAD(), updateCallback(shell), m);
						} catch (ESException e) {
							throw new WrappedException(e);
						}
						return true;
					}

					public boolean inspectChanges(ESLocalProject project, ESChangePackage changes, ESModelElementIdToEObjectMapping mapping) {
						return confirm("Commit", "Commit " + changes.size() + " changes of " + project.getProjectName() + "?");
					}

					public void noLocalChanges(ESLocalProject project) {
						MessageDialog.openInformation(shell, "Commit", project.getProjectName() + " has no changes to commit.");
					}
				}, monitor);
			}
		}.execute();
	}

	/**
	 * Updates after asking; each conflict is resolved by the user.
	 *
	 * @return the new base version, <code>null</code> on failure
	 */
	public ESPrimaryVersionSpec updateProject(final Shell shell, final ESLocalProject localProject) {
		return new AbstractEMFStoreUIController<ESPrimaryVersionSpec>(shell) {
			@Override
			protected ESPrimaryVersionSpec doRun(IProgressMonitor monitor) throws ESException {
				return localProject.update(ESVersionSpec.FACTORY.createHEAD(), updateCallback(shell), monitor);
			}
		}.execute();
	}

	private ESUpdateCallback updateCallback(final Shell shell) {
		return new ESUpdateCallback() {
			public boolean inspectChanges(ESLocalProject project, List<ESChangePackage> changes, ESModelElementIdToEObjectMapping mapping) {
				int count = changes.stream().mapToInt(ESChangePackage::size).sum();
				return MessageDialog.openQuestion(shell, "Update", "Apply " + count + " changes of " + changes.size() + " new versions to " + project.getProjectName() + "?");
			}

			public void noChangesOnServer() {
				MessageDialog.openInformation(shell, "Update", "No new changes on the server.");
			}

			// Conflicts are settled here one at a time in a three-button message dialog, whereas
			// EMFStore shows the whole conflict set in its merge wizard.
			public boolean conflictOccurred(ESConflictSet conflicts, IProgressMonitor monitor) {
				for (ESConflict conflict : conflicts.getConflicts()) {
					int choice = new MessageDialog(shell, "Conflict", null, conflict + " was changed here and on the server.",
							MessageDialog.QUESTION, 0, "Keep mine", "Keep theirs", "Cancel update").open();
					if (choice == 0) {
						conflict.resolveConflict(conflict.getLocalOperations(), conflict.getRemoteOperations());
					} else if (choice == 1) {
						conflict.resolveConflict(Collections.emptySet(), Collections.emptySet());
					} else {
						return false;
					}
				}
				return true;
			}
		};
	}

	/**
	 * Shares the project with the workspace's first server.
	 */
	public void shareProject(Shell shell, ESLocalProject localProject) {
		try {
			ESUsersession usersession = ESWorkspaceProviderImpl.getInstance().getSessionManager().getSessionProvider()
					.provideUsersession(ESWorkspaceProviderImpl.getInstance().getWorkspace().getServers().get(0));
			new UIShareProjectController(shell, usersession, localProject).execute();
		} catch (ESException e) {
			MessageDialog.openError(shell, "Share", e.getMessage());
		}
	}

	/**
	 * @return a new local project named by the user, <code>null</code> if cancelled
	 */
	public ESLocalProject createLocalProject(Shell shell) {
		InputDialog dialog = new InputDialog(shell, "Create project", "Project name", "",
				name -> name.trim().isEmpty() ? "Enter a name" : null);
		return dialog.open() == Window.OK ? ESWorkspaceProviderImpl.getInstance().getWorkspace().createLocalProject(dialog.getValue().trim()) : null;
	}

	public void deleteRemoteProject(Shell shell, final ESRemoteProject remoteProject, final ESUsersession usersession) {
		if (MessageDialog.openQuestion(shell, "Delete", "Delete the project " + remoteProject.getProjectName() + " on the server?")) {
			new AbstractEMFStoreUIController<Void>(shell) {
				@Override
				protected Void doRun(IProgressMonitor monitor) throws ESException {
					remoteProject.delete(usersession, monitor);
					return null;
				}
			}.execute();
		}
	}

	public void deleteLocalProject(Shell shell, final ESLocalProject localProject) {
		if (MessageDialog.openQuestion(shell, "Delete", "Delete the local project " + localProject.getProjectName() + "?")) {
			new AbstractEMFStoreUIController<Void>(shell) {
				@Override
				protected Void doRun(IProgressMonitor monitor) throws ESException {
					localProject.delete(monitor);
					return null;
				}
			}.execute();
		}
	}
}
