package com.ixrorex.emf.emodel.upgrade.copier;

import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.EModelPlugin;
import com.ixrorex.emf.emodel.EPackageDescriptorType;
import com.ixrorex.emf.emodel.EPackageEvolution;
import com.ixrorex.emf.emodel.VersionedEPackageDescriptor;
import com.ixrorex.emf.emodel.epackage.util.ReflectiveException;
import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;
import com.ixrorex.emf.emodel.packageevolution.factory.Problem;
import com.ixrorex.emf.emodel.packageevolution.factory.metadataextractor.MetadataExtractor;
import com.ixrorex.emf.emodel.util.EMFModelUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.FeatureMapUtil;
import org.eclipse.emf.ecore.xmi.XMIResource;

/**
 * This class is basically the guts of the upgrade-migration process.  This class takes an object tree
 * instantiated from one version of a generated model and creates a copy of the original tree instantiated
 * from another version of the model.  The tree could be instantiated from an older version of the model - an upgrade.
 * Or it could be instantiated from a newer version of the model - a downgrade.
 * <p/>
 * The main purpose of this copier is to do some basic error checking, while also providing hooks to ensure that data
 * is migrated correctly between versions.  Subclasses supply the matching of source EClasses and EStructuralFeatures
 * to their counterparts in the target version.
 * <p/>
 * References between EObjects in the source version are copied over to the target version - with the exception of
 * containment features and container features.
 */
public abstract class VersionCopier extends EcoreUtil.Copier {

    /**
     * Default serialization ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * The logger for this class
     */
    private static Logger logger = Logger.getLogger(VersionCopier.class);

    /**
     * The EModel that is used to instantiate a copy of the EObject tree
     */
    protected EModel targetEModel;

    /**
     * To avoid duplicate errors due to model inconsistencies, we use this list of problems to avoid duplication.
     */
    protected List<EStructuralFeature> loggedFeatureProblems = new ArrayList<EStructuralFeature>();

    /**
     * The list of error migration messages to return to client
     */
    protected List<Problem> errors;

    /**
     * The list of warning migration messages to return to client
     */
    protected List<Problem> warnings;


    /**
     * VersionCopier constructor that takes in the targetEModel to be used during the copying process
     *
     * @param targetEModel the target eModel to be used
     */
    public VersionCopier(EModel targetEModel) {
        // getPackageDescriptor requires this model to be contained by an EModelEvolution.
        this.targetEModel = targetEModel;
    }

    /**
     * Returns the 'target' EClass that matches the 'source' EClass
     *
     * @param sourceEClass the 'source' EClass to be matched
     * @return the 'target' EClass that matches the 'source' EClass
     */
    protected EClass getTarget(EClass sourceEClass) {
        // targetEPackage is null when no target package could be found, and it is passed on to the
        // subclass as is.
        EPackage targetEPackage = getTargetEPackage(sourceEClass);

        //Now that we have the targetEPackage, find the matching eClass.
        return getMatchingTargetEClass(targetEPackage, sourceEClass);
    }


    /**
     * Returns the 'target' EStructuralFeature that matches the 'source' EStructuralFeature
     *
     * @param sourceEStructuralFeature the 'source' EStructuralFeature to be matched
     * @return the 'target' EStructuralFeature that matches the 'source' EStructuralFeature
     */
    protected EStructuralFeature getTarget(EStructuralFeature sourceEStructuralFeature) {
        //Get the eClass that contains the eStructuralFeature
        EClass sourceEClass = getContainingEClass(sourceEStructuralFeature);

        //Get the package that contains the eClass
        EPackage targetEPackage = getTargetEPackage(sourceEClass);

        // sourceEClass may be null here when the feature has no EClass container.
        return getMatchingTargetEStructuralFeature(targetEPackage, sourceEStructuralFeature);
    }

