/* Replacement (stubs/) for EMFStore's ProjectSpace: only the members this project calls, plus the state they need. */
package org.eclipse.emf.emfstore.internal.client.model;

import java.io.IOException;
import java.util.Date;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.internal.client.model.impl.OperationManager;
import org.eclipse.emf.emfstore.internal.client.model.impl.api.ESLocalProjectImpl;
import org.eclipse.emf.emfstore.internal.common.api.APIDelegate;
import org.eclipse.emf.emfstore.internal.common.model.ModelObject;
import org.eclipse.emf.emfstore.internal.server.model.versioning.ChangePackage;

/**
 * A local project: its name, the server project it is shared with (project id, session, base version), its
 * local change package, and its content, kept in its own file next to <code>workspace.xmi</code>.
 */
public class ProjectSpace extends ModelObject implements APIDelegate<ESLocalProject> {

	private OperationManager operationManager;

	private ESLocalProjectImpl api;

	public ProjectSpace() {
		super(ModelPackage.eINSTANCE.projectSpace);
	}

	public ProjectSpace(String projectName) {
		this();
		String identifier = EcoreUtil.generateUUID();
		set("identifier", identifier);
		set("project", identifier + ".xmi");
		set("projectName", projectName);
	}

	/**
	 * Opens the content (the project space must be in the workspace) and starts recording its changes.
	 */
	public void init() {
		URI uri = eResource().getURI().trimSegments(1).appendSegment((String) get("project"));
		OperationManager.ContentResource content = new OperationManager.ContentResource(uri);
		ResourceSet resourceSet = eResource().getResourceSet();
		resourceSet.getResources().add(content);
		if (resourceSet.getURIConverter().exists(uri, null)) {
			try {
				content.load(null);
			} catch (IOException e) {
				throw new WrappedException("Cannot load the local project " + getProjectName() + " from " + uri, e);
			}
		}
		operationManager = new OperationManager(this, content);
		ESWorkspaceProviderImpl.getObserverBus().register(operationManager);
	}

	public OperationManager getOperationManager() {
		return operationManager;
	}

	public String getProjectName() {
		return (String) get("projectName");
	}

	/**
	 * @return the id of the server project, <code>null</code> while not shared
	 */
	public String getProjectId() {
		return (String) get("projectId");
	}

	public void setProjectId(String projectId) {
		set("projectId", projectId);
	}

	public Usersession getUsersession() {
		return (Usersession) get("usersession");
	}

	public void setUsersession(Usersession usersession) {
		set("usersession", usersession);
	}

	public int getBaseVersion() {
		return (Integer) get("baseVersion");
	}

	public void setBaseVersion(int version) {
		set("baseVersion", version);
		set("lastUpdated", new Date());
	}

	public boolean isDirty() {
		return (Boolean) get("dirty");
	}

	public void setDirty(boolean dirty) {
		set("dirty", dirty);
	}

	public EList<String> getOldLogMessages() {
		return list("oldLogMessages");
	}

	public ChangePackage getLocalChangePackage() {
		ChangePackage changePackage = (ChangePackage) get("localChangePackage");
		if (changePackage == null) {
			set("localChangePackage", changePackage = new ChangePackage());
		}
		return changePackage;
	}

	public void setLocalChangePackage(ChangePackage changePackage) {
		set("localChangePackage", changePackage);
	}

	public ESLocalProjectImpl toAPI() {
		if (api == null) {
			api = new ESLocalProjectImpl(this);
		}
		return api;
	}

	public ESLocalProjectImpl createAPI() {
		return toAPI();
	}
}
