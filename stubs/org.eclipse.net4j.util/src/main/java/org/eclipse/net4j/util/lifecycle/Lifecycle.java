/* Replacement (stubs/) for Net4j's Lifecycle: only the members this project calls. */
package org.eclipse.net4j.util.lifecycle;

import org.eclipse.net4j.util.event.Event;
import org.eclipse.net4j.util.event.Notifier;

/**
 * Base class of activatable objects: subclasses override {@link #doActivate()} and {@link #doDeactivate()};
 * listeners get an {@link ILifecycleEvent} before and after each change.
 */
public class Lifecycle extends Notifier implements ILifecycle
{
	private volatile boolean active;

	public synchronized final void activate() throws LifecycleException
	{
		if (active)
			return;
		fireEvent(new LifecycleEvent(ILifecycleEvent.Kind.ABOUT_TO_ACTIVATE));
		try
		{
			doActivate();
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new LifecycleException(e.getMessage(), e);
		}
		active = true;
		fireEvent(new LifecycleEvent(ILifecycleEvent.Kind.ACTIVATED));
	}

	public synchronized final Exception deactivate()
	{
		if (!active)
			return null;
		fireEvent(new LifecycleEvent(ILifecycleEvent.Kind.ABOUT_TO_DEACTIVATE));
		active = false;
		Exception result = null;
		try
		{
			doDeactivate();
		}
		catch (Exception e)
		{
			result = e;
		}
		fireEvent(new LifecycleEvent(ILifecycleEvent.Kind.DEACTIVATED));
		return result;
	}

	public boolean isActive()
	{
		return active;
	}

	protected void doActivate() throws Exception
	{
	}

	protected void doDeactivate() throws Exception
	{
	}

	private final class LifecycleEvent extends Event implements ILifecycleEvent
	{
		private final Kind kind;

		LifecycleEvent(Kind kind)
		{
			super(Lifecycle.this);
			this.kind = kind;
		}

		public Kind getKind()
		{
			return kind;
		}

		@Override
		public ILifecycle getSource()
		{
			return Lifecycle.this;
		}
	}
}
