/*
 * Maps one model notification to the viewer notifications that should refresh dependent items.
 */
package com.ixrorex.emf.editoradapter.navigator;

import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.edit.provider.ViewerNotification;

public interface IViewerNotificationsProvider {
	List<ViewerNotification> getViewerNotifications(Notification notification);
}
