/*
 * Contract for reading one feature's value from an object and reporting which feature that is.
 */
package com.ixrorex.emf.editoradapter.decoratordescriptor;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public interface IFeatureAccessor {

  public Object getFeatureValue(EObject givenEObject);

  public EStructuralFeature getFeature();

}