    /**
     * Returns the EClass that owns the feature, or null after recording an error when the
     * container is missing or is not an EClass.
     */
    protected EClass getContainingEClass(EStructuralFeature feature) {
        EClass sourceEClass;

        //Get the eClass that contains the eStructuralFeature
        EObject featureContainer = feature.eContainer();

        if (featureContainer != null) {
            if (featureContainer instanceof EClass) {
                sourceEClass = (EClass) featureContainer;
            } else {
                logger.error("Container for eStructuralFeature '" + feature.getName() + "' not an instance of an eClass");
                error(new UpgradeProblem("Container for eStructuralFeature '" + feature.getName() + "' not an instance of an eClass", targetEModel));
                sourceEClass = null;
            }
        } else {
            logger.error("Container for eStructuralFeature '" + feature.getName() + "' is null");
            error(new UpgradeProblem("Container for eStructuralFeature '" + feature.getName() + "' is null", targetEModel));
            sourceEClass = null;
        }
        
        return sourceEClass;    }

    /**
     * Returns the VersionedEPackageDescriptor that is associated to the specified <code>nsURI</code> ,
     * and <code>descriptorType</code>.  If this can not be determined, then null is returned.
     *
     * @param nsURI The EPackage's nsURI to be matched
     * @param descriptorType The type of package descriptor to look for
     *
     * @return a VersionedEPackageDescriptor that matches the nsURI, or null, if the VersionedEPackageDescriptor
     *         can not be determined
     */
    protected VersionedEPackageDescriptor getPackageDescriptor(String nsURI, EPackageDescriptorType descriptorType ) {
        VersionedEPackageDescriptor packageDescriptor = null;

        // The target EModel must be contained by an EModelEvolution, otherwise this cast fails.
        EModelEvolution eModelEvolution = (EModelEvolution) targetEModel.eContainer();

        //Get all of the EPackageEvolution objects associated to the target EModel
        List<EPackageEvolution> ePackageEvolutions = eModelEvolution.getPackageEvolutions();

        //For each EPackage evolution object find the EPackage that matches this eObjects nsURI
        for (EPackageEvolution packageEvolution : ePackageEvolutions) {
            //For each package descriptor, match on the package descriptor's nsURI
            List<? extends VersionedEPackageDescriptor> packageDescriptors = descriptorType == EPackageDescriptorType.DYNAMIC
                    ? packageEvolution.getDynamicEPackageDescriptors()
                    : packageEvolution.getGeneratedEPackageDescriptors();

            // The break only leaves this evolution's descriptor list. A match in a later evolution
            // replaces this one, so the last matching evolution wins.
            for (VersionedEPackageDescriptor versionedEPackageDescriptor : packageDescriptors) {
                EPackage ePackage = versionedEPackageDescriptor.getEPackage();
                EPackage matchingEPackage = EMFModelUtil.findEPackage(Collections.singletonList(ePackage), nsURI);
                if (matchingEPackage != null) {
                    packageDescriptor = versionedEPackageDescriptor;
                    break;
                }
            }
        }

        // Null when no descriptor of the given type matches nsURI.
        return packageDescriptor;
    }

