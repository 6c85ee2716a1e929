/* Replacement (stubs/) for EMFStore's ESCommitObserver: only the members this project calls. */
package org.eclipse.emf.emfstore.client.observer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.server.model.ESChangePackage;
import org.eclipse.emf.emfstore.server.model.versionspec.ESPrimaryVersionSpec;
import org.eclipse.emf.emfstore.common.ESObserver;

/**
 * Told before a commit sends its changes (the result is ignored) and after the new version exists.
 */
public interface ESCommitObserver extends ESObserver {

	boolean inspectChanges(ESLocalProject project, ESChangePackage changePackage, IProgressMonitor monitor);

	void commitCompleted(ESLocalProject project, ESPrimaryVersionSpec newVersion, IProgressMonitor monitor);
}
