/* Replacement (stubs/) for EMFStore's ProjectInfo: a project on the server, as listed under its ServerInfo. */
package org.eclipse.emf.emfstore.internal.server.model;

import org.eclipse.emf.emfstore.internal.client.model.ModelPackage;
import org.eclipse.emf.emfstore.internal.common.model.ModelObject;

public class ProjectInfo extends ModelObject {

	public ProjectInfo() {
		super(ModelPackage.eINSTANCE.projectInfo);
	}

	public ProjectInfo(String projectId, String name) {
		this();
		set("projectId", projectId);
		set("name", name);
	}

	public String getName() {
		return (String) get("name");
	}

	public String getProjectId() {
		return (String) get("projectId");
	}
}
