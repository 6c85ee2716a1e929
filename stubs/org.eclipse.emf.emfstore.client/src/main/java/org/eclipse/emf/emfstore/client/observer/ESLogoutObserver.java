/* Replacement (stubs/) for EMFStore's ESLogoutObserver: only the members this project calls. */
package org.eclipse.emf.emfstore.client.observer;

import org.eclipse.emf.emfstore.client.ESUsersession;
import org.eclipse.emf.emfstore.common.ESObserver;

/**
 * Told after a session logged out.
 */
public interface ESLogoutObserver extends ESObserver {

	void logoutCompleted(ESUsersession session);
}
