/* Replacement (stubs/) for EMFStore's ESConflict: only the members this project calls. */
package org.eclipse.emf.emfstore.server;

import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.emf.emfstore.server.model.ESOperation;

/**
 * Local and incoming operations changing the same feature of the same element in incompatible ways.
 */
public class ESConflict {

	private final String description;

	private final Set<ESOperation> localOperations, remoteOperations;

	private Set<ESOperation> acceptedLocalOperations, rejectedRemoteOperations;

	public ESConflict(String description, Set<ESOperation> localOperations, Set<ESOperation> remoteOperations) {
		this.description = description;
		this.localOperations = localOperations;
		this.remoteOperations = remoteOperations;
	}

	public Set<ESOperation> getLocalOperations() {
		return localOperations;
	}

	public Set<ESOperation> getRemoteOperations() {
		return remoteOperations;
	}

	/**
	 * Resolves the conflict: the local operations not accepted are undone and dropped, the rejected incoming
	 * operations are not applied.
	 */
	public void resolveConflict(Set<ESOperation> acceptedLocalOperations, Set<ESOperation> rejectedRemoteOperations) {
		this.acceptedLocalOperations = new LinkedHashSet<ESOperation>(acceptedLocalOperations);
		this.rejectedRemoteOperations = new LinkedHashSet<ESOperation>(rejectedRemoteOperations);
	}

	public boolean isResolved() {
		return acceptedLocalOperations != null;
	}

	public Set<ESOperation> getAcceptedLocalOperations() {
		return acceptedLocalOperations;
	}

	public Set<ESOperation> getRejectedRemoteOperations() {
		return rejectedRemoteOperations;
	}

	@Override
	public String toString() {
		return description;
	}
}
