/*
 * Base class for reading one EMF feature from an object: subclasses decide which object owns the
 * feature, and getFeatureValue then reads it there. The owner is checked against all of its
 * class's structural features, inherited ones included, before eGet is called. A null owner or a
 * feature the owner's class lacks gives null and an error log.
 */
package com.ixrorex.emf.editoradapter.decoratordescriptor;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public abstract class AbstractFeatureAccessor implements IFeatureAccessor {

  private static Logger logger = Logger.getLogger(AbstractFeatureAccessor.class);

  /**
   * Feature read by getFeatureValue; replaceable through setFeature.
   */
  EStructuralFeature feature;

  public AbstractFeatureAccessor(EStructuralFeature feature) {
    this.feature = feature;
  }

  /**
   * Returns the object that should hold the feature, or null when none can be found.
   */
  public abstract EObject findFeatureOwner(EObject givenEObject);

  public Object getFeatureValue(EObject givenEObject) {
    Object featureValue;
    EObject featureOwner = findFeatureOwner(givenEObject);
    if (featureOwner != null) {
      EList<EStructuralFeature> features = featureOwner.eClass().getEAllStructuralFeatures();
      if (features.contains(feature)) {
        featureValue = featureOwner.eGet(feature);
      } else {
        featureValue = null;
        logger.error("Feature '" + feature.getName() + "' not owned by given EObject of class '" + givenEObject.eClass().getName() + "'");
      }
    } else {
      featureValue = null;
      logger.error("Given EObject was null");
    }
    return featureValue;
  }

  public EStructuralFeature getFeature() {
    return feature;
  }

  public void setFeature(EStructuralFeature feature) {
    this.feature = feature;
  }
  
}
