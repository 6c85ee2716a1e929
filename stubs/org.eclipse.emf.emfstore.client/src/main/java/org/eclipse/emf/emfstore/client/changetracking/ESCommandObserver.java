/* Replacement (stubs/) for EMFStore's ESCommandObserver: only the members this project calls. */
package org.eclipse.emf.emfstore.client.changetracking;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.emfstore.common.ESObserver;

/**
 * Told by the workspace command stack when a command starts, completes or fails.
 */
public interface ESCommandObserver extends ESObserver {

	void commandStarted(Command command);

	void commandCompleted(Command command);

	void commandFailed(Command command, Exception exception);
}
