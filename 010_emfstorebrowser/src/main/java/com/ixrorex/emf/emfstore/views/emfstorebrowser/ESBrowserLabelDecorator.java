/*
 * Adds status overlays to browser labels and redraws them when EMFStore reports logins, logouts
 * and commits. The constructor registers the instance on the workspace observer bus and dispose
 * unregisters it, so an undisposed decorator keeps receiving callbacks. Servers get a green or red
 * bottom-right marker from the state of their last session, and local projects get a bottom-left
 * marker while they have unsaved changes. Each observer callback posts a LabelProviderChangedEvent
 * with asyncExec, so listeners are notified on the display thread and only for the affected server
 * or project.
 */
package com.ixrorex.emf.emfstore.views.emfstorebrowser;

import com.ixrorex.emf.emfstore.client.view.EMFStoreClientViewPlugin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.ESServer;
import org.eclipse.emf.emfstore.client.ESUsersession;
import org.eclipse.emf.emfstore.client.observer.ESCommitObserver;
import org.eclipse.emf.emfstore.client.observer.ESLoginObserver;
import org.eclipse.emf.emfstore.client.observer.ESLogoutObserver;
import org.eclipse.emf.emfstore.internal.client.model.ESWorkspaceProviderImpl;
import org.eclipse.emf.emfstore.server.model.ESChangePackage;
import org.eclipse.emf.emfstore.server.model.versionspec.ESPrimaryVersionSpec;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.swt.widgets.Display;

/**
 * EMFStore Browser label decorator.
 * 
 */
public class ESBrowserLabelDecorator extends LabelProvider implements ILightweightLabelDecorator, ESLoginObserver,
		ESLogoutObserver, ESCommitObserver {

	public ESBrowserLabelDecorator() {
		ESWorkspaceProviderImpl.getObserverBus().register(this);
	}

	public void decorate(Object element, IDecoration decoration) {
		if (element instanceof ESServer) {
			final ESServer server = (ESServer) element;

			// A server with no last session counts as logged out and gets the same marker as one
			// whose session has ended.
			if (server.getLastUsersession() != null && server.getLastUsersession().isLoggedIn()) {
				decoration.addOverlay(
					EMFStoreClientViewPlugin.getImageDescriptor("bullet_green.png"),
					IDecoration.BOTTOM_RIGHT);
			} else {
				decoration.addOverlay(
					EMFStoreClientViewPlugin.getImageDescriptor("bullet_delete.png"),
					IDecoration.BOTTOM_RIGHT);
			}

		}

		if (element instanceof ESLocalProject) {
			final ESLocalProject localProject = (ESLocalProject) element;

			// Nothing is removed here; the overlay is recomputed on each decorate call, so it
			// disappears once a refresh finds no unsaved changes.
			if (localProject.hasUnsavedChanges()) {
				decoration.addOverlay(EMFStoreClientViewPlugin.getImageDescriptor("dirty.png"), IDecoration.BOTTOM_LEFT);
			}

		}
	}

	public void addListener(ILabelProviderListener listener) {
		super.addListener(listener);
	}

	public void dispose() {
		ESWorkspaceProviderImpl.getObserverBus().unregister(this);
	}

	/**
	 * Property changes never trigger redecoration; refreshes come only from the observer callbacks
	 * below.
	 */
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	public void removeListener(ILabelProviderListener listener) {
		super.removeListener(listener);
	}

	public void loginCompleted(final ESUsersession usersession) {
		updateUsersession(usersession);
	}

	public void logoutCompleted(final ESUsersession usersession) {
		updateUsersession(usersession);

	}

	private void updateUsersession(final ESUsersession usersession) {
		// asynchronous UI access
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				// The event names the session's server, so only that server's login marker is
				// redrawn.
				fireLabelProviderChanged(new LabelProviderChangedEvent(ESBrowserLabelDecorator.this, usersession
					.getServer()));
			}
		});
	}

	public boolean inspectChanges(ESLocalProject project, ESChangePackage changePackage, IProgressMonitor monitor) {
		// Every change package is accepted without inspection; this decorator reacts only after
		// the commit completes.
		return true;
	}

	public void commitCompleted(ESLocalProject project, ESPrimaryVersionSpec newRevision, IProgressMonitor monitor) {
		updateLocalProject(project);
	}

	private void updateLocalProject(final ESLocalProject project) {
		// asynchronous UI access
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				// Refreshing the committed project lets decorate re-check hasUnsavedChanges for
				// its dirty marker.
				fireLabelProviderChanged(new LabelProviderChangedEvent(ESBrowserLabelDecorator.this, project));
			}
		});
	}

}
