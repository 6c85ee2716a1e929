/*
 * A dependency notifier that reports no dependencies: getDependencyTargets returns an empty list,
 * so getViewerNotifications always returns an empty list and getUpdateType, which would answer
 * NONE anyway, is never reached.
 */
package com.ixrorex.emf.editoradapter.navigator;

import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;

public class BaseDependencyViewerNotifier 
			extends AbstractDependencyViewerNotifier<Notifier> {

	public BaseDependencyViewerNotifier(NavigatorItemProviderAdapter itemProvider) {
		super(itemProvider);
	}

	@Override
	protected UpdateType getUpdateType(Notification notification,
			Notifier dependencyTarget) {
		
		return UpdateType.NONE;
	}

	@Override
	protected List<Notifier> getDependencyTargets(Notification notification) {
		return Collections.emptyList();
	}
	
}
