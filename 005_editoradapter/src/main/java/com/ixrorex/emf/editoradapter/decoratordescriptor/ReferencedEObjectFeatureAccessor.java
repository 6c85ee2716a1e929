/*
 * Feature accessor that first follows a reference from the given object and then reads the feature
 * on the object that reference points to. Each failed step logs an error and returns null, so
 * getFeatureValue also yields null.
 */
package com.ixrorex.emf.editoradapter.decoratordescriptor;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;

public class ReferencedEObjectFeatureAccessor  extends AbstractFeatureAccessor {
  
  private static Logger logger = Logger.getLogger(ReferencedEObjectFeatureAccessor.class);

  /**
   * Reference on the given object that leads to the feature's owner.
   */
  EReference reference;

  /**
   * 
   * @param feature This is feature to access. The feature is typically not an owned feature.
   * @param ownedReference This is the reference that owns the feature.
   */
  public ReferencedEObjectFeatureAccessor(EStructuralFeature feature, EReference ownedReference) {
    super(feature);
    reference = ownedReference;
  }

  public EObject findFeatureOwner(EObject givenEObject) {
    EObject featureOwner;
    if (givenEObject != null) {
      EList<EStructuralFeature> allReferences = givenEObject.eClass().getEAllStructuralFeatures();
      // Only reads the reference when the given object's class has it, counting inherited
      // features.
      if (allReferences.contains(reference)) {
        if (reference.getEType() instanceof EObject) {
          // The referenced object may be null when the reference is unset, which getFeatureValue
          // then treats as having no owner.
          featureOwner = (EObject) givenEObject.eGet(reference);
        } else {
          featureOwner = null;
          logger.error("Reference feature must have EType of 'EObject', but found EType '" + feature.getEType().getName() + "' instead");
        }
      } else {
        featureOwner = null;
        logger.error("Feature '" + feature.getName() + "' not owned by given EObject of class '" + givenEObject.eClass().getName() + "'");
      }
    } else {
      featureOwner = null;
      logger.error("Given EObject was null");
    }
    return featureOwner;
  }

}
