/* Part of the replacement (stubs/) for EMFStore's internal models: the base of their objects. */
package org.eclipse.emf.emfstore.internal.common.model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * An object of the EMFStore model package, which is built in code: its features are reached by name.
 */
public abstract class ModelObject extends DynamicEObjectImpl {

	protected ModelObject(EClass eClass) {
		super(eClass);
	}

	protected Object get(String feature) {
		return eGet(eClass().getEStructuralFeature(feature));
	}

	protected void set(String feature, Object value) {
		eSet(eClass().getEStructuralFeature(feature), value);
	}

	@SuppressWarnings("unchecked")
	protected <T> EList<T> list(String feature) {
		return (EList<T>) get(feature);
	}
}