    /**
     * Returns the 'target' EPackage for the specified eClass
     *
     * @param sourceEClass The eClass to be used for retrieving the 'target' EPackage
     *
     * @return the 'target' EPackage for the specified eClass
     */
    protected EPackage getTargetEPackage(EClass sourceEClass) {
        EPackage targetRootEPackage = null;
        EPackage sourceEPackage = sourceEClass.getEPackage();
        String nsURI = sourceEPackage.getNsURI();

        /*
        The first step is to find the reference EModel based on the nsURI that's configured on the eClass reference on
        the object.  Once we've got the reference model object, we then need to find the associated package ID of its
        EPackageEvolution.  If found, we look up the matching EPackage among the target EModel's dependent EPackages,
        by that package ID.
         */

        //The first step is to find the original EModel that was used in the 'source' EModel.  If we find this EModel, then we
        //can extract the package ID, and then use that package ID to find the EPackage.
        EModel sourceEModel = null;
        String sourceEPackageEvolutionPackageId = null;
        // Descriptor types are tried in VALUES order. The first type whose descriptor has a
        // non-null EModel decides the package ID.
        for (EPackageDescriptorType descriptorType : EPackageDescriptorType.VALUES) {
            VersionedEPackageDescriptor sourceEPackageDescriptor = getPackageDescriptor(nsURI, descriptorType);
            if (sourceEPackageDescriptor != null) {
                List<EModel> sourceEModels = sourceEPackageDescriptor.getEModel();
                // Only the first non-null EModel is taken; it serves solely to show that the
                // descriptor belongs to some EModel.
                for (EModel oneSourceEModel : sourceEModels) {
                    if (oneSourceEModel != null) {
                        sourceEModel = oneSourceEModel;
                        break;
                    }
                }
                if (sourceEModel != null) {
                    EPackageEvolution sourceEPackageEvolution = (EPackageEvolution) sourceEPackageDescriptor.eContainer();
                    // The package ID comes from the evolution that contains the descriptor; a
                    // descriptor with no container leaves it null.
                    sourceEPackageEvolutionPackageId = sourceEPackageEvolution != null ? sourceEPackageEvolution.getPackageId() : null;
                    break;
                }
            }
        }

        if (sourceEModel != null) {

            if (sourceEPackageEvolutionPackageId != null){
                //Now locate the package ID for the 'source' EModel
                List<VersionedEPackageDescriptor> dependentEPackagesDescriptors = targetEModel.getDependentEPackages();
                for (VersionedEPackageDescriptor dependentEPackageDescriptor : dependentEPackagesDescriptors) {
                    // Dependent descriptors are assumed to be contained by an EPackageEvolution.
                    EPackageEvolution dependentEPackageEvolution = (EPackageEvolution) dependentEPackageDescriptor.eContainer();

                    //Get the dependent EPackageEvolution's package ID
                    String targetEPackageEvolutionPackageId = dependentEPackageEvolution.getPackageId();
                    // Packages are matched across versions by package ID, not by nsURI.
                    if (sourceEPackageEvolutionPackageId.equals(targetEPackageEvolutionPackageId)){
                        //We matched
                        targetRootEPackage = dependentEPackageDescriptor.getEPackage();
                        break;
                    }
                }
            } else {
                logger.error("Couldn't determine source package ID for package descriptor with nsURI '" + nsURI + "'");
                error(new UpgradeProblem("Couldn't determine source package ID for package descriptor with nsURI '" + nsURI + "'"));
            }
        } else {
            logger.error("Couldn't find source EModel that contains package descriptor with nsURI '" + nsURI + "'");
            error(new UpgradeProblem("Couldn't find source EModel that contains package descriptor with nsURI '" + nsURI + "'"));
        }

        // In this case a second error is recorded on top of any recorded above. Null goes back to
        // getTarget, which hands it to the subclass matcher.
        if (targetRootEPackage == null) {
            error(new UpgradeProblem("Can't find target EPackage for source EClass '" + sourceEClass.getName() + "'", targetEModel));
            logger.error("Can't find target EPackage for source EClass '" + sourceEClass.getName() + "'");
            return null;
        }

        //Now that we've found the root EPackage, traverse the tree to locate a package that has the same, package ID
        EPackage targetEPackage;

        // This second stage searches below the matched root for the nested package whose ID is
        // extracted from the source nsURI.
        try {
            //First extract the EPackage ID associated to the source package
            String sourceEPackageId = getMetadataExtractor().extractPackageId(URI.createURI(nsURI));
            //The find an EPackage in the target model that matches that package ID
            targetEPackage = EMFModelUtil.findEPackage(Collections.singletonList(targetRootEPackage), sourceEPackageId, getMetadataExtractor());

            // This failure and the extractor failure below are only logged, not added to the
            // errors list, yet the caller still gets null.
            if (targetEPackage == null) {
                logger.error("Unable to find an EPackage with package ID = " + sourceEPackageId + " in root EPackage with NS URI = " + targetRootEPackage.getNsURI());
            }
        } catch (EPackageEvolutionFactoryException e) {
            logger.error("Error extracting package ID from nsURI " + nsURI, e);
            targetEPackage = null;
        }

        return targetEPackage;
    }

