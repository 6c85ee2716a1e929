/* Replacement (stubs/) for Net4j's LifecycleEventAdapter: only the members this project calls. */
package org.eclipse.net4j.util.lifecycle;

import org.eclipse.net4j.util.event.IEvent;
import org.eclipse.net4j.util.event.IListener;

/**
 * A listener that turns {@link ILifecycleEvent}s into calls of the matching <code>on...</code> method.
 */
public class LifecycleEventAdapter implements IListener
{
	public void notifyEvent(IEvent event)
	{
		if (!(event instanceof ILifecycleEvent))
			return;
		ILifecycleEvent lifecycleEvent = (ILifecycleEvent)event;
		ILifecycle lifecycle = lifecycleEvent.getSource();
		switch (lifecycleEvent.getKind())
		{
			case ABOUT_TO_ACTIVATE:
				onAboutToActivate(lifecycle);
				break;
			case ACTIVATED:
				onActivated(lifecycle);
				break;
			case ABOUT_TO_DEACTIVATE:
				onAboutToDeactivate(lifecycle);
				break;
			case DEACTIVATED:
				onDeactivated(lifecycle);
				break;
		}
	}

	protected void onAboutToActivate(ILifecycle lifecycle)
	{
	}

	protected void onActivated(ILifecycle lifecycle)
	{
	}

	protected void onAboutToDeactivate(ILifecycle lifecycle)
	{
	}

	protected void onDeactivated(ILifecycle lifecycle)
	{
	}
}
