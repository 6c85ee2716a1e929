/* Replacement (stubs/) for EMFStore's ESLocalProjectImpl: only the members this project calls, with commit, update, share and lock. */
package org.eclipse.emf.emfstore.internal.client.model.impl.api;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.ESRemoteProject;
import org.eclipse.emf.emfstore.client.ESUsersession;
import org.eclipse.emf.emfstore.client.callbacks.ESCommitCallback;
import org.eclipse.emf.emfstore.client.callbacks.ESUpdateCallback;
import org.eclipse.emf.emfstore.client.observer.ESCommitObserver;
import org.eclipse.emf.emfstore.client.observer.ESShareObserver;
import org.eclipse.emf.emfstore.client.observer.ESUpdateObserver;
import org.eclipse.emf.emfstore.common.model.ESModelElementId;
import org.eclipse.emf.emfstore.common.model.ESModelElementIdToEObjectMapping;
import org.eclipse.emf.emfstore.internal.client.model.ESWorkspaceProviderImpl;
import org.eclipse.emf.emfstore.internal.client.model.ProjectSpace;
import org.eclipse.emf.emfstore.internal.client.model.Workspace;
import org.eclipse.emf.emfstore.internal.client.model.exceptions.ChangeConflictException;
import org.eclipse.emf.emfstore.internal.client.model.impl.OperationManager;
import org.eclipse.emf.emfstore.internal.server.LocalServer;
import org.eclipse.emf.emfstore.internal.server.model.impl.api.ESChangePackageImpl;
import org.eclipse.emf.emfstore.internal.server.model.versioning.ChangePackage;
import org.eclipse.emf.emfstore.internal.server.model.versioning.operations.FeatureOperation;
import org.eclipse.emf.emfstore.server.ESConflict;
import org.eclipse.emf.emfstore.server.ESConflictSet;
import org.eclipse.emf.emfstore.server.exceptions.ESException;
import org.eclipse.emf.emfstore.server.exceptions.ESUpdateRequiredException;
import org.eclipse.emf.emfstore.server.model.ESChangePackage;
import org.eclipse.emf.emfstore.server.model.ESOperation;
import org.eclipse.emf.emfstore.server.model.versionspec.ESPrimaryVersionSpec;
import org.eclipse.emf.emfstore.server.model.versionspec.ESVersionSpec;

public class ESLocalProjectImpl implements ESLocalProject, ESModelElementIdToEObjectMapping {

	private final ProjectSpace projectSpace;

	public ESLocalProjectImpl(ProjectSpace projectSpace) {
		this.projectSpace = projectSpace;
	}

	public ProjectSpace toInternalAPI() {
		return projectSpace;
	}

	private OperationManager.ContentResource content() {
		return projectSpace.getOperationManager().getResource();
	}

	public String getProjectName() {
		return projectSpace.getProjectName();
	}

	public ESModelElementId getModelElementId(EObject modelElement) {
		return modelElement != null && modelElement.eResource() == content() ? new ESModelElementId(content().getID(modelElement)) : null;
	}

	public EObject getModelElement(ESModelElementId modelElementId) {
		EObject eObject = content().getEObject(modelElementId.getId());
		return eObject != null && eObject.eResource() == content() ? eObject : null;
	}

	public EObject get(ESModelElementId modelElementId) {
		return getModelElement(modelElementId);
	}

	public EList<EObject> getModelElements() {
		return content().getContents();
	}

	public <U extends EObject> Set<U> getAllModelElementsByClass(Class<U> type) {
		Set<U> result = new LinkedHashSet<U>();
		content().getAllContents().forEachRemaining(eObject -> {
			if (type.isInstance(eObject)) {
				result.add(type.cast(eObject));
			}
		});
		return result;
	}

	public void save() {
		projectSpace.getOperationManager().flush(null);
		try {
			content().save(null);
		} catch (IOException e) {
			throw new WrappedException("Cannot save the local project " + getProjectName(), e);
		}
		projectSpace.setDirty(false);
		workspace().save();
	}

	public boolean hasUnsavedChanges() {
		projectSpace.getOperationManager().flush(null);
		return projectSpace.isDirty();
	}

	public boolean hasUncommitedChanges() {
		projectSpace.getOperationManager().flush(null);
		return !projectSpace.getLocalChangePackage().isEmpty();
	}

