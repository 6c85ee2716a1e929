/* Replacement (stubs/) for Net4j's INotifier: only the members this project calls. */
package org.eclipse.net4j.util.event;

/**
 * Something that sends {@link IEvent}s to its {@link IListener}s.
 */
public interface INotifier
{
	public void addListener(IListener listener);

	public void removeListener(IListener listener);

	public boolean hasListeners();

	public IListener[] getListeners();
}
