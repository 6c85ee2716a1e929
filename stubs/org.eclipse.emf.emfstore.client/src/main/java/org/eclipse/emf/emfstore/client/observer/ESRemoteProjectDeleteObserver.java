/* Replacement (stubs/) for EMFStore's ESRemoteProjectDeleteObserver: only the members this project calls. */
package org.eclipse.emf.emfstore.client.observer;

import org.eclipse.emf.emfstore.internal.client.model.ServerInfo;
import org.eclipse.emf.emfstore.internal.server.model.ProjectInfo;
import org.eclipse.emf.emfstore.common.ESObserver;

/**
 * Told after a project was deleted on a server (a member of the customised EMFStore the code was written for).
 */
public interface ESRemoteProjectDeleteObserver extends ESObserver {

	void remoteProjectDeleteDone(ServerInfo serverInfo, ProjectInfo projectInfo);
}
