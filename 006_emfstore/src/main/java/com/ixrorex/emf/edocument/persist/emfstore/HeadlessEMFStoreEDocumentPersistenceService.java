/*
 * Runs EMFStore commit, share, update and sync on a local project without any UI, and reports
 * progress through a monitor that prints to standard output. Each operation creates its own
 * monitor per call and returns the resulting primary version spec where the operation yields one.
 * No per-object state is tracked, so every object is reported as CLEAN.
 */
package com.ixrorex.emf.edocument.persist.emfstore;

import com.ixrorex.emf.edocument.persist.IEDocumentPersistenceService;
import com.ixrorex.emf.emfstore.client.sync.SyncController;

import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.common.ESSystemOutProgressMonitor;
import org.eclipse.emf.emfstore.internal.client.model.exceptions.ChangeConflictException;
import org.eclipse.emf.emfstore.server.exceptions.ESException;
import org.eclipse.emf.emfstore.server.model.versionspec.ESPrimaryVersionSpec;

public class HeadlessEMFStoreEDocumentPersistenceService extends AbstractEMFStoreEDocumentPersistenceService {

	@Override
	public ESPrimaryVersionSpec doCommit(ESLocalProject refLocalProject) throws ESException {
		return refLocalProject.commit(new ESSystemOutProgressMonitor());
	}

	@Override
	public void doShare(ESLocalProject refLocalProject) throws ESException {
		refLocalProject.shareProject(new ESSystemOutProgressMonitor());
	}

	@Override
	public ESPrimaryVersionSpec doUpdate(ESLocalProject refLocalProject)
			throws ChangeConflictException, ESException {
		// A ChangeConflictException from the update is not caught here and reaches the caller.
		return refLocalProject.update(new ESSystemOutProgressMonitor());
	}
	
	@Override
	public IEDocumentPersistenceService.SharedObjectState getObjectState(Object obj) {
		// The argument is ignored, so even modified objects report CLEAN.
		return IEDocumentPersistenceService.SharedObjectState.CLEAN;
	}

	@Override
	public ESPrimaryVersionSpec doSync(ESLocalProject refLocalProject) throws ESException {
		// A new SyncController wraps the given project on every call.
		return new SyncController(refLocalProject).sync(new ESSystemOutProgressMonitor());
	}
}
