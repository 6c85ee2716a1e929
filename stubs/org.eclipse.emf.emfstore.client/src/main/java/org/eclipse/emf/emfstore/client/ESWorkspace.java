/* Replacement (stubs/) for EMFStore's ESWorkspace: only the members this project calls. */
package org.eclipse.emf.emfstore.client;

import java.util.List;

/**
 * The client workspace.
 */
public interface ESWorkspace {

	List<ESServer> getServers();

	List<ESLocalProject> getLocalProjects();

	/**
	 * @return a new, empty, unshared local project
	 */
	ESLocalProject createLocalProject(String projectName);
}
