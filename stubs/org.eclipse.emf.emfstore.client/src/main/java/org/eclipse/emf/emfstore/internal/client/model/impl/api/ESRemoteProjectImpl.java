/* Replacement (stubs/) for EMFStore's ESRemoteProjectImpl: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.client.model.impl.api;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.ESRemoteProject;
import org.eclipse.emf.emfstore.client.ESServer;
import org.eclipse.emf.emfstore.client.ESUsersession;
import org.eclipse.emf.emfstore.client.observer.ESCheckoutObserver;
import org.eclipse.emf.emfstore.client.observer.ESRemoteProjectDeleteObserver;
import org.eclipse.emf.emfstore.internal.client.model.ESWorkspaceProviderImpl;
import org.eclipse.emf.emfstore.internal.client.model.ProjectSpace;
import org.eclipse.emf.emfstore.internal.client.model.Workspace;
import org.eclipse.emf.emfstore.internal.server.LocalServer;
import org.eclipse.emf.emfstore.internal.server.model.ProjectInfo;
import org.eclipse.emf.emfstore.internal.server.model.versioning.ChangePackage;
import org.eclipse.emf.emfstore.internal.server.model.versioning.operations.FeatureOperation;
import org.eclipse.emf.emfstore.server.exceptions.ESException;

/**
 * A project on a server; equal to the other objects of the same server project.
 */
public class ESRemoteProjectImpl implements ESRemoteProject {

	private final ESServerImpl server;

	private final ProjectInfo projectInfo;

	public ESRemoteProjectImpl(ESServerImpl server, ProjectInfo projectInfo) {
		this.server = server;
		this.projectInfo = projectInfo;
	}

	public String getProjectName() {
		return projectInfo.getName();
	}

	public ESServer getServer() {
		return server;
	}

	/**
	 * Unlike EMFStore, which fetches the project over a connection to the remote server, this stub
	 * rebuilds it by replaying versions 0 to head of the in-process server, whatever the entry's
	 * URL.
	 */
	public ESLocalProject checkout(String projectName, IProgressMonitor monitor) throws ESException {
		ESUsersessionImpl session = (ESUsersessionImpl) ESWorkspaceProviderImpl.getInstance().getSessionManager().provideUsersession(server);
		LocalServer localServer = ESWorkspaceProviderImpl.getInstance().getServer();
		String id = projectInfo.getProjectId();
		int head = localServer.getHead(id);
		monitor.beginTask("Checking out " + projectName, head + 1);
		ESLocalProjectImpl localProject = (ESLocalProjectImpl) ESWorkspaceProviderImpl.getInstance().getWorkspace().createLocalProject(projectName);
		ProjectSpace projectSpace = localProject.toInternalAPI();
		for (ChangePackage changes : localServer.getChanges(id, -1, head)) {
			projectSpace.getOperationManager().apply(java.util.Collections.emptyList(), FeatureOperation.leaves(changes.getOperations()));
			monitor.worked(1);
		}
		projectSpace.setProjectId(id);
		projectSpace.setUsersession(session.toInternalAPI());
		projectSpace.setBaseVersion(head);
		localProject.save();
		monitor.done();
		ESWorkspaceProviderImpl.getObserverBus().notify(ESCheckoutObserver.class).checkoutDone(localProject);
		return localProject;
	}

	public void delete(ESUsersession usersession, IProgressMonitor monitor) throws ESException {
		if (usersession == null || !usersession.isLoggedIn()) {
			throw new ESException("Not logged in to " + server.getName());
		}
		// Deletes on the in-process server, whatever the entry's URL, rather than over a server
		// connection as EMFStore does.
		ESWorkspaceProviderImpl.getInstance().getServer().deleteProject(projectInfo.getProjectId());
		server.toInternalAPI().getProjectInfos().remove(projectInfo);
		((Workspace) server.toInternalAPI().eContainer()).save();
		ESWorkspaceProviderImpl.getObserverBus().notify(ESRemoteProjectDeleteObserver.class).remoteProjectDeleteDone(server.toInternalAPI(), projectInfo);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ESRemoteProjectImpl && ((ESRemoteProjectImpl) obj).projectInfo.getProjectId().equals(projectInfo.getProjectId());
	}

	@Override
	public int hashCode() {
		return projectInfo.getProjectId().hashCode();
	}
}
