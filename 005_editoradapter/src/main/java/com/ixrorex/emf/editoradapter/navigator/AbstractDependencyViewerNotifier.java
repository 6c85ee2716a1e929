/*
 * Turns one model notification into viewer refresh notifications for other model objects that
 * depend on the changed one. Subclasses name the dependent objects and, for each one, how much of
 * its viewer item must be refreshed. The shared item provider filters which of those objects it
 * handles. getViewerNotifications drives the flow: getDependencyTargets, then isTargetFor on each
 * target, then getUpdateType through getViewerNotification.
 */
package com.ixrorex.emf.editoradapter.navigator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.edit.provider.ViewerNotification;

public abstract class AbstractDependencyViewerNotifier<T extends Notifier> 
							implements IViewerNotificationsProvider {
	/**
	 * Each constant pairs a label flag with a content flag; NONE means no notification is
	 * produced, and BOTH refreshes text and children.
	 */
	public static enum UpdateType {
		NONE(false, false),
		LABEL(true, false),
		CONTENT(false, true),
		BOTH(true, true);
		
		private boolean labelUpdate;
		private boolean contentUpdate;
		
		UpdateType(boolean shouldUpdateLabel, boolean shouldUpdateContent) {
			this.labelUpdate = shouldUpdateLabel;
			this.contentUpdate = shouldUpdateContent;
		}
		
		public boolean shouldUpdateLabel() {
			return labelUpdate;
		}
		
		public boolean shouldUpdateContent() {
			return contentUpdate;
		}
	}
	
	/**
	 * Package-visible and replaceable through setItemProvider; it must be non-null whenever
	 * getViewerNotifications sees a non-empty target list, since isTargetFor is called on it.
	 */
	NavigatorItemProviderAdapter itemProvider;
	
	public AbstractDependencyViewerNotifier(NavigatorItemProviderAdapter itemProvider) {
		this.itemProvider = itemProvider;
	}
	
	@Override
	public List<ViewerNotification> getViewerNotifications(Notification notification) {
		List<ViewerNotification> viewerNotifications = new ArrayList<ViewerNotification>();
		List<T> dependencyTargets = getDependencyTargets(notification);
		
		// A null target list yields the same empty list as no targets, so callers never receive
		// null.
		if(dependencyTargets != null) {
			for(T dependencyTarget : dependencyTargets) {
				if(itemProvider.isTargetFor(dependencyTarget)) {
					ViewerNotification viewerNotification = getViewerNotification(notification, dependencyTarget);
					if(viewerNotification != null) {
						viewerNotifications.add(viewerNotification);
					}
				}
			}
			
			return viewerNotifications;
		} else {
			return viewerNotifications;
		}
	}
	
	protected ViewerNotification getViewerNotification(Notification notification, T dependencyTarget) {
		UpdateType updateType = getUpdateType(notification, dependencyTarget);
		
		// ViewerNotification takes the content flag before the label flag, so LABEL becomes
		// (false, true) here and CONTENT becomes (true, false).
		ViewerNotification viewerNotification =  (updateType != UpdateType.NONE) ? 			
				new ViewerNotification(notification, dependencyTarget, 
										updateType.shouldUpdateContent(),
										updateType.shouldUpdateLabel())  : null;
		
		return viewerNotification;
	}

	protected abstract UpdateType getUpdateType(Notification notification, T targetElement);
	
	protected abstract List<T> getDependencyTargets(Notification notification);
	
	public NavigatorItemProviderAdapter getItemProvider() {
		return itemProvider;
	}

	public void setItemProvider(NavigatorItemProviderAdapter itemProvider) {
		this.itemProvider = itemProvider;
	}
}
