/* Replacement (stubs/) for EMFStore's ESException: only the members this project calls. */
package org.eclipse.emf.emfstore.server.exceptions;

/**
 * A failure of an EMFStore operation.
 */
public class ESException extends Exception {

	private static final long serialVersionUID = 1L;

	public ESException(String message) {
		super(message);
	}

	public ESException(String message, Throwable cause) {
		super(message, cause);
	}
}
