/* Replacement (stubs/) for EMFStore's ESCheckoutObserver: only the members this project calls. */
package org.eclipse.emf.emfstore.client.observer;

import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.common.ESObserver;

/**
 * Told after a remote project was checked out into a new local project.
 */
public interface ESCheckoutObserver extends ESObserver {

	void checkoutDone(ESLocalProject project);
}
