/* Replacement (stubs/) for CDO's InternalRepositorySynchronizer: only the members this project calls. */
package org.eclipse.emf.cdo.spi.server;

import org.eclipse.emf.cdo.server.IRepositorySynchronizer;

/**
 * Synchronizer settings.
 */
public interface InternalRepositorySynchronizer extends IRepositorySynchronizer
{
	/**
	 * @param seconds between two attempts to reach the master, and between two copies of its changes
	 */
	public void setRetryInterval(int seconds);

	/**
	 * Kept for the caller: the replacement always copies the master's stored rows as they are.
	 */
	public void setRawReplication(boolean rawReplication);

	/**
	 * Kept for the caller: the replacement passes each commit to the master once; a stale one fails.
	 */
	public void setMaxRecommits(int maxRecommits);

	/**
	 * Kept for the caller (see {@link #setMaxRecommits(int)}).
	 */
	public void setRecommitInterval(int recommitInterval);
}
