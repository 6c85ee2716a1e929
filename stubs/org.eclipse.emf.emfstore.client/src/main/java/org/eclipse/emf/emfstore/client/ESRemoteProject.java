/* Replacement (stubs/) for EMFStore's ESRemoteProject: only the members this project calls. */
package org.eclipse.emf.emfstore.client;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.emfstore.server.exceptions.ESException;

/**
 * A project on a server.
 */
public interface ESRemoteProject {

	String getProjectName();

	ESServer getServer();

	/**
	 * @return a new local project with the server's head version, shared with this project
	 */
	ESLocalProject checkout(String projectName, IProgressMonitor monitor) throws ESException;

	/**
	 * Deletes the project on the server.
	 */
	void delete(ESUsersession usersession, IProgressMonitor monitor) throws ESException;
}
