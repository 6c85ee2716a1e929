/* Replacement (stubs/) for EMFStore's ESWorkspaceImpl: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.client.model.impl.api;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.ESServer;
import org.eclipse.emf.emfstore.client.ESWorkspace;
import org.eclipse.emf.emfstore.internal.client.model.ProjectSpace;
import org.eclipse.emf.emfstore.internal.client.model.Workspace;

public class ESWorkspaceImpl implements ESWorkspace {

	private final Workspace workspace;

	public ESWorkspaceImpl(Workspace workspace) {
		this.workspace = workspace;
	}

	public List<ESServer> getServers() {
		return workspace.getServerInfos().stream().map(s -> (ESServer) s.toAPI()).collect(Collectors.toList());
	}

	public List<ESLocalProject> getLocalProjects() {
		return workspace.getProjectSpaces().stream().map(p -> (ESLocalProject) p.toAPI()).collect(Collectors.toList());
	}

	public ESLocalProject createLocalProject(String projectName) {
		ProjectSpace projectSpace = new ProjectSpace(projectName);
		workspace.getProjectSpaces().add(projectSpace);
		projectSpace.init();
		workspace.save();
		return projectSpace.toAPI();
	}

	public Workspace toInternalAPI() {
		return workspace;
	}
}
