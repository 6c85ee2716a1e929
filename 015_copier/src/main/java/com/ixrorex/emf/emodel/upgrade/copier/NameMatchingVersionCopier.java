package com.ixrorex.emf.emodel.upgrade.copier;

import com.ixrorex.emf.emodel.EModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.ClassUtils;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * A {@link VersionCopier} that provides additional functionality to match source objects to target matches by the name
 * of the object (for example EClassifier name, feature name, etc). Of course, this assumes that the people who
 * developed the data model elected to keep the names consistent from version to version. In instances where a name or other changes have occurred, this class can still be used
 * as a base to handle the changes not covered by the name- matcher.
 *
 */
public abstract class NameMatchingVersionCopier
        extends VersionCopier {
    /**
     * Generated serial version uID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Logger for this class.
     */
    private static Logger logger = Logger.getLogger(NameMatchingVersionCopier.class);

    /**
     * @param targetEModel
     */
    public NameMatchingVersionCopier(EModel targetEModel) {
        super(targetEModel);
    }

    /**
     * Utility method which maps a structural feature from the source structural feature to the suitable target structural
     * feature.
     *
     * @param targetEPackage
     * @param sourceEStructuralFeature the source structural feature
     * @return
     */
    @Override
    protected EStructuralFeature getMatchingTargetEStructuralFeature(EPackage targetEPackage,
                                                                     EStructuralFeature sourceEStructuralFeature) {
        EStructuralFeature targetEStructuralFeature;
        EClass sourceEClass = getContainingEClass(sourceEStructuralFeature);
        if (sourceEClass != null) {
            EClass targetEClass = getMatchingTargetEClass(targetEPackage, sourceEClass);
            if (targetEClass != null) {
                targetEStructuralFeature = findTargetFeatureByName(targetEClass, sourceEStructuralFeature);
                if (targetEStructuralFeature == null) {
                    targetEStructuralFeature = mapToDifferentFeature(sourceEStructuralFeature);
                    if (targetEStructuralFeature != null) {
                        logger.debug("Successfully mapped source structural feature '" +
                                sourceEStructuralFeature.getName() + "' to different feature '" +
                                targetEStructuralFeature.getName() + "'");
                    }
                }
                if (targetEStructuralFeature == null) {
                    // only log warning the first time we see a problem
                    // (Don't want to fill up the log file)
                    if (!loggedFeatureProblems.contains(sourceEStructuralFeature)) {
                        logger.warn("An EStructuralFeature named '" + sourceEStructuralFeature.getName() +
                                "' could not be found by name or mapped in target eClass '" + targetEClass.getName() +
                                "'");
                        loggedFeatureProblems.add(sourceEStructuralFeature);
                        warning(new UpgradeProblem("An EStructuralFeature named '"
                                + sourceEStructuralFeature.getName() +
                                "' could not be found by name or mapped in target eClass '" + targetEClass.getName() + "'", 
                                targetEModel));
                    }
                }
            }
            else {
                logger.warn("Couldn't find a corresponding name in the target package (" + targetEPackage.getName() +
                        ") for source class '" + sourceEClass.getName() + "'");
                warning(new UpgradeProblem("Couldn't find a corresponding name in the target package (" + targetEPackage.getName() +
                        ") for source class '" + sourceEClass.getName() + "'", 
                        targetEModel));
                targetEStructuralFeature = null;
            }
        }
        else {
            logger.error("Container for eStructuralFeature '" + sourceEStructuralFeature.getName() + "' is null");
            error(new UpgradeProblem("Container for eStructuralFeature '" + sourceEStructuralFeature.getName() + "' is null", 
                    targetEModel));
            targetEStructuralFeature = null;
        }
        return targetEStructuralFeature;
    }

    /**
     * Utility method which maps an eClass from the sourceEPackage to a suitable target package.
     *
     * @param targetEPackage
     * @param sourceEClass
     * @return
     */
    @Override
    protected EClass getMatchingTargetEClass(EPackage targetEPackage, EClass sourceEClass) {
        EClass targetEClass;
        
        // Find a class by name
        targetEClass = findTargetEClassByName(targetEPackage, sourceEClass);
        
        // class wasn't found by name, try to find a different eclass by subclass custom logic
        if (targetEClass == null) {
            targetEClass = mapToDifferentEClass(sourceEClass);
        }
        return targetEClass;
    }

    /**
     * Finds the 'targetEStructuralFeature' in 'targetEClass' with the same name as 'sourceEStructuralFeature'.
     *
     * @param targetEClass
     * @param sourceEStructuralFeature
     * @return the feature of targetEClass with the same name, or null
     */
    public EStructuralFeature findTargetFeatureByName(EClass targetEClass,
                                                            EStructuralFeature sourceEStructuralFeature) {
        EStructuralFeature targetEStructuralFeature;
        String featureName = sourceEStructuralFeature.getName();
        targetEStructuralFeature = targetEClass.getEStructuralFeature(featureName);
        return targetEStructuralFeature;
    }

    /**
     * Finds the target eClass that has the same name as the sourceEClass in the target ePackage.
     *
     * @param targetEPackage
     * @param sourceEClass
     * @return the target eClass that has the same name as the sourceEClass.
     */
    public EClass findTargetEClassByName(EPackage targetEPackage,
                                    EClass sourceEClass) {
        EClass targetEClass;
        // Assume we maintained the same eclass names and find a corresponding target
        String eClassName = sourceEClass.getName();
        EClassifier eClassifier = targetEPackage.getEClassifier(eClassName);
        if (eClassifier != null) {
            if (eClassifier instanceof EClass) {
                targetEClass = (EClass) eClassifier;
            }
            else {
                logger.error("EClassifier for source class '" + eClassName + "' not an instance of eClass");
                error(new UpgradeProblem("EClassifier for source class '" + eClassName + 
                        "' not an instance of eClass", 
                        targetEModel));
                targetEClass = null;
            }
        }
        else {
            logger.warn("Couldn't find a corresponding name in the target package (" + targetEPackage.getName() +
                    ") for class '" + eClassName + "'");
            warning(new UpgradeProblem("Couldn't find a corresponding name in the target package (" + targetEPackage.getName() +
                    ") for class '" + eClassName + "'", 
                    targetEModel));
            targetEClass = null;
        }
        return targetEClass;
    }
    
    protected boolean shouldBeIgnored(EAttribute attribute) {
        // Ignore attributes that are either transient or derived, because we should not copy the values 
        // to the new model.
        boolean ignore = attribute.isTransient();
        ignore |= attribute.isDerived();
        return ignore;
    }

    /**
     * Copies the attribute from sourceEObject to targetEObject.
     *
     * @param sourceEAttribute the source attribute to be copied to targetEObject
     * @param sourceEObject the source EObject with attributes to be copied
     * @param targetEObject the target EObject to which the attribute source will be copied
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void copyAttribute(EAttribute sourceEAttribute, EObject sourceEObject, EObject targetEObject) {
        
        // Ignore features that shouldn't be copied to the new model or are not set on the source object
        if (!shouldBeIgnored(sourceEAttribute) && sourceEObject.eIsSet(sourceEAttribute)) {
            EDataType sourceDataType = sourceEAttribute.getEAttributeType();
            EAttribute targetEAttribute = (EAttribute) getTarget(sourceEAttribute);
            if (targetEAttribute == null) {
                // No target attribute, nothing to copy
                return;
            }

            EDataType targetDataType = targetEAttribute.getEAttributeType();
            if (sourceDataType instanceof EEnum && targetDataType instanceof EEnum) {
                EEnum sourceEEnum = (EEnum) sourceDataType;
                EEnum targetEEnum = (EEnum) targetDataType;
                // Get factory instances of packages to convert between literals and string types
                EFactory sourceFactory = sourceEEnum.getEPackage().getEFactoryInstance();
                EFactory targetFactory = targetEEnum.getEPackage().getEFactoryInstance();

                if (sourceEAttribute.isMany()) {
                    List<Enumerator> sourceEnumList = (List<Enumerator>) sourceEObject.eGet(sourceEAttribute);
                    List<Enumerator> targetEnumList =
                            (List<Enumerator>) targetEObject.eGet(getTarget(sourceEAttribute));
                    if (!sourceEnumList.isEmpty()) {
                        List<Enumerator> enumList = new ArrayList<Enumerator>();
                        // source list has values, so copy over going from the enum to a string literal 
                        // and then back to an enum
                        // in the new model for before adding to the target list
                        for (int i = 0; i < sourceEnumList.size(); i++) {
                            String sourceEnumString = sourceFactory.convertToString(sourceEEnum, sourceEnumList.get(i));
                            Enumerator targetEnum = (Enumerator) targetFactory.createFromString(targetEEnum, sourceEnumString);
                            enumList.add(targetEnum);
                        }
                        targetEnumList.addAll(enumList);
                    } else {
                        // if source list is empty then clear the target list. Don't need to copy over 
                        // so nothing more to do
                        targetEnumList.clear();
                    }
                } else {
                    String sourceEnumString = sourceFactory.convertToString(sourceEEnum, sourceEObject.eGet(sourceEAttribute));
                    Object targetEnumLiteral = targetFactory.createFromString(targetEEnum, sourceEnumString);
                    targetEObject.eSet(getTarget(sourceEAttribute), targetEnumLiteral);
                }
            } else {
                // ensure the data types match
                if (sourceDataType.getInstanceClass() == null || targetDataType.getInstanceClass() == null) {
                    logger.error("Found null data type instance class");
                    error(new UpgradeProblem("Found null data type instance class", 
                            targetEModel));
                }
                if (sourceDataType.getInstanceClass() != targetDataType.getInstanceClass()) {
                    String sourceShortClassName = ClassUtils.getShortClassName(sourceDataType.getInstanceClass());
                    String targetShortClassName = ClassUtils.getShortClassName(targetDataType.getInstanceClass());
                    
                    if (!sourceShortClassName.equals(targetShortClassName)) {
                        logger.warn("Can't copy attribute, source and target data type names differ: '" +
                                sourceShortClassName + "', '" + targetShortClassName + "' for source attribute '" +
                                sourceEAttribute.getName() + "'");
                        warning(new UpgradeProblem("Can't copy attribute, source and target data type names differ: '" +
                                sourceShortClassName + "', '" + targetShortClassName + "' for source attribute '" +
                                sourceEAttribute.getName() + "'",
                                targetEModel));
                    } else {
                        // same type in another version (e.g. a per-version generated data type): convert by its literal
                        List<Object> values = new ArrayList<Object>();
                        for (Object value : sourceEAttribute.isMany() ? (List<Object>) sourceEObject.eGet(sourceEAttribute) : Collections.singletonList(sourceEObject.eGet(sourceEAttribute)))
                            values.add(EcoreUtil.createFromString(targetDataType, EcoreUtil.convertToString(sourceDataType, value)));
                        targetEObject.eSet(targetEAttribute, sourceEAttribute.isMany() ? values : values.get(0));
                    }
                } else {
                    super.copyAttribute(sourceEAttribute, sourceEObject, targetEObject);
                }
            }
        }
    }
    /**
     * Subclasses that require additional custom matching overrides this implementation.
     *
     * @param sourceStructuralFeature
     * @return
     */
    public EStructuralFeature mapToDifferentFeature(EStructuralFeature sourceStructuralFeature) {
        // Subclasses that require additional custom matching overrides this implementation.
        return null;
    }
    
    /**
     * Subclasses that require additional custom matching overrides this implementation.
     *
     * @param sourceEClass
     * @return
     */
    public EClass mapToDifferentEClass(EClass sourceEClass) {
        // Subclasses that require additional custom matching overrides this implementation.
        return null;
    }
}
