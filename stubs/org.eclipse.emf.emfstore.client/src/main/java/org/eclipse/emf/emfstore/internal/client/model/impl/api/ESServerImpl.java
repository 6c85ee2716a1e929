/* Replacement (stubs/) for EMFStore's ESServerImpl: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.client.model.impl.api;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.emfstore.client.ESRemoteProject;
import org.eclipse.emf.emfstore.client.ESServer;
import org.eclipse.emf.emfstore.client.ESUsersession;
import org.eclipse.emf.emfstore.internal.client.model.ESWorkspaceProviderImpl;
import org.eclipse.emf.emfstore.internal.client.model.ServerInfo;
import org.eclipse.emf.emfstore.internal.server.model.ProjectInfo;
import org.eclipse.emf.emfstore.server.exceptions.ESException;

/**
 * A server entry; every entry reaches the in-process server.
 */
public class ESServerImpl implements ESServer {

	private final ServerInfo serverInfo;

	public ESServerImpl(ServerInfo serverInfo) {
		this.serverInfo = serverInfo;
	}

	public String getURL() {
		return serverInfo.getUrl();
	}

	public String getName() {
		return serverInfo.getName();
	}

	public ESUsersession getLastUsersession() {
		return serverInfo.getLastUsersession() == null ? null : serverInfo.getLastUsersession().toAPI();
	}

	public List<ESRemoteProject> getRemoteProjects() throws ESException {
		return getRemoteProjects(ESWorkspaceProviderImpl.getInstance().getSessionManager().provideUsersession(this));
	}

	public List<ESRemoteProject> getRemoteProjects(ESUsersession usersession) throws ESException {
		if (usersession == null || !usersession.isLoggedIn()) {
			throw new ESException("Not logged in to " + getName());
		}
		List<ESRemoteProject> result = new ArrayList<ESRemoteProject>();
		for (ProjectInfo projectInfo : updateProjectInfos()) {
			result.add(new ESRemoteProjectImpl(this, projectInfo));
		}
		return result;
	}

	/**
	 * @return the server project with the id, <code>null</code> if it is gone
	 */
	public ESRemoteProjectImpl getRemoteProject(String projectId) throws ESException {
		for (ProjectInfo projectInfo : updateProjectInfos()) {
			if (projectInfo.getProjectId().equals(projectId)) {
				return new ESRemoteProjectImpl(this, projectInfo);
			}
		}
		return null;
	}

	/**
	 * Brings the server entry's project list in line with the server (changing it only where it differs).
	 */
	private EList<ProjectInfo> updateProjectInfos() throws ESException {
		// Lists the in-process server's projects whatever the entry's URL, where EMFStore asks the
		// server at that URL over a connection.
		List<ProjectInfo> projects = ESWorkspaceProviderImpl.getInstance().getServer().getProjects();
		EList<ProjectInfo> projectInfos = serverInfo.getProjectInfos();
		projectInfos.removeIf(info -> projects.stream().noneMatch(p -> p.getProjectId().equals(info.getProjectId())));
		for (ProjectInfo project : projects) {
			if (projectInfos.stream().noneMatch(info -> info.getProjectId().equals(project.getProjectId()))) {
				projectInfos.add(project);
			}
		}
		return projectInfos;
	}

	public ServerInfo toInternalAPI() {
		return serverInfo;
	}
}
