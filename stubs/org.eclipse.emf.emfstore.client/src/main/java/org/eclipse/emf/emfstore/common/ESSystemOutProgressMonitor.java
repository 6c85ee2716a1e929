/* Replacement (stubs/) for EMFStore's ESSystemOutProgressMonitor: only the members this project calls. */
package org.eclipse.emf.emfstore.common;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * A progress monitor printing its tasks to the console.
 */
public class ESSystemOutProgressMonitor extends NullProgressMonitor {

	@Override
	public void beginTask(String name, int totalWork) {
		System.out.println("[EMFStore] " + name);
	}

	@Override
	public void subTask(String name) {
		System.out.println("[EMFStore]   " + name);
	}

	@Override
	public void done() {
		System.out.println("[EMFStore] done");
	}
}
