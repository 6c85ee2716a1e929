/*
 * Turns change notifications on a parent model object into label refreshes for its children.
 * getDependencyTargets collects the objects held under childReference, and getUpdateType asks for
 * a LABEL update when the changed feature is one of the registered parent features. Both settings
 * are filled from outside, through getParentDependencyFeatures and setChildReference, and
 * childReference must be set before the first notification arrives, because getDependencyTargets
 * reads its containing class without a null check.
 */
package com.ixrorex.emf.editoradapter.navigator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;

public class ParentDependencyViewerNotifier extends BaseDependencyViewerNotifier {

	/**
	 * Parent features whose change should relabel the children; the getter hands out this list
	 * itself, so callers register features by adding to it.
	 */
	List<EStructuralFeature> parentDependencyFeatures = new ArrayList<EStructuralFeature>();

	public List<EStructuralFeature> getParentDependencyFeatures() {
		return parentDependencyFeatures;
	}

	public ParentDependencyViewerNotifier(NavigatorItemProviderAdapter itemProvider) {
		super(itemProvider);
	}

	EReference childReference;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixrorex.emf.editoradapter.navigator.AbstractDependencyViewerNotifier#getDependencyTargets(org.eclipse.emf.common.notify.Notification)
	 */
	protected List<Notifier> getDependencyTargets(Notification notification) {
		List<Notifier> targets = new ArrayList<Notifier>();
		Object obj = notification.getNotifier();
		if (obj instanceof EObject) {
			EObject model = (EObject) obj;
			EClass referenceEClass = childReference.getEContainingClass();
			// This compares the exact EClass by identity, so a notifier whose class is only a
			// subclass of the reference's containing class yields no targets.
			if (model.eClass() == referenceEClass) {
				if (childReference.isMany()) {
					EList<EObject> children = (EList<EObject>) model.eGet(childReference);
					targets.addAll(children);
				} else {
					// An unset single-valued reference returns null here, and that null is still
					// added as a target.
					EObject child = (EObject) model.eGet(childReference);
					targets.add(child);
				}
			}
		}
		return targets;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixrorex.emf.editoradapter.navigator.AbstractDependencyViewerNotifier#getUpdateType(org.eclipse.emf.common.notify.Notification, org.eclipse.emf.common.notify.Notifier)
	 */
	protected UpdateType getUpdateType(Notification notification, Notifier dependencyTarget) {
		UpdateType updateType = UpdateType.NONE;
		Object obj = notification.getNotifier();
		// The dependency target is not consulted, so every target of one notification gets the
		// same update type.
		if (parentDependencyFeatures.contains(notification.getFeature())) {
			updateType = UpdateType.LABEL;
		}
		return updateType;
	}

	public EReference getChildReference() {
		return childReference;
	}

	public void setChildReference(EReference childReference) {
		this.childReference = childReference;
	}

	protected void checkValid(EReference childReference) throws IllegalArgumentException {
		if (!childReference.isContainment()) {
			throw new IllegalArgumentException("Child reference must be a container");
		}
	}
}