    /**
     * Must be implemented by subclass to provide a means for obtaining the appropriate metadata extractor.
     *
     * @return the metadata extractor to be used.
     */
    protected abstract MetadataExtractor getMetadataExtractor();

    /**
     * Returns the target EStructuralFeature that matches the specified sourceEStructuralFeature in the specified targetEPackage.
     *
     * @param targetEPackage The targetEPackage that contains the eClass to perform the match on.
     * @param sourceEStructuralFeature The sourceEStructuralFeature to match on the specified targetEPackage.
     *
     * @return the target EStructuralFeature that matches the specified sourceEStructuralFeature in the specified targetEPackage.
     */
    protected abstract EStructuralFeature getMatchingTargetEStructuralFeature(EPackage targetEPackage, EStructuralFeature sourceEStructuralFeature);

    /**
     * Returns the target EClass that matches the specified source EClass
     *
     * @param targetEPackage The targetEPackage to search for the matching EClass
     * @param sourceEClass The sourceEClass that represents the source class to be matched
     *
     * @return the target EClass that matches the specified source EClass
     */
    protected abstract EClass getMatchingTargetEClass(EPackage targetEPackage, EClass sourceEClass);

    /**
     * Copies the specified reference, unless it is null or a container reference.
     *
     * @param eReference the reference to be copied
     * @param eObject the source EObject
     * @param copyEObject the copy of the source EObject
     */
    protected void copyReference(EReference eReference, EObject eObject, EObject copyEObject) {
        // A null reference is ignored. Container references are skipped because EMF sets the
        // container when the containing object's containment feature is copied.
        if (eReference != null) {
            if (!eReference.isContainer()) {
                //Allow the super class to do the copy
                super.copyReference(eReference, eObject, copyEObject);
            }
        }
    }

    /**
     * If the source and target resources is an XMI resource, this set's the 'target' IDs to the same as those
     * for the source.
     */
    public void copyXMIIDs() {
        //Go through and add each of the xmi IDs to the target objects
        for (Map.Entry<EObject, EObject> entry : entrySet()) {
            EObject original = entry.getKey();
            EObject copy = entry.getValue();

            // IDs are transferred only when both the source and the copy live in XMI resources.
            if ((original.eResource() instanceof XMIResource) && (copy.eResource() instanceof XMIResource)) {
                XMIResource originResource = (XMIResource) original.eResource();
                XMIResource copyResource = (XMIResource) copy.eResource();

                //Only copy over ID info if there's something to copy over
                if (originResource.getID(original) != null) {
                    copyResource.setID(copy, originResource.getID(original));
                }
            } else {
                //We can't transfer ID information
                String version;
                String resourceURI;

                // When both sides lack an XMI resource, only the source is named in the warning.
                if (!(original.eResource() instanceof XMIResource)) {
                    version = "source";
                    resourceURI = original.eResource().getURI().toString();
                } else {
                    version = "target";
                    resourceURI = copy.eResource().getURI().toString();
                }

                logger.warn("Unable to copy XMI IDs to the migrated copy, because " + version + " resource " + resourceURI + " is not an instance of XMIResource.");

                //If we came in here once, then both resources are not of the right instance type
                break;
            }
        }
    }

    /**
     * A final abstract method just in case someone wants to take action during the final phase of the copying.
     *
     * @param original the source EObject
     * @param copy the target EObject
     */
    public abstract void finalize(EObject original, EObject copy);

