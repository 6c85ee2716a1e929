/* Replacement (stubs/) for EMFStore's ESUpdateObserver: only the members this project calls. */
package org.eclipse.emf.emfstore.client.observer;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.server.model.ESChangePackage;
import org.eclipse.emf.emfstore.common.ESObserver;

/**
 * Told before an update applies the incoming changes (the result is ignored) and after it is done.
 */
public interface ESUpdateObserver extends ESObserver {

	boolean inspectChanges(ESLocalProject project, List<ESChangePackage> changePackages, IProgressMonitor monitor);

	void updateCompleted(ESLocalProject project, IProgressMonitor monitor);
}
