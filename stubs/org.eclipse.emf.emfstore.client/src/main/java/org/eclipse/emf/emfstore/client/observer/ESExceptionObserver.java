/* Replacement (stubs/) for EMFStore's ESExceptionObserver: only the members this project calls. */
package org.eclipse.emf.emfstore.client.observer;

import org.eclipse.emf.emfstore.common.ESObserver;

/**
 * Told of a runtime exception thrown by a command of the workspace command stack.
 */
public interface ESExceptionObserver extends ESObserver {

	boolean handleError(RuntimeException exception);
}
