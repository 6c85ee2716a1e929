/*
 * Attribute label that shows an attribute of an object reached through a reference, not of the
 * object itself. findFeatureOwner follows the reference, then passes the result on to the
 * inherited owner lookup. Multi-valued attributes are joined with a delimiter, which defaults to
 * the inherited DEFAULT_DELIMITER.
 */
package com.ixrorex.emf.editoradapter.label;

import com.ixrorex.rw.labeladapter.IStyle;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;

public class ReferencedEObjectEAttributeLabel extends EAttributeLabel {
  
  private static Logger logger = Logger.getLogger(ReferencedEObjectEAttributeLabel.class);

  /**
   * Reference followed from the labelled object to the object holding the attribute.
   */
  EReference reference;
  
  public ReferencedEObjectEAttributeLabel(EReference ownedReference, EAttribute eAttribute) {
    // No style is given; the chain ends at the four-argument constructor.
    this(ownedReference, eAttribute, (IStyle)null);
  }

  public ReferencedEObjectEAttributeLabel(EReference ownedReference, EAttribute eAttribute, IStyle style) {
    // Uses the inherited default delimiter between the values of a multi-valued attribute.
    this(ownedReference, eAttribute, DEFAULT_DELIMITER, style);
  }

  /**
   * Constructor for multi-valued attributes
   * 
   * @param ownedReference
   * @param eAttribute
   * @param multiValuedDelimiter
   *          - the separation text between values, e.g, the text put between values in the list
   * @param style
   */
  public ReferencedEObjectEAttributeLabel(EReference ownedReference, EAttribute eAttribute, String multiValuedDelimiter, IStyle style) {
    super(eAttribute, multiValuedDelimiter, style);
    this.reference = ownedReference;
  }

  /**
   * Follows the reference from the given object; a null object, a reference its class lacks, or an
   * unset reference all give null here.
   */
  @Override
  public EObject findFeatureOwner(EObject givenEObject, EAttribute eAttribute) {
    EObject referencedEObject;
    if (givenEObject != null) {
      EList<EStructuralFeature> allReferences = givenEObject.eClass().getEAllStructuralFeatures();
      // Checks the reference against all structural features, inherited ones included, before eGet
      // reads it.
      if (allReferences.contains(reference)) {
        if (reference.getEType() instanceof EObject) {
          referencedEObject = (EObject)givenEObject.eGet(reference);
        } else {
          referencedEObject = null;
          logger.error("Reference feature must have EType of 'EObject', but found EType '" + reference.getEType().getName() + "' instead");
        }
      } else {
        referencedEObject = null;
        logger.error("Reference '" + reference.getName() + "' not owned by given EObject of class '" + givenEObject.eClass().getName() + "'");
      }
    } else {
      referencedEObject = null;
      logger.error("Given EObject was null");
    }
    // Even a null referenced object is passed to the superclass lookup, which then decides the
    // final owner.
    return super.findFeatureOwner(referencedEObject, eAttribute);
  }

}
