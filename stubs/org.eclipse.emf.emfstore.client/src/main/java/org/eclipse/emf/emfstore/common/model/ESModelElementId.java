/* Replacement (stubs/) for EMFStore's ESModelElementId: only the members this project calls. */
package org.eclipse.emf.emfstore.common.model;

/**
 * The id of a model element, unique within its project and the same in every copy of the project.
 */
public class ESModelElementId {

	private final String id;

	public ESModelElementId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ESModelElementId && id.equals(((ESModelElementId) obj).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return id;
	}
}
