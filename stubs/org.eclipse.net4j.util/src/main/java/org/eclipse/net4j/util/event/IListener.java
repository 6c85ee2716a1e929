/* Replacement (stubs/) for Net4j's IListener: only the members this project calls. */
package org.eclipse.net4j.util.event;

/**
 * Receives the events of the {@link INotifier}s it is added to.
 */
public interface IListener
{
	public void notifyEvent(IEvent event);
}
