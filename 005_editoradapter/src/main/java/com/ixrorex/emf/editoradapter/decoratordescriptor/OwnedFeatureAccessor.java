/*
 * Feature accessor for features held directly by the given object, so the owner is that object
 * itself.
 */
package com.ixrorex.emf.editoradapter.decoratordescriptor;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class OwnedFeatureAccessor extends AbstractFeatureAccessor {
  
  public OwnedFeatureAccessor(EStructuralFeature feature) {
    super(feature);
  }

  public EObject findFeatureOwner(EObject givenEObject) {
    // A null argument makes getFeatureValue return null.
    return givenEObject;
  }

}
