/* Replacement (stubs/) for CDO's CDOCommonRepository: only the members this project calls. */
package org.eclipse.emf.cdo.common;

import org.eclipse.net4j.util.event.INotifier;

/**
 * A named model repository; its listeners get a RepositoryStateChangedEvent when its state changes.
 */
public interface CDOCommonRepository extends INotifier
{
	public String getName();

	public State getState();

	/**
	 * INITIAL before activation; a master is ONLINE once active; an offline clone is OFFLINE until it reaches its
	 * master, SYNCING while copying it and ONLINE while connected.
	 */
	public enum State
	{
		INITIAL, OFFLINE, SYNCING, ONLINE
	}
}
