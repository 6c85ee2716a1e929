/* Replacement (stubs/) for EMFStore's ESUpdateRequiredException: only the members this project calls. */
package org.eclipse.emf.emfstore.server.exceptions;

/**
 * A commit was refused because the local project's base version is older than the server's head.
 */
public class ESUpdateRequiredException extends ESException {

	private static final long serialVersionUID = 1L;

	public ESUpdateRequiredException(String message) {
		super(message);
	}
}
