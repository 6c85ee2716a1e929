/* Replacement (stubs/) for EMFStore's ESServer: only the members this project calls. */
package org.eclipse.emf.emfstore.client;

import java.util.List;

import org.eclipse.emf.emfstore.server.exceptions.ESException;

/**
 * A server entry of the workspace.
 */
public interface ESServer {

	String getURL();

	String getName();

	/**
	 * @return the projects on the server, logging in first if needed
	 */
	List<ESRemoteProject> getRemoteProjects() throws ESException;

	/**
	 * @return the projects on the server, seen through the (logged-in) session
	 */
	List<ESRemoteProject> getRemoteProjects(ESUsersession usersession) throws ESException;

	ESUsersession getLastUsersession();
}
