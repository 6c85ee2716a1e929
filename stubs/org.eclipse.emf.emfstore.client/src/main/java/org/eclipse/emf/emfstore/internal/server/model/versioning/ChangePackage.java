/* Replacement (stubs/) for EMFStore's ChangePackage: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.server.model.versioning;

import org.eclipse.emf.emfstore.internal.client.model.ModelPackage;

/**
 * The operations of one version (with its log message), or of a project's local changes.
 */
public class ChangePackage extends AbstractChangePackage {

	public ChangePackage() {
		super(ModelPackage.eINSTANCE.changePackage);
	}

	public String getLogMessage() {
		return (String) get("logMessage");
	}

	public void setLogMessage(String logMessage) {
		set("logMessage", logMessage);
	}
}