	public boolean isShared() {
		return projectSpace.getProjectId() != null;
	}

	public ESUsersession getUsersession() {
		return projectSpace.getUsersession() == null ? null : projectSpace.getUsersession().toAPI();
	}

	public ESRemoteProject getRemoteProject() throws ESException {
		return isShared() ? projectSpace.getUsersession().getServerInfo().toAPI().getRemoteProject(projectSpace.getProjectId()) : null;
	}

	public ESPrimaryVersionSpec getBaseVersion() {
		return isShared() ? new ESPrimaryVersionSpec(projectSpace.getBaseVersion()) : null;
	}

	public boolean isUpdated() throws ESException {
		return projectSpace.getBaseVersion() == server().getHead(projectId());
	}

	public ESPrimaryVersionSpec commit(IProgressMonitor monitor) throws ESException {
		return commit(null, null, null, monitor);
	}

	public ESPrimaryVersionSpec commit(String logMessage, ESCommitCallback callback, IProgressMonitor monitor) throws ESException {
		return commit(null, logMessage, callback, monitor);
	}

	public ESPrimaryVersionSpec commit(String transactionId, IProgressMonitor monitor) throws ESException {
		return commit(transactionId, null, null, monitor);
	}

	public ESPrimaryVersionSpec commit(String transactionId, String logMessage, ESCommitCallback callback, IProgressMonitor monitor) throws ESException {
		String id = projectId();
		projectSpace.getOperationManager().flush(null);
		if (!isUpdated() && (callback == null || !callback.baseVersionOutOfDate(this, monitor) || !isUpdated())) {
			throw new ESUpdateRequiredException("The base version " + projectSpace.getBaseVersion() + " of " + getProjectName()
					+ " is out of date: the server is at version " + server().getHead(id) + ". Update first.");
		}
		ChangePackage changes = projectSpace.getLocalChangePackage();
		ESChangePackage apiChanges = new ESChangePackageImpl(changes);
		if (changes.isEmpty() || callback != null && !callback.inspectChanges(this, apiChanges, this)) {
			if (changes.isEmpty() && callback != null) {
				callback.noLocalChanges(this);
			}
			server().unlock(id, transactionId);
			return getBaseVersion();
		}
		monitor.beginTask("Committing " + getProjectName(), 1);
		ESWorkspaceProviderImpl.getObserverBus().notify(ESCommitObserver.class).inspectChanges(this, apiChanges, monitor);
		changes.setLogMessage(logMessage);
		int version = server().commit(id, changes, transactionId);
		projectSpace.setLocalChangePackage(new ChangePackage());
		projectSpace.setBaseVersion(version);
		if (logMessage != null) {
			projectSpace.getOldLogMessages().add(logMessage);
		}
		save();
		monitor.done();
		ESPrimaryVersionSpec result = getBaseVersion();
		ESWorkspaceProviderImpl.getObserverBus().notify(ESCommitObserver.class).commitCompleted(this, result, monitor);
		return result;
	}

	public ESPrimaryVersionSpec update(IProgressMonitor monitor) throws ChangeConflictException, ESException {
		return update(ESVersionSpec.FACTORY.createHEAD(), null, monitor);
	}

