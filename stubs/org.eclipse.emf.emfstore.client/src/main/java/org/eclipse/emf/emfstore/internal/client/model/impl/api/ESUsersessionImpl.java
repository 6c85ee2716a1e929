/* Replacement (stubs/) for EMFStore's ESUsersessionImpl: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.client.model.impl.api;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.emfstore.client.ESServer;
import org.eclipse.emf.emfstore.client.ESUsersession;
import org.eclipse.emf.emfstore.client.observer.ESLoginObserver;
import org.eclipse.emf.emfstore.client.observer.ESLogoutObserver;
import org.eclipse.emf.emfstore.internal.client.model.ESWorkspaceProviderImpl;
import org.eclipse.emf.emfstore.internal.client.model.Usersession;
import org.eclipse.emf.emfstore.server.exceptions.ESException;

public class ESUsersessionImpl implements ESUsersession {

	private final Usersession usersession;

	public ESUsersessionImpl(Usersession usersession) {
		this.usersession = usersession;
	}

	public String getUsername() {
		return usersession.getUsername();
	}

	public boolean isLoggedIn() {
		return usersession.getSessionId() != null;
	}

	public ESServer getServer() {
		return usersession.getServerInfo().toAPI();
	}

	/**
	 * Logs in to the server (tells the login observers).
	 */
	public void login() throws ESException {
		// Login here sends only the user name and keeps a random UUID as the session id, whereas
		// EMFStore authenticates with a password and keeps the session id the server returns.
		ESWorkspaceProviderImpl.getInstance().getServer().login(getUsername());
		usersession.setSessionId(EcoreUtil.generateUUID());
		usersession.getServerInfo().setLastUsersession(usersession);
		ESWorkspaceProviderImpl.getObserverBus().notify(ESLoginObserver.class).loginCompleted(this);
	}

	public void logout() {
		usersession.setSessionId(null);
		ESWorkspaceProviderImpl.getObserverBus().notify(ESLogoutObserver.class).logoutCompleted(this);
	}

	public Usersession toInternalAPI() {
		return usersession;
	}
}
