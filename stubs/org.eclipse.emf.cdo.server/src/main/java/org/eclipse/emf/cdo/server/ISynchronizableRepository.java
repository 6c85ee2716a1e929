/* Replacement (stubs/) for CDO's ISynchronizableRepository: only the members this project calls. */
package org.eclipse.emf.cdo.server;

/**
 * A repository kept in step with a master by a synchronizer (an offline clone).
 */
public interface ISynchronizableRepository extends IRepository
{
	public IRepositorySynchronizer getSynchronizer();
}
