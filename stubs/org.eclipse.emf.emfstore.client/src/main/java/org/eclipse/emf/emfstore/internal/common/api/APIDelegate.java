/* Replacement (stubs/) for EMFStore's APIDelegate: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.common.api;

/**
 * An internal object with an API counterpart.
 */
public interface APIDelegate<T> {

	/**
	 * @return the API object of this object, always the same one
	 */
	T toAPI();

	/**
	 * @return the API object of this object (here the same as {@link #toAPI()}, so identity comparisons hold)
	 */
	T createAPI();
}
