/* Replacement (stubs/) for CDO's CDOTransaction: only the members this project calls. */
package org.eclipse.emf.cdo.transaction;

import org.eclipse.emf.cdo.eresource.CDOResource;
import org.eclipse.emf.cdo.util.CommitException;
import org.eclipse.emf.cdo.view.CDOView;

/**
 * A view whose changes are stored by {@link #commit()} or dropped by {@link #rollback()}.
 */
public interface CDOTransaction extends CDOView
{
	/**
	 * @throws IllegalStateException if a resource exists at this path
	 */
	public CDOResource createResource(String path);

	public CDOResource getOrCreateResource(String path);

	/**
	 * @return whether a resource is new or changed since it was read or committed
	 */
	public boolean isDirty();

	/**
	 * Stores the new and changed resources at once.
	 *
	 * @throws CommitException if another transaction committed one of them since this one read it (stale), or the
	 *           repository cannot store them; nothing is stored then
	 */
	public void commit() throws CommitException;

	/**
	 * Drops the new resources and reads the changed ones again, as the repository now holds them.
	 */
	public void rollback();
}
