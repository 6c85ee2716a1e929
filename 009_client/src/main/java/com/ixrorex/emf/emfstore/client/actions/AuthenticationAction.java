/*
 * Abstract base for workbench actions that work against a server; it keeps the server and that
 * server's last user session, fetched once when the action is built.
 */
package com.ixrorex.emf.emfstore.client.actions;

import org.eclipse.emf.emfstore.client.ESServer;
import org.eclipse.emf.emfstore.client.ESUsersession;

public abstract class AuthenticationAction extends EMFStoreAction {

	protected ESServer server;
	protected ESUsersession session;
	
	public AuthenticationAction(ESServer server, String imagePath) {
		super(imagePath);
		
		this.server = server;
		this.session = server.getLastUsersession();
	}
	
	/**
	 * The answer comes only from the session captured in the constructor, not from the server
	 * argument; a null session counts as logged out.
	 */
	public boolean isLoggedIn(ESServer server) {
		if (session == null || session.isLoggedIn() == false) {
			return false;
		}
		else {
			return true;
		}
	}
	
}
