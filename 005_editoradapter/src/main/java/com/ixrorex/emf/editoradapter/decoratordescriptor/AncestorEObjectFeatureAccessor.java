/*
 * Finds the object that owns a feature by walking up the containment chain from a given EObject,
 * skipping the object itself. The first ancestor whose class is the feature's containing class or
 * a subtype of it is returned.
 */
package com.ixrorex.emf.editoradapter.decoratordescriptor;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class AncestorEObjectFeatureAccessor extends AbstractFeatureAccessor {
  
  public AncestorEObjectFeatureAccessor(EStructuralFeature feature) {
    super(feature);
  }

  public EObject findFeatureOwner(EObject givenEObject) {
    EClass accessedFeatureEClass = feature.getEContainingClass();
    // This is the ancestor EObject
    EObject featureOwner = givenEObject.eContainer();
    while ((featureOwner != null) && !accessedFeatureEClass.isSuperTypeOf(featureOwner.eClass())) {
      // No match, keep searching
      featureOwner = featureOwner.eContainer();
    }
    // Null when no ancestor matches, including when the given object has no container.
    return featureOwner;
  }

}
