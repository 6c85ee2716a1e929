/* Replacement (stubs/) for EMFStore's AbstractOperation: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.server.model.versioning.operations;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.emfstore.internal.common.model.ModelElementId;
import org.eclipse.emf.emfstore.internal.common.model.ModelObject;
import org.eclipse.emf.emfstore.server.model.ESOperation;

/**
 * A recorded change of one model element.
 */
public abstract class AbstractOperation extends ModelObject implements ESOperation {

	protected AbstractOperation(EClass eClass) {
		super(eClass);
	}

	public String getOperationId() {
		return (String) get("operationId");
	}

	public ModelElementId getModelElementId() {
		return (ModelElementId) get("modelElementId");
	}

	public void setModelElementId(ModelElementId id) {
		set("modelElementId", id);
	}
}
