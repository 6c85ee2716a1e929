/*
 * Tells whether an element is a root instance and which features hold its children.
 */
package com.ixrorex.emf.editoradapter.navigator;

import java.util.List;

import org.eclipse.emf.ecore.EStructuralFeature;

public interface IPartitionedChildrenFeatureProvider {
	boolean isRootEClassInstance(Object element);
	List<EStructuralFeature> getChildFeatures(Object element);
}
