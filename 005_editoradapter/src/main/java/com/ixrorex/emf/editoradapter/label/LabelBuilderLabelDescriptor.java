/*
 * Builds label text for an EObject from a template parsed once at construction. Each accessor
 * reads one feature's value, and the values are passed to the builder keyed by feature name. The
 * same accessors also give the deduplicated list of features the label depends on.
 */
package com.ixrorex.emf.editoradapter.label;

import antlr.RecognitionException;
import antlr.TokenStreamException;

import com.ixrorex.emf.editoradapter.decoratordescriptor.IFeatureAccessor;
import com.ixrorex.rw.labeladapter.ILabel;
import com.ixrorex.rw.labelbuilder.LabelBuilder;
import com.ixrorex.rw.labelbuilder.LabelBuilderException;
import com.ixrorex.utils.exception.ExceptionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.UniqueEList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class LabelBuilderLabelDescriptor implements ILabelDescriptor {
  
  private static Logger logger = Logger.getLogger(LabelBuilderLabelDescriptor.class);
  
  IFeatureAccessor[] dependentFeatureAccessors;
  String template;
  LabelBuilder builder;
  EStructuralFeature[] dependentFeatures;

  public LabelBuilderLabelDescriptor(String template, IFeatureAccessor[] dependentFeatureAccessors) {
    this.dependentFeatureAccessors = dependentFeatureAccessors;
    this.template = template;
    try {
      // If parsing fails, the error is only logged and builder stays null, so every label text
      // built later is null.
      this.builder = new LabelBuilder(template);
    } catch (RecognitionException e) {
      logger.error(ExceptionUtil.getStackTrace(e), e);
    } catch (TokenStreamException e) {
      logger.error(ExceptionUtil.getStackTrace(e), e);
    }
  }

  /**
   * The eObject argument is ignored. The array is built on the first call and cached, so later
   * calls return it for any object.
   */
  public EStructuralFeature[] getDependentFeatures(EObject eObject) {
    if (dependentFeatures == null) {
      // UniqueEList drops repeated features, so two accessors for one feature give a single entry,
      // in first-seen order.
      List features = new UniqueEList();
      for (int i = 0; i < dependentFeatureAccessors.length; i++) {
        features.add(dependentFeatureAccessors[i].getFeature());
      }
      dependentFeatures = (EStructuralFeature[])features.toArray(new EStructuralFeature[features.size()]);
    }
    return dependentFeatures;
  }

  public ILabel getLabel() {
    // Each call returns a new label that shares this descriptor's builder and accessors, and its
    // name is null.
    ILabel label = new ILabel() {
      public String getLabelText(EObject eObject) {
        Map featureValues = new HashMap();
        for (int i = 0; i < dependentFeatureAccessors.length; i++) {
          IFeatureAccessor accessor = dependentFeatureAccessors[i];
          // Keys are feature names only, so two features both called "name" on different classes
          // collide, and the later accessor's value overwrites the earlier one.
          featureValues.put(accessor.getFeature().getName(), accessor.getFeatureValue(eObject));
        }
        String labelText;
        try {
          if (builder != null) {
            labelText = builder.build(featureValues);
          } else {
            logger.error("LabelBuilder not initialized properly");
            labelText = null;
          }
        } catch (RecognitionException e) {
          logger.error(ExceptionUtil.getStackTrace(e), e);
          labelText = null;
        } catch (TokenStreamException e) {
          logger.error(ExceptionUtil.getStackTrace(e), e);
          labelText = null;
        } catch (LabelBuilderException e) {
          logger.error(ExceptionUtil.getStackTrace(e), e);
          labelText = null;
        }
        return labelText;
      }

      public String getName() {
        return null;
      }

    };
    return label;
  }

}
