/* Replacement (stubs/) for CDO's RepositoryStateChangedEvent: only the members this project calls. */
package org.eclipse.emf.cdo.common.util;

import org.eclipse.emf.cdo.common.CDOCommonRepository;
import org.eclipse.net4j.util.event.Event;
import org.eclipse.net4j.util.event.INotifier;

/**
 * Sent by a repository when its state changes.
 */
public class RepositoryStateChangedEvent extends Event
{
	private final CDOCommonRepository.State oldState;

	private final CDOCommonRepository.State newState;

	public RepositoryStateChangedEvent(INotifier source, CDOCommonRepository.State oldState, CDOCommonRepository.State newState)
	{
		super(source);
		this.oldState = oldState;
		this.newState = newState;
	}

	public CDOCommonRepository.State getOldState()
	{
		return oldState;
	}

	public CDOCommonRepository.State getNewState()
	{
		return newState;
	}
}
