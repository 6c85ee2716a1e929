/* Replacement (stubs/) for EMFStore's EMFStoreBasicCommandStack: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.client.model.changeTracking.commands;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.emfstore.client.changetracking.ESCommandObserver;
import org.eclipse.emf.emfstore.client.observer.ESExceptionObserver;
import org.eclipse.emf.emfstore.internal.client.model.ESWorkspaceProviderImpl;

/**
 * A command stack telling the {@link ESCommandObserver}s on the observer bus when each command starts, completes or
 * fails (the local projects record each command's changes as one batch of operations), and the
 * {@link ESExceptionObserver}s of a failing command's runtime exception.
 */
public class EMFStoreBasicCommandStack extends BasicCommandStack {

	private Command runningCommand;

	private boolean failed;

	@Override
	public void execute(Command command) {
		Command outer = runningCommand;
		runningCommand = command;
		failed = false;
		ESWorkspaceProviderImpl.getObserverBus().notify(ESCommandObserver.class).commandStarted(command);
		try {
			super.execute(command);
			if (!failed) {
				ESWorkspaceProviderImpl.getObserverBus().notify(ESCommandObserver.class).commandCompleted(command);
			}
		} finally {
			runningCommand = outer;
		}
	}

	@Override
	protected void handleError(Exception exception) {
		failed = true;
		ESWorkspaceProviderImpl.getObserverBus().notify(ESCommandObserver.class).commandFailed(runningCommand, exception);
		if (exception instanceof RuntimeException) {
			ESWorkspaceProviderImpl.getObserverBus().notify(ESExceptionObserver.class).handleError((RuntimeException) exception);
		}
		super.handleError(exception);
	}
}