    /**
     * Copies the non-containment references and feature maps of the copied EObjects
     */
    public void copyReferences() {
        //Now go through the features of each EClass
        for (Map.Entry<EObject, EObject> entry : entrySet()) {
            //Get the current source and target EObject
            EObject eObject = entry.getKey();
            EObject copyEObject = entry.getValue();

            //Get the eClass that represents the 'source' eObject
            EClass eClass = eObject.eClass();

            //Iterate over the eClass, and copy all the source's features onto the copy
            int featureSize = eClass.getFeatureCount();
            // Features are taken from the source EClass, so every one of them must be resolvable
            // in the target version.
            for (int j = 0; j < featureSize; ++j) {
                EStructuralFeature eStructuralFeature = eClass.getEStructuralFeature(j);
                // Unchangeable and derived features are skipped because they cannot be set on the
                // copy.
                if (eStructuralFeature.isChangeable() && !eStructuralFeature.isDerived()) {
                    //Depending on the type of feature perform the copy operation
                    if (eStructuralFeature instanceof EReference) {

                        //Use the super to copy all the non-containment, non-containers
                        EReference eReference = (EReference) eStructuralFeature;
                        // Containment is already copied with the objects themselves, and container
                        // links follow from that containment, so only cross references are copied
                        // here.
                        if (!eReference.isContainment() && !eReference.isContainer()) {
                            copyReference(eReference, eObject, copyEObject);
                        }
                    } else if (FeatureMapUtil.isFeatureMap(eStructuralFeature)) {

                        //Perform the feature map copy
                        copyFeatureMap(eObject, eStructuralFeature);
                    }
                }
            }
        }
    }

    /**
     * This implementation is the same as the implementation in Copier, however, additional matching had to be done
     * to make this work properly (i.e. getTarget(feature) had to be used to find the feature in the target model).
     *
     * @param eObject           the eObject on which the feature map exists
     * @param eStructuralFeature the eStructuralFeature of type feature map to be copied
     */
    private void copyFeatureMap(EObject eObject, EStructuralFeature eStructuralFeature) {
        FeatureMap featureMap = (FeatureMap) eObject.eGet(eStructuralFeature);
        // The copy of eObject must already be in this copier's map. The feature map is read from
        // the matching feature of the target version, because the source feature belongs to the
        // other model version.
        FeatureMap copyFeatureMap = (FeatureMap) get(eObject).eGet(getTarget(eStructuralFeature));
        // The size is taken before any entries are added, so the move search below only looks at
        // entries the copy held before this pass. Each move sends one of them to the end, which
        // shrinks that region by one. For example, 3 existing entries with a match at index 1
        // leave 2 to search.
        int copyFeatureMapSize = copyFeatureMap.size();
        int featureMapSize = featureMap.size();
        for (int k = 0; k < featureMapSize; ++k) {

            EStructuralFeature feature = featureMap.getEStructuralFeature(k);
            // Each entry's feature is matched separately, since a feature map mixes features that
            // may come from different classes.
            EStructuralFeature copyFeature = getTarget(feature);

            if (feature instanceof EReference) {
                Object referencedEObject = featureMap.getValue(k);
                Object copyReferencedEObject = get(referencedEObject);
                // A referenced object that this copier never copied keeps the original object only
                // when useOriginalReferences is set, the reference is non-containment and it has
                // no opposite. Otherwise the entry is left out of the copy.
                if (copyReferencedEObject == null && referencedEObject != null) {

                    EReference reference = (EReference) feature;
                    if (useOriginalReferences && !reference.isContainment() && reference.getEOpposite() == null) {

                        copyReferencedEObject = referencedEObject;
                    } else {

                        continue;
                    }
                }

                // add returns false when an equal entry already exists in the copy. The entry then
                // keeps its old position instead of following the source order, so it is moved to
                // the end.
                if (!copyFeatureMap.add(copyFeature, copyReferencedEObject)) {
                    /*
                     * The add will not cause a move to the last position if the value is
                     * unchanged, but it really should be upon a copy, so we do the move explicitly.
                     */
                    for (int l = 0; l < copyFeatureMapSize; ++l) {

                        if (copyFeatureMap.getEStructuralFeature(l) == copyFeature && copyFeatureMap.getValue(l) == copyReferencedEObject) {
                            // move(to, from) sends the entry at l to the last position, which
                            // keeps the copied entries in the same order as the source feature
                            // map.
                            copyFeatureMap.move(copyFeatureMap.size() - 1, l);
                            --copyFeatureMapSize;
                            break;
                        }
                    }
                }
            } else {

                // Attribute values are added as they are; they are shared with the source, not
                // copied.
                copyFeatureMap.add(copyFeature, featureMap.getValue(k));
            }
        }
    }

