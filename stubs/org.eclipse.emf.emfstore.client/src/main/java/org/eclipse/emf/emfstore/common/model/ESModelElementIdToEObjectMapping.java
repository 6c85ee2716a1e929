/* Replacement (stubs/) for EMFStore's ESModelElementIdToEObjectMapping: only the members this project calls. */
package org.eclipse.emf.emfstore.common.model;

import org.eclipse.emf.ecore.EObject;

/**
 * Maps model element ids to the elements of a project.
 */
public interface ESModelElementIdToEObjectMapping {

	EObject get(ESModelElementId id);
}
