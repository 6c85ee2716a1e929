/* Part of the replacement (stubs/) for EMFStore's operations: the one kind of change this replacement records. */
package org.eclipse.emf.emfstore.internal.server.model.versioning.operations;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.emfstore.internal.client.model.ModelPackage;
import org.eclipse.emf.emfstore.internal.common.model.ModelElementId;

/**
 * The change of one feature of one model element: its values before and after, as strings (attribute values in
 * their literal form, referenced elements by model element id, or by URI outside the project). A new element's
 * features are recorded from empty, so the operations of a project can build it anew. The element id ""
 * with feature "contents" stands for the root elements of the project.
 */
public class FeatureOperation extends AbstractOperation {

	public FeatureOperation() {
		super(ModelPackage.eINSTANCE.featureOperation);
	}

	public FeatureOperation(String elementId, String feature, String elementClass, boolean many) {
		this();
		set("operationId", EcoreUtil.generateUUID());
		setModelElementId(new ModelElementId(elementId));
		set("feature", feature);
		set("elementClass", elementClass);
		set("many", many);
	}

	public String getElementId() {
		return getModelElementId().getId();
	}

	public String getFeature() {
		return (String) get("feature");
	}

	/**
	 * @return the element's EClass as <code>nsURI#name</code>
	 */
	public String getElementClass() {
		return (String) get("elementClass");
	}

	public boolean isMany() {
		return (Boolean) get("many");
	}

	public EList<String> getOldValues() {
		return list("oldValues");
	}

	public EList<String> getNewValues() {
		return list("newValues");
	}

	/**
	 * @return the element id and feature this operation changes
	 */
	public String getKey() {
		return getElementId() + "/" + getFeature();
	}

	/**
	 * @return the feature operations in the operations and (recursively) in their composites, in order
	 */
	public static List<FeatureOperation> leaves(List<? extends AbstractOperation> operations) {
		List<FeatureOperation> result = new ArrayList<FeatureOperation>();
		for (AbstractOperation operation : operations) {
			if (operation instanceof FeatureOperation) {
				result.add((FeatureOperation) operation);
			} else if (operation instanceof CompositeOperation) {
				result.addAll(leaves(((CompositeOperation) operation).getSubOperations()));
			}
		}
		return result;
	}
}
