/* Replacement (stubs/) for EMFStore's AbstractEMFStoreUIController: the base of the UI controllers (for UIShareProjectController and the project's own controllers). */
package org.eclipse.emf.emfstore.internal.client.ui.controller;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.emfstore.server.exceptions.ESException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Runs an EMFStore operation in a progress dialog on the UI thread (so it may ask questions), showing its failure.
 */
public abstract class AbstractEMFStoreUIController<T> {

	private static final Logger LOGGER = Logger.getLogger(AbstractEMFStoreUIController.class);

	private final Shell shell;

	protected AbstractEMFStoreUIController(Shell shell) {
		this.shell = shell;
	}

	protected Shell getShell() {
		return shell;
	}

	/**
	 * @return the operation's result, <code>null</code> if it failed (after showing why)
	 */
	public T execute() {
		Object[] result = new Object[1];
		try {
			new ProgressMonitorDialog(shell).run(false, false, monitor -> {
				try {
					result[0] = doRun(monitor);
				} catch (ESException e) {
					throw new InvocationTargetException(e);
				}
			});
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause() instanceof WrappedException ? ((WrappedException) e.getCause()).exception() : e.getCause();
			LOGGER.error(getClass().getSimpleName() + " failed", cause);
			MessageDialog.openError(shell, "EMFStore", cause.getMessage());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/**
	 * The operation, run by {@link #execute()}.
	 */
	protected abstract T doRun(IProgressMonitor monitor) throws ESException;

	protected boolean confirm(String title, String message) {
		return MessageDialog.openQuestion(shell, title, message);
	}
}
