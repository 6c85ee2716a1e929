/* Replacement (stubs/) for EMFStore's Workspace: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.client.model;

import java.io.IOException;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.emfstore.internal.client.model.impl.api.ESWorkspaceImpl;
import org.eclipse.emf.emfstore.internal.common.api.APIDelegate;
import org.eclipse.emf.emfstore.internal.common.model.ModelObject;

/**
 * The client workspace: its local projects, servers and sessions, kept in <code>workspace.xmi</code>.
 */
public class Workspace extends ModelObject implements APIDelegate<ESWorkspaceImpl> {

	public Workspace() {
		super(ModelPackage.eINSTANCE.workspace);
	}

	public EList<ProjectSpace> getProjectSpaces() {
		return list("projectSpaces");
	}

	public EList<ServerInfo> getServerInfos() {
		return list("serverInfos");
	}

	public EList<Usersession> getUsersessions() {
		return list("usersessions");
	}

	/**
	 * @return the client's workspace (its API object)
	 */
	public ESWorkspaceImpl toAPI() {
		return ESWorkspaceProviderImpl.getInstance().getWorkspace();
	}

	public ESWorkspaceImpl createAPI() {
		return toAPI();
	}

	public void save() {
		try {
			eResource().save(null);
		} catch (IOException e) {
			throw new WrappedException("Cannot save the EMFStore workspace " + eResource().getURI(), e);
		}
	}
}