    /**
     * Returns the Java package name the specified eClassifier.
     *
     * @param eClassifier the eClassifier to obtain the package ID for.
     * @return the Java package name for the specified eClassifier.
     */
    protected String getEClassifierPackageId(EClassifier eClassifier) {
        // Returns the Java package name of the classifier. An instance class name "a.b.C" gives
        // "a.b", and a name without a dot gives "".
        if (eClassifier != null) {
            /*
           If the generated model does not have any nested packages, then the instance className attribute should be
           populated, and we should be able to split it by parsing the string and extracting the characters before
           the final dot (".").  If the model has nested packages, then the instance class name is not really useful,
           and instead, the package should be backtracked, and the dot separated package strings should be extracted.
            */
            String path = eClassifier.getInstanceClassName();
            if (path != null) {
                int i = path.lastIndexOf(".");

                return i > -1 ? path.substring(0, i) : "";
            } else if (eClassifier.getEPackage() != null) {
                String name = eClassifier.getEPackage().getName();

                // Every container up the chain must be an EPackage for this cast to hold. The walk
                // stops at the first null container.
                for (EPackage container = (EPackage) eClassifier.getEPackage().eContainer();
                     container != null;
                     container = (EPackage) container.eContainer()) {
                    name = container.getName() + "." + name;
                }

                return name;
            }
        }

        // A null classifier, or one with neither an instance class name nor a package, yields "".
        return "";
    }

    /**
     * The list of EMF migration problems associated to this migration process
     *
     * @return a List of Problem migration messages
     */
    public List<Problem> getErrors() {
        // Created lazily, so this never returns null.
        if (errors == null) {
            errors = new ArrayList<Problem>();
        }
        return errors;
    }

    /**
     * The list of warning problems associated to this migration process
     *
     * @return a List of Problem migration messages
     */
    public List<Problem> getWarnings() {
        // Created lazily, so this never returns null.
        if (warnings == null) {
            warnings = new ArrayList<Problem>();
        }
        return warnings;
    }

    /**
     * Adds an error problem to the list of migration problems
     *
     * @param e The error Problem to be added
     */
    public void error(Problem e) {
        getErrors().add(e);
    }

    /**
     * Adds a warning problem to the list of migration problems
     *
     * @param e The warning Problem to be added
     */
    public void warning(Problem e) {
        getWarnings().add(e);
    }

    /**
     * Adds a fatal error problem to the list of migration problems
     *
     * @param e The fatal error Problem to be added
     */
    public void fatalError(Problem e) {
        // Fatal errors go into the same list as ordinary errors; only the Problem itself can tell
        // them apart.
        getErrors().add(e);
    }

    /**
     * Creates an EObject using the specified package.
     *
     * @param eClassName the name of the eClass to be used to generate the EObject
     * @param ePackage The EPackage that contains the eClass to be instantiated.
     * @return the generated EObject
     * @throws ReflectiveException
     *          Thrown if no classifier with the specified name exists in the package, or if it is not an eClass.
     */
    public EObject createEObject(String eClassName, EPackage ePackage) throws ReflectiveException {
        EFactory targetFactory = ePackage.getEFactoryInstance();

        //Now, create the class
        EClassifier eClassifier = ePackage.getEClassifier(eClassName);
        // A missing classifier raises EClassNotFound, and a classifier that is not an EClass
        // raises EClassifierNotEClass.
        if (eClassifier != null) {
            if (eClassifier instanceof EClass) {
                EClass eClass = (EClass) eClassifier;
                EObject eObject = targetFactory.create(eClass);
                return eObject;
            } else {
                throw new ReflectiveException(EModelPlugin.INSTANCE.getString("EFactory.EClassifierNotEClass", new Object[]{eClassName}));
            }
        }
        throw new ReflectiveException(EModelPlugin.INSTANCE.getString("EFactory.EClassNotFound", new Object[]{eClassName}));
    }

}
