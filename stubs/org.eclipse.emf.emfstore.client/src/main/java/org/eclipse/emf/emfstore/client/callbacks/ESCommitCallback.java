/* Replacement (stubs/) for EMFStore's ESCommitCallback: only the members this project calls. */
package org.eclipse.emf.emfstore.client.callbacks;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.common.model.ESModelElementIdToEObjectMapping;
import org.eclipse.emf.emfstore.server.model.ESChangePackage;

/**
 * Steers a commit.
 */
public interface ESCommitCallback {

	/**
	 * The project's base version is older than the server's head. The callback may update the project.
	 *
	 * @return <code>false</code> to give up (the commit throws an update-required exception); with <code>true</code>
	 *         the commit goes on, and is refused if the project is still out of date
	 */
	boolean baseVersionOutOfDate(ESLocalProject project, IProgressMonitor monitor);

	/**
	 * @return <code>false</code> to cancel the commit
	 */
	boolean inspectChanges(ESLocalProject project, ESChangePackage changePackage, ESModelElementIdToEObjectMapping idToEObjectMapping);

	void noLocalChanges(ESLocalProject project);
}
