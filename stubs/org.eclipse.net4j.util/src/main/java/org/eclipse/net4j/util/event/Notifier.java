/* Replacement (stubs/) for Net4j's Notifier: only the members this project calls. */
package org.eclipse.net4j.util.event;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps a thread-safe list of listeners and sends them events.
 */
public class Notifier implements INotifier
{
	private final CopyOnWriteArrayList<IListener> listeners = new CopyOnWriteArrayList<IListener>();

	public void addListener(IListener listener)
	{
		listeners.addIfAbsent(listener);
	}

	public void removeListener(IListener listener)
	{
		listeners.remove(listener);
	}

	public boolean hasListeners()
	{
		return !listeners.isEmpty();
	}

	public IListener[] getListeners()
	{
		return listeners.toArray(new IListener[0]);
	}

	/**
	 * Sends the event to every listener, in the order they were added.
	 */
	protected void fireEvent(IEvent event)
	{
		for (IListener listener : listeners)
		{
			listener.notifyEvent(event);
		}
	}
}
