/* Replacement (stubs/) for EMFStore's ESShareObserver: only the members this project calls. */
package org.eclipse.emf.emfstore.client.observer;

import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.common.ESObserver;

/**
 * Told after a local project was shared (created on the server).
 */
public interface ESShareObserver extends ESObserver {

	void shareDone(ESLocalProject project);
}
