/* Replacement (stubs/) for CDO's session CDOSessionConfiguration: only the members this project calls. */
package org.eclipse.emf.cdo.session;

import org.eclipse.net4j.util.event.IEvent;
import org.eclipse.net4j.util.event.INotifier;

/**
 * Settings of the sessions to open; listeners get a {@link SessionOpenedEvent} for each session opened.
 */
public interface CDOSessionConfiguration extends INotifier
{
	public CDOSession openSession();

	public interface SessionOpenedEvent extends IEvent
	{
		public CDOSession getOpenedSession();
	}
}
