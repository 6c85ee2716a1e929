/* Replacement (stubs/) for Net4j's IEvent: only the members this project calls. */
package org.eclipse.net4j.util.event;

/**
 * An event sent by an {@link INotifier} to its {@link IListener}s.
 */
public interface IEvent
{
	public INotifier getSource();
}
