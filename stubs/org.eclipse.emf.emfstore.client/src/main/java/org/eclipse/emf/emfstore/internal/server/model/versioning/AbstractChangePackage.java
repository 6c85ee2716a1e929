/* Replacement (stubs/) for EMFStore's AbstractChangePackage: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.server.model.versioning;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.emfstore.internal.common.model.ModelObject;
import org.eclipse.emf.emfstore.internal.server.model.versioning.operations.AbstractOperation;

/**
 * A list of operations: the changes of one version, or a project's local changes.
 */
public abstract class AbstractChangePackage extends ModelObject {

	protected AbstractChangePackage(EClass eClass) {
		super(eClass);
	}

	public List<AbstractOperation> getOperations() {
		return list("operations");
	}

	public int size() {
		return getOperations().size();
	}

	public boolean isEmpty() {
		return getOperations().isEmpty();
	}

	public AbstractOperation get(int index) {
		return getOperations().get(index);
	}

	/**
	 * Removes the last operations.
	 *
	 * @return the removed operations, in their order
	 */
	public List<AbstractOperation> removeAtEnd(int count) {
		List<AbstractOperation> operations = getOperations();
		List<AbstractOperation> removed = new ArrayList<AbstractOperation>(operations.subList(Math.max(0, operations.size() - count), operations.size()));
		operations.removeAll(removed);
		return removed;
	}
}
