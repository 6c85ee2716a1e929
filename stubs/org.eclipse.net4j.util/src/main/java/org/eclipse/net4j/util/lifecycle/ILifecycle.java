/* Replacement (stubs/) for Net4j's ILifecycle: only the members this project calls. */
package org.eclipse.net4j.util.lifecycle;

import org.eclipse.net4j.util.event.INotifier;

/**
 * Something that can be activated and deactivated; it tells its listeners with {@link ILifecycleEvent}s.
 */
public interface ILifecycle extends INotifier
{
	public void activate() throws LifecycleException;

	/**
	 * @return the exception thrown while deactivating, or <code>null</code>
	 */
	public Exception deactivate();

	public boolean isActive();
}
