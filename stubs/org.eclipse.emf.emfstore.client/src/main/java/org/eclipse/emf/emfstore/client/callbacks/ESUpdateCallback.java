/* Replacement (stubs/) for EMFStore's ESUpdateCallback: only the members this project calls. */
package org.eclipse.emf.emfstore.client.callbacks;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.common.model.ESModelElementIdToEObjectMapping;
import org.eclipse.emf.emfstore.server.ESConflictSet;
import org.eclipse.emf.emfstore.server.model.ESChangePackage;

/**
 * Steers an update.
 */
public interface ESUpdateCallback {

	/**
	 * @return <code>false</code> to cancel the update
	 */
	boolean inspectChanges(ESLocalProject project, List<ESChangePackage> changePackages, ESModelElementIdToEObjectMapping idToEObjectMapping);

	void noChangesOnServer();

	/**
	 * Local and incoming changes conflict: the callback resolves each conflict of the set.
	 *
	 * @return <code>false</code> to cancel the update
	 */
	boolean conflictOccurred(ESConflictSet changeConflictSet, IProgressMonitor monitor);
}
