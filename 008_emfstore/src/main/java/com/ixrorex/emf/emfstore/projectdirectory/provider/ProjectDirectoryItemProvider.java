/*
 * Serves one adapter class for every node of the project directory model. The adapter factory
 * gives each instance the containment features that hold its children, and the inherited
 * ItemProviderAdapter builds tree content from them. Labels and icons are read reflectively from
 * the object's EClass, and model notifications are turned into viewer refreshes.
 */
package com.ixrorex.emf.emfstore.projectdirectory.provider;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;
import org.eclipse.emf.edit.provider.ViewerNotification;

/**
 * The item provider of a project directory, directory or element: its children are the values of the given
 * containment features, its label its name, its icon <code>full/obj16/&lt;class name&gt;</code>.
 */
public class ProjectDirectoryItemProvider extends ItemProviderAdapter implements IEditingDomainItemProvider, IStructuredItemContentProvider,
		ITreeItemContentProvider, IItemLabelProvider, IItemPropertySource {

	private final List<EStructuralFeature> childrenFeatures;

	public ProjectDirectoryItemProvider(AdapterFactory adapterFactory, EStructuralFeature... childrenFeatures) {
		super(adapterFactory);
		// An empty argument list gives an empty feature list, so the node has no children and
		// shows as a leaf.
		this.childrenFeatures = Arrays.asList(childrenFeatures);
	}

	@Override
	public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
		return childrenFeatures;
	}

	@Override
	public String getText(Object object) {
		EObject eObject = (EObject) object;
		EStructuralFeature name = eObject.eClass().getEStructuralFeature("name");
		// Falls back to the class name when the EClass has no "name" feature or the name is unset,
		// so an unnamed root directory shows as "Directory".
		return name == null || eObject.eGet(name) == null ? eObject.eClass().getName() : (String) eObject.eGet(name);
	}

	@Override
	public Object getImage(Object object) {
		// The icon path is built from the class name, for example "full/obj16/Element", and
		// resolved through ProjectDirectoryEditPlugin's icons.
		return overlayImage(object, getResourceLocator().getImage("full/obj16/" + ((EObject) object).eClass().getName()));
	}

	@Override
	public void notifyChanged(Notification notification) {
		// updateChildren runs first so the cached children match the model before viewers are told
		// to refresh.
		updateChildren(notification);
		// A change to a children feature refreshes content but not labels, a change to "name"
		// refreshes only the label, and any other feature fires nothing.
		if (childrenFeatures.contains(notification.getFeature())) {
			fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
		} else if (notification.getFeature() instanceof EStructuralFeature && "name".equals(((EStructuralFeature) notification.getFeature()).getName())) {
			fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
		}
	}

	@Override
	public ResourceLocator getResourceLocator() {
		return ProjectDirectoryEditPlugin.INSTANCE;
	}
}
