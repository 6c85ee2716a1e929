/* Replacement (stubs/) for EMFStore's ESChangePackage: only the members this project calls. */
package org.eclipse.emf.emfstore.server.model;

/**
 * The operations of one commit, or the local changes not yet committed.
 */
public interface ESChangePackage {

	/**
	 * @return the number of (top-level) operations
	 */
	int size();
}
