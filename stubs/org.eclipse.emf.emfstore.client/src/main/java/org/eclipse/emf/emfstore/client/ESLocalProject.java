/* Replacement (stubs/) for EMFStore's ESLocalProject: only the members this project calls. */
package org.eclipse.emf.emfstore.client;

import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.emfstore.client.callbacks.ESCommitCallback;
import org.eclipse.emf.emfstore.client.callbacks.ESUpdateCallback;
import org.eclipse.emf.emfstore.common.model.ESModelElementId;
import org.eclipse.emf.emfstore.internal.client.model.exceptions.ChangeConflictException;
import org.eclipse.emf.emfstore.server.exceptions.ESException;
import org.eclipse.emf.emfstore.server.model.versionspec.ESPrimaryVersionSpec;
import org.eclipse.emf.emfstore.server.model.versionspec.ESVersionSpec;

/**
 * A local project: model elements (its root elements are the contents of its resource in the workspace
 * editing domain), their changes since the base version (recorded as the local change package), and, once
 * shared, the server project it commits to and updates from.
 */
public interface ESLocalProject {

	String getProjectName();

	/**
	 * @return the id of an element of the project, <code>null</code> for other objects
	 */
	ESModelElementId getModelElementId(EObject modelElement);

	/**
	 * @return the element of the project with the id, <code>null</code> if none
	 */
	EObject getModelElement(ESModelElementId modelElementId);

	/**
	 * @return the root elements of the project (add elements here, best through a command of the workspace
	 *         editing domain, to put them into the project)
	 */
	EList<EObject> getModelElements();

	<U extends EObject> Set<U> getAllModelElementsByClass(Class<U> type);

	/**
	 * Saves the content and the local change package.
	 */
	void save();

	boolean hasUnsavedChanges();

	boolean hasUncommitedChanges();

	boolean isShared();

	ESUsersession getUsersession();

	/**
	 * @return the server project, <code>null</code> if not shared or gone from the server
	 */
	ESRemoteProject getRemoteProject() throws ESException;

	/**
	 * @return the server version the local project is based on, <code>null</code> if not shared
	 */
	ESPrimaryVersionSpec getBaseVersion();

	/**
	 * @return whether the base version is the server's head
	 */
	boolean isUpdated() throws ESException;

	/**
	 * Same as <code>commit(null, null, null, monitor)</code>.
	 */
	ESPrimaryVersionSpec commit(IProgressMonitor monitor) throws ESException;

	/**
	 * Same as <code>commit(null, logMessage, callback, monitor)</code>.
	 */
	ESPrimaryVersionSpec commit(String logMessage, ESCommitCallback callback, IProgressMonitor monitor) throws ESException;

	/**
	 * Same as <code>commit(transactionId, null, null, monitor)</code>.
	 */
	ESPrimaryVersionSpec commit(String transactionId, IProgressMonitor monitor) throws ESException;

	/**
	 * Sends the local change package to the server as its new head version, then empties it. If the base version is
	 * out of date the callback is asked (without one, or if it declines or the project stays out of date,
	 * {@link org.eclipse.emf.emfstore.server.exceptions.ESUpdateRequiredException} is thrown). With a transaction
	 * id (of {@link #lock}) the commit passes the lock and releases it.
	 *
	 * @return the new base version (the old one if nothing was committed)
	 */
	ESPrimaryVersionSpec commit(String transactionId, String logMessage, ESCommitCallback callback, IProgressMonitor monitor) throws ESException;

	/**
	 * Same as <code>update(HEAD, null, monitor)</code>.
	 */
	ESPrimaryVersionSpec update(IProgressMonitor monitor) throws ChangeConflictException, ESException;

	/**
	 * Merges the server's changes up to the version into the project, keeping the local changes. Conflicts go
	 * to the callback to be resolved; without one they throw {@link ChangeConflictException}.
	 *
	 * @return the new base version (the old one if cancelled or nothing came in)
	 */
	ESPrimaryVersionSpec update(ESVersionSpec version, ESUpdateCallback callback, IProgressMonitor monitor) throws ChangeConflictException, ESException;

	/**
	 * Shares with the first server of the workspace, logging in if needed.
	 */
	void shareProject(IProgressMonitor monitor) throws ESException;

	/**
	 * Creates the server project from the local project's present content (version 0).
	 */
	void shareProject(ESUsersession usersession, IProgressMonitor monitor) throws ESException;

	/**
	 * A member of the customised EMFStore the code was written for: waits up to <code>timeout</code> ms for the
	 * server project's lock and holds it for that long.
	 *
	 * @return the transaction id owning the lock, <code>null</code> if it stayed taken
	 */
	String lock(long timeout, IProgressMonitor monitor) throws ESException;

	/**
	 * A member of the customised EMFStore the code was written for.
	 *
	 * @return whether the transaction held the lock
	 */
	boolean unlock(String transactionId, IProgressMonitor monitor) throws ESException;

	/**
	 * Removes the local project and its content from the workspace.
	 */
	void delete(IProgressMonitor monitor) throws ESException;
}
