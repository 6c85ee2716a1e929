/* Replacement (stubs/) for EMF Transaction's ResourceSetListenerImpl: only the members this project calls. */
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.notify.Notification;

/**
 * A listener that wants every notification except touches and does nothing; subclasses override
 * {@link #resourceSetChanged(ResourceSetChangeEvent)}.
 */
public class ResourceSetListenerImpl implements ResourceSetListener
{
	private static final NotificationFilter NOT_TOUCH = new NotificationFilter()
	{
		@Override
		public boolean matches(Notification notification)
		{
			return !notification.isTouch();
		}
	};

	public NotificationFilter getFilter()
	{
		return NOT_TOUCH;
	}

	public void resourceSetChanged(ResourceSetChangeEvent event)
	{
	}
}
