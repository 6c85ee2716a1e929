/*
 * Pairs a label with the structural features its text depends on for a given EObject.
 */
package com.ixrorex.emf.editoradapter.label;

import com.ixrorex.rw.labeladapter.ILabel;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public interface ILabelDescriptor {

  public ILabel getLabel();

  public EStructuralFeature[] getDependentFeatures(EObject eObject);

}
