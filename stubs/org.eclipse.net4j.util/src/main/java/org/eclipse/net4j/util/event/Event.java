/* Replacement (stubs/) for Net4j's Event: only the members this project calls. */
package org.eclipse.net4j.util.event;

/**
 * An event that knows the notifier that sent it.
 */
public class Event implements IEvent
{
	private final INotifier source;

	public Event(INotifier source)
	{
		this.source = source;
	}

	public INotifier getSource()
	{
		return source;
	}
}
