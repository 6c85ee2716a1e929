/* Replacement (stubs/) for EMFStore's ESLoginObserver: only the members this project calls. */
package org.eclipse.emf.emfstore.client.observer;

import org.eclipse.emf.emfstore.client.ESUsersession;
import org.eclipse.emf.emfstore.common.ESObserver;

/**
 * Told after a session logged in.
 */
public interface ESLoginObserver extends ESObserver {

	void loginCompleted(ESUsersession session);
}
