/* Replacement (stubs/) for EMFStore's Usersession: a user's session on a server (logged in while it has a session id). */
package org.eclipse.emf.emfstore.internal.client.model;

import org.eclipse.emf.emfstore.client.ESUsersession;
import org.eclipse.emf.emfstore.internal.client.model.impl.api.ESUsersessionImpl;
import org.eclipse.emf.emfstore.internal.common.api.APIDelegate;
import org.eclipse.emf.emfstore.internal.common.model.ModelObject;

public class Usersession extends ModelObject implements APIDelegate<ESUsersession> {

	private ESUsersessionImpl api;

	public Usersession() {
		super(ModelPackage.eINSTANCE.usersession);
	}

	public Usersession(String username, ServerInfo serverInfo) {
		this();
		set("username", username);
		set("serverInfo", serverInfo);
	}

	public String getUsername() {
		return (String) get("username");
	}

	public String getSessionId() {
		return (String) get("sessionId");
	}

	public void setSessionId(String sessionId) {
		set("sessionId", sessionId);
	}

	public ServerInfo getServerInfo() {
		return (ServerInfo) get("serverInfo");
	}

	public ESUsersessionImpl toAPI() {
		if (api == null) {
			api = new ESUsersessionImpl(this);
		}
		return api;
	}

	public ESUsersessionImpl createAPI() {
		return toAPI();
	}
}
