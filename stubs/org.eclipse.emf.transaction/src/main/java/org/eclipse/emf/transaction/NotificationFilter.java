/* Replacement (stubs/) for EMF Transaction's NotificationFilter: only the members this project calls. */
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.notify.Notification;

/**
 * Selects notifications, e.g. those a {@link ResourceSetListener} wants.
 */
public abstract class NotificationFilter
{
	public abstract boolean matches(Notification notification);

	/**
	 * @return a filter matching the notifications both this and the other filter match
	 */
	public NotificationFilter and(final NotificationFilter other)
	{
		return new NotificationFilter()
		{
			@Override
			public boolean matches(Notification notification)
			{
				return NotificationFilter.this.matches(notification) && other.matches(notification);
			}
		};
	}

	/**
	 * @return a filter matching the notifications sent by that notifier
	 */
	public static NotificationFilter createNotifierFilter(final Object notifier)
	{
		return new NotificationFilter()
		{
			@Override
			public boolean matches(Notification notification)
			{
				return notification.getNotifier() == notifier;
			}
		};
	}

	/**
	 * @return a filter matching the notifications of that event type (e.g. {@link Notification#ADD})
	 */
	public static NotificationFilter createEventTypeFilter(final int eventType)
	{
		return new NotificationFilter()
		{
			@Override
			public boolean matches(Notification notification)
			{
				return notification.getEventType() == eventType;
			}
		};
	}

	/**
	 * @return a filter matching the notifications of an <code>ownerType</code> notifier about the feature
	 *         of that ID (e.g. <code>ResourceSet.class, ResourceSet.RESOURCE_SET__RESOURCES</code>)
	 */
	public static NotificationFilter createFeatureFilter(final Class<?> ownerType, final int featureId)
	{
		return new NotificationFilter()
		{
			@Override
			public boolean matches(Notification notification)
			{
				return ownerType.isInstance(notification.getNotifier()) && notification.getFeatureID(ownerType) == featureId;
			}
		};
	}
}
