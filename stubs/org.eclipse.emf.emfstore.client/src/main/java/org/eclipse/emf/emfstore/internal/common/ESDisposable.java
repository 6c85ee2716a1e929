/* Replacement (stubs/) for EMFStore's ESDisposable: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.common;

public interface ESDisposable {

	void dispose();
}
