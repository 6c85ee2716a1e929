/* Replacement (stubs/) for EMF Edit UI's AdapterFactoryContentProvider: only the members this project calls. */
package org.eclipse.emf.edit.ui.provider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.IViewerNotification;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Control;

/**
 * A JFace tree content provider that asks the item providers of an adapter factory for elements, children and
 * parents, and refreshes its viewer, on the UI thread, when the item providers report a change.
 */
public class AdapterFactoryContentProvider implements ITreeContentProvider, INotifyChangedListener
{
	protected AdapterFactory adapterFactory;

	protected Viewer viewer;

	/** Notifications received since the last refresh was posted to the UI thread. */
	protected List<Notification> pendingNotifications = new ArrayList<Notification>();

	public AdapterFactoryContentProvider(AdapterFactory adapterFactory)
	{
		this.adapterFactory = adapterFactory;
		if (adapterFactory instanceof IChangeNotifier)
			((IChangeNotifier)adapterFactory).addListener(this);
	}

	public Object[] getElements(Object object)
	{
		IStructuredItemContentProvider provider = (IStructuredItemContentProvider)adapterFactory.adapt(object, IStructuredItemContentProvider.class);
		return provider != null ? provider.getElements(object).toArray() : new Object[0];
	}

	public Object[] getChildren(Object object)
	{
		ITreeItemContentProvider provider = (ITreeItemContentProvider)adapterFactory.adapt(object, ITreeItemContentProvider.class);
		return provider != null ? provider.getChildren(object).toArray() : new Object[0];
	}

	public boolean hasChildren(Object object)
	{
		ITreeItemContentProvider provider = (ITreeItemContentProvider)adapterFactory.adapt(object, ITreeItemContentProvider.class);
		return provider != null && provider.hasChildren(object);
	}

	public Object getParent(Object object)
	{
		ITreeItemContentProvider provider = (ITreeItemContentProvider)adapterFactory.adapt(object, ITreeItemContentProvider.class);
		return provider != null ? provider.getParent(object) : null;
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
	{
		this.viewer = viewer;
	}

	/**
	 * Collects the notification and, for the first of a batch, posts one refresh of the viewer to the UI thread:
	 * a viewer notification refreshes (or relabels) its element, any other notification the whole viewer.
	 */
	public void notifyChanged(Notification notification)
	{
		Control control = viewer == null ? null : viewer.getControl();
		if (control == null || control.isDisposed())
			return;
		synchronized (pendingNotifications)
		{
			pendingNotifications.add(notification);
			if (pendingNotifications.size() > 1)
				return;
		}
		control.getDisplay().asyncExec(this::refreshViewer);
	}

	protected void refreshViewer()
	{
		List<Notification> notifications;
		synchronized (pendingNotifications)
		{
			notifications = new ArrayList<Notification>(pendingNotifications);
			pendingNotifications.clear();
		}
		if (viewer == null || viewer.getControl() == null || viewer.getControl().isDisposed())
			return;
		for (Notification notification : notifications)
		{
			IViewerNotification viewerNotification = notification instanceof IViewerNotification ? (IViewerNotification)notification : null;
			if (viewerNotification == null || viewerNotification.getElement() == null || !(viewer instanceof StructuredViewer))
			{
				viewer.refresh();
				return;
			}
			StructuredViewer structuredViewer = (StructuredViewer)viewer;
			if (viewerNotification.isContentRefresh())
				structuredViewer.refresh(viewerNotification.getElement(), viewerNotification.isLabelUpdate());
			else if (viewerNotification.isLabelUpdate())
				structuredViewer.update(viewerNotification.getElement(), null);
		}
	}

	public void dispose()
	{
		if (adapterFactory instanceof IChangeNotifier)
			((IChangeNotifier)adapterFactory).removeListener(this);
		viewer = null;
	}
}
