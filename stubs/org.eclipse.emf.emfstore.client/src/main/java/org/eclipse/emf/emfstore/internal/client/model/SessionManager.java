/* Replacement (stubs/) for EMFStore's SessionManager and session provider: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.client.model;

import org.eclipse.emf.emfstore.client.ESServer;
import org.eclipse.emf.emfstore.client.ESUsersession;
import org.eclipse.emf.emfstore.internal.client.model.impl.api.ESServerImpl;
import org.eclipse.emf.emfstore.internal.client.model.impl.api.ESUsersessionImpl;
import org.eclipse.emf.emfstore.server.exceptions.ESException;

/**
 * Gives logged-in sessions for servers, without asking: the configured user (system property
 * <code>emfstore.user</code>, default the OS user) logs in.
 */
public class SessionManager {

	/**
	 * @return the session provider (this manager)
	 */
	public SessionManager getSessionProvider() {
		return this;
	}

	/**
	 * @return the server's last session (made for the configured user if none), logged in
	 */
	public ESUsersession provideUsersession(ESServer server) throws ESException {
		if (server == null) {
			throw new ESException("No server given to log in to");
		}
		ServerInfo serverInfo = ((ESServerImpl) server).toInternalAPI();
		Usersession usersession = serverInfo.getLastUsersession();
		if (usersession == null) {
			usersession = new Usersession(ESWorkspaceProviderImpl.getInstance().getUser(), serverInfo);
			((Workspace) serverInfo.eContainer()).getUsersessions().add(usersession);
			serverInfo.setLastUsersession(usersession);
		}
		ESUsersessionImpl session = usersession.toAPI();
		if (!session.isLoggedIn()) {
			session.login();
		}
		return session;
	}
}
