/* Replacement (stubs/) for Net4j's LifecycleUtil: only the members this project calls. */
package org.eclipse.net4j.util.lifecycle;

/**
 * Activates and deactivates objects that are {@link ILifecycle}s; other objects are left alone.
 */
public final class LifecycleUtil
{
	private LifecycleUtil()
	{
	}

	public static void activate(Object object) throws LifecycleException
	{
		if (object instanceof ILifecycle)
			((ILifecycle)object).activate();
	}

	/**
	 * @return the exception thrown while deactivating, or <code>null</code>
	 */
	public static Exception deactivate(Object object)
	{
		if (object instanceof ILifecycle)
			return ((ILifecycle)object).deactivate();
		return null;
	}
}