	public ESPrimaryVersionSpec update(ESVersionSpec version, ESUpdateCallback callback, IProgressMonitor monitor) throws ChangeConflictException, ESException {
		String id = projectId();
		OperationManager operationManager = projectSpace.getOperationManager();
		operationManager.flush(null);
		int base = projectSpace.getBaseVersion();
		int target = version instanceof ESPrimaryVersionSpec ? ((ESPrimaryVersionSpec) version).getIdentifier() : server().getHead(id);
		if (target <= base) {
			if (callback != null) {
				callback.noChangesOnServer();
			}
			return getBaseVersion();
		}
		monitor.beginTask("Updating " + getProjectName(), 1);
		List<ChangePackage> incoming = server().getChanges(id, base, target);
		List<ESChangePackage> apiIncoming = new ArrayList<ESChangePackage>();
		List<FeatureOperation> remote = new ArrayList<FeatureOperation>();
		for (ChangePackage changes : incoming) {
			apiIncoming.add(new ESChangePackageImpl(changes));
			remote.addAll(FeatureOperation.leaves(changes.getOperations()));
		}
		if (callback != null && !callback.inspectChanges(this, apiIncoming, this)) {
			return getBaseVersion();
		}
		ESWorkspaceProviderImpl.getObserverBus().notify(ESUpdateObserver.class).inspectChanges(this, apiIncoming, monitor);
		List<FeatureOperation> local = FeatureOperation.leaves(projectSpace.getLocalChangePackage().getOperations());
		ESConflictSet conflicts = new ESConflictSet(local, remote);
		List<FeatureOperation> rejectedLocal = new ArrayList<FeatureOperation>();
		if (!conflicts.getConflicts().isEmpty()) {
			if (callback == null) {
				throw new ChangeConflictException(conflicts);
			}
			if (!callback.conflictOccurred(conflicts, monitor)) {
				return getBaseVersion();
			}
			for (ESConflict conflict : conflicts.getConflicts()) {
				if (!conflict.isResolved()) {
					throw new ChangeConflictException(conflicts);
				}
				for (ESOperation operation : conflict.getLocalOperations()) {
					if (!conflict.getAcceptedLocalOperations().contains(operation)) {
						rejectedLocal.add((FeatureOperation) operation);
					}
				}
				remote.removeAll(conflict.getRejectedRemoteOperations());
			}
		}
		operationManager.apply(rejectedLocal, remote);
		rejectedLocal.forEach(EcoreUtil::remove);
		local.removeAll(rejectedLocal);
		operationManager.rebase(local, remote);
		projectSpace.setBaseVersion(target);
		save();
		monitor.done();
		ESWorkspaceProviderImpl.getObserverBus().notify(ESUpdateObserver.class).updateCompleted(this, monitor);
		return getBaseVersion();
	}

	public void shareProject(IProgressMonitor monitor) throws ESException {
		shareProject(ESWorkspaceProviderImpl.getInstance().getSessionManager().provideUsersession(
				ESWorkspaceProviderImpl.getInstance().getWorkspace().getServers().get(0)), monitor);
	}

	public void shareProject(ESUsersession usersession, IProgressMonitor monitor) throws ESException {
		if (isShared()) {
			throw new ESException("Project " + getProjectName() + " is already shared");
		}
		if (usersession == null || !usersession.isLoggedIn()) {
			throw new ESException("Sharing " + getProjectName() + " needs a logged-in session");
		}
		monitor.beginTask("Sharing " + getProjectName(), 1);
		ChangePackage content = new ChangePackage();
		content.getOperations().addAll(projectSpace.getOperationManager().getState());
		content.setLogMessage("Shared " + getProjectName());
		projectSpace.setProjectId(server().createProject(getProjectName(), content));
		projectSpace.setUsersession(((ESUsersessionImpl) usersession).toInternalAPI());
		projectSpace.setBaseVersion(0);
		projectSpace.setLocalChangePackage(new ChangePackage());
		save();
		usersession.getServer().getRemoteProjects(usersession);
		monitor.done();
		ESWorkspaceProviderImpl.getObserverBus().notify(ESShareObserver.class).shareDone(this);
	}

	public String lock(long timeout, IProgressMonitor monitor) throws ESException {
		return server().lock(projectId(), timeout);
	}

	public boolean unlock(String transactionId, IProgressMonitor monitor) throws ESException {
		return server().unlock(projectId(), transactionId);
	}

	public void delete(IProgressMonitor monitor) throws ESException {
		OperationManager operationManager = projectSpace.getOperationManager();
		operationManager.dispose();
		Workspace workspace = workspace();
		workspace.getProjectSpaces().remove(projectSpace);
		try {
			operationManager.getResource().delete(Collections.emptyMap());
		} catch (IOException e) {
			throw new ESException("Cannot delete the content of " + getProjectName(), e);
		}
		workspace.save();
	}

	private Workspace workspace() {
		return ESWorkspaceProviderImpl.getInstance().getWorkspace().toInternalAPI();
	}

	/**
	 * Every server call of this class, including commit, update, share, lock and the head version
	 * check, goes to the in-process LocalServer whatever server the project's usersession names,
	 * whereas EMFStore's client reaches the session's server through its server connection.
	 */
	private LocalServer server() {
		return ESWorkspaceProviderImpl.getInstance().getServer();
	}

	private String projectId() throws ESException {
		if (!isShared()) {
			throw new ESException("Project " + getProjectName() + " is not shared");
		}
		return projectSpace.getProjectId();
	}
}
