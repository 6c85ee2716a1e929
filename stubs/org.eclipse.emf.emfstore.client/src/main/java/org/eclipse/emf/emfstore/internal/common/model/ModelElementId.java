/* Replacement (stubs/) for EMFStore's ModelElementId: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.common.model;

import org.eclipse.emf.emfstore.common.model.ESModelElementId;
import org.eclipse.emf.emfstore.internal.client.model.ModelPackage;

/**
 * The id of a model element, as held by an operation.
 */
public class ModelElementId extends ModelObject {

	public ModelElementId() {
		super(ModelPackage.eINSTANCE.modelElementId);
	}

	public ModelElementId(String id) {
		this();
		set("id", id);
	}

	public String getId() {
		return (String) get("id");
	}

	public ESModelElementId createAPI() {
		return new ESModelElementId(getId());
	}
}
