/* Replacement (stubs/) for EMFStore's ServerInfo: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.client.model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.emfstore.client.ESServer;
import org.eclipse.emf.emfstore.internal.client.model.impl.api.ESServerImpl;
import org.eclipse.emf.emfstore.internal.common.api.APIDelegate;
import org.eclipse.emf.emfstore.internal.common.model.ModelObject;
import org.eclipse.emf.emfstore.internal.server.model.ProjectInfo;

/**
 * A server entry of the workspace, with the projects last listed on it.
 */
public class ServerInfo extends ModelObject implements APIDelegate<ESServer> {

	private ESServerImpl api;

	public ServerInfo() {
		super(ModelPackage.eINSTANCE.serverInfo);
	}

	public ServerInfo(String name, String url, int port) {
		this();
		set("name", name);
		set("url", url);
		set("port", port);
	}

	public String getName() {
		return (String) get("name");
	}

	public String getUrl() {
		return (String) get("url");
	}

	public Usersession getLastUsersession() {
		return (Usersession) get("lastUsersession");
	}

	public void setLastUsersession(Usersession usersession) {
		set("lastUsersession", usersession);
	}

	public EList<ProjectInfo> getProjectInfos() {
		return list("projectInfos");
	}

	public ESServerImpl toAPI() {
		if (api == null) {
			api = new ESServerImpl(this);
		}
		return api;
	}

	public ESServerImpl createAPI() {
		return toAPI();
	}
}
