package com.ixrorex.emf.edocument.persist;

import org.eclipse.emf.ecore.EObject;

/**
 * A persistence service whose documents are shared through a server and worked on offline in between.
 */
public interface IOfflineEDocumentPersistenceService<T extends EObject> extends IEDocumentPersistenceService<T> {

	public void commit() throws Exception;

	public void share() throws Exception;

	public void update() throws Exception;

	public void sync() throws Exception;

	public boolean isUpdated();

	public boolean isShared();

	public boolean hasUncommitedChanges();
}
