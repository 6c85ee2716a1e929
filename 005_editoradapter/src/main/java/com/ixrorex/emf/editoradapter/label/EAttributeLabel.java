package com.ixrorex.emf.editoradapter.label;

import com.ixrorex.rw.labeladapter.IStyle;
import com.ixrorex.rw.labeladapter.LabelAdapterPlugin;
import com.ixrorex.rw.labeladapter.LabelException;
import com.ixrorex.rw.labeladapter.StyledLabel;

import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class EAttributeLabel extends StyledLabel {

  public static final String DEFAULT_DELIMITER = ", ";

  private EAttribute eAttribute;

  private String multiValuedDelimiter;
  
  private static Logger logger = Logger.getLogger(EAttributeLabel.class);


  public EAttributeLabel(EAttribute eAttribute) {
    this(eAttribute, (IStyle)null);
  }

  public EAttributeLabel(EAttribute eAttribute, IStyle style) {
    this(eAttribute, DEFAULT_DELIMITER, style);
  }

  public String getName() {
    return eAttribute.getName();
  }
  /**
   * Constructor for multi-valued attributes
   * 
   * @param eAttribute
   * @param multiValuedDelimiter
   *          - the separation text between values, e.g, the text put between values in the list
   * @param style
   */
  public EAttributeLabel(EAttribute eAttribute, String multiValuedDelimiter, IStyle style) {
    super(style);
    this.eAttribute = eAttribute;
    this.multiValuedDelimiter = multiValuedDelimiter;
  }

  @Override
  public String getBaseLabelText(EObject eObject) {
    String labelPart;
    try {
      Object featureValue = getAttributeValue(eObject, eAttribute);
      EDataType eDataType = eAttribute.getEAttributeType();
      // Multi-valued lists are joined. A single value of the attribute's data type is converted.
      // Any other non-null value falls back to toString(), and null gives "".
      if (eAttribute.isMany() && featureValue instanceof List) {
        labelPart = getMultiValuedLabelPart((List) featureValue);
      } else if (eDataType.isInstance(featureValue)) {
        labelPart = convert(eDataType, featureValue);
      } else if (featureValue != null) {
        logger.debug("Defaulting to use toString() on " + featureValue);
        labelPart = featureValue.toString();
      } else {
        labelPart = "";
      }
    } catch (LabelException e) {
      logger.warn(e);
      labelPart = "";
    }
    return labelPart;
  }
  
  private Object getAttributeValue(EObject eObject, EAttribute eAttribute) throws LabelException {
    // A null owner becomes a LabelException, which getBaseLabelText catches, logs and turns into
    // an empty label.
    EObject owningEObject = findFeatureOwner(eObject, eAttribute);
    Object attributeValue;
    if (owningEObject != null) {
      attributeValue = owningEObject.eGet(eAttribute);
    } else {
      attributeValue = null;
      throw new LabelException("Can't retrieve attribute value. Attribute '" + eAttribute.getName() + "' is not owned by the given EObject or an ancestor of the given EObject");
    }
    return attributeValue;
  }
  
  /**
   * Unlike AncestorEObjectFeatureAccessor, the search includes the given EObject itself.
   * isSuperTypeOf also matches subclasses of the attribute's containing class. Returns null once
   * the containment root is passed.
   */
  public EObject findFeatureOwner(EObject givenEObject, EAttribute eAttribute) {
    EClass accessedFeatureEClass = eAttribute.getEContainingClass();
    // This is the given EObject or one of its ancestors
    EObject featureOwner = givenEObject;
    while ((featureOwner != null) && !accessedFeatureEClass.isSuperTypeOf(featureOwner.eClass())) {
      // No match, keep searching
      featureOwner = featureOwner.eContainer();
    }
    return featureOwner;
  }


  /**
   * Converts each of the given values to its display form and joins them with the multi-valued
   * delimiter.
   * 
   * @param featureValues - a list of values
   * @return the set of values formatted into a single string
   */
  protected String getMultiValuedLabelPart(List<Object> featureValues) {
    EDataType eDataType = eAttribute.getEAttributeType();
    StringBuffer result = new StringBuffer();
    // The delimiter goes only between values: ["a", "b", "c"] with ", " gives "a, b, c". An empty
    // list gives "".
    for (Iterator<Object> i = featureValues.iterator(); i.hasNext();) {
      Object value = i.next();
      result.append(convert(eDataType, value));
      if (i.hasNext()) {
        result.append(multiValuedDelimiter);
      }
    }
    return result.toString();
  }

  /**
   * Converts the given value to the appropriate display form, using a resource string for an enum
   * or a boolean, and using the textual representation otherwise
   * 
   * @param eDataType
   * @param value
   * @return the appropriate display form, if possible
   */
  protected String convert(EDataType eDataType, Object value) {
    // Enum literals are looked up under keys of the form _UI_<type name>_<literal name>_literal.
    // The cast requires the value to be an Enumerator. A missing key falls through to the plain
    // string form below.
    if (eDataType instanceof EEnum) {
      try {
        return getResourceLocator().getString(
          "_UI_" + eDataType.getName() + "_" + ((Enumerator) value).getName() + "_literal");
      } catch (MissingResourceException exception) {
        // Fall back to the plain textual representation
      }
    } else if (value instanceof Boolean) {
      try {
        return getResourceLocator().getString(
          Boolean.TRUE.equals(value) ? "_UI_Boolean_true_literal" : "_UI_Boolean_false_literal");
      } catch (MissingResourceException exception) {
        // Fall back to the plain textual representation
      }
    }
    // The resource string path returns uncropped text; only the plain string form is cropped.
    return crop(EcoreUtil.convertToString(eDataType, value));
  }

  /**
   * Returns the given text, cropped before the first control character found and followed by
   * "...". If no control character is found the same string is returned. If the text is
   * <code>null</code>, it is returned unchanged.
   * 
   * @param text - the text to be cropped
   * @return the cropped text
   */
  protected String crop(String text) {
    if (text != null) {
      char[] chars = text.toCharArray();
      // For example, "line1\nline2" becomes "line1...". A control character at index 0 leaves just
      // "...".
      for (int i = 0; i < chars.length; ++i) {
        if (Character.isISOControl(chars[i])) {
          return text.substring(0, i) + "...";
        }
      }
    }
    return text;
  }

  /**
   * All resource keys, for enums and booleans, resolve against LabelAdapterPlugin.INSTANCE.
   */
  private ResourceLocator getResourceLocator() {
    return LabelAdapterPlugin.INSTANCE;
  }

}
