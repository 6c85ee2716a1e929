/* Replacement (stubs/) for EMFStore's ESUsersession: only the members this project calls. */
package org.eclipse.emf.emfstore.client;

/**
 * A user's session on a server.
 */
public interface ESUsersession {

	String getUsername();

	boolean isLoggedIn();

	ESServer getServer();

	/**
	 * Logs out (tells the logout observers).
	 */
	void logout();
}
