/* Replacement (stubs/) for EMFStore's ChangeConflictException: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.client.model.exceptions;

import org.eclipse.emf.emfstore.server.ESConflictSet;
import org.eclipse.emf.emfstore.server.exceptions.ESException;

/**
 * An update met local changes conflicting with incoming ones, and no callback resolved them.
 */
public class ChangeConflictException extends ESException {

	private static final long serialVersionUID = 1L;

	private final transient ESConflictSet conflictSet;

	public ChangeConflictException(ESConflictSet conflictSet) {
		super(conflictSet.getConflicts().size() + " local changes conflict with changes on the server: " + conflictSet.getConflicts());
		this.conflictSet = conflictSet;
	}

	public ESConflictSet getConflictSet() {
		return conflictSet;
	}
}
