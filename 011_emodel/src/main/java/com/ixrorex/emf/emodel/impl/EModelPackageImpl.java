/*
 * Builds the Ecore metamodel for the emodel namespace at runtime: sixteen classes, five enums and
 * ten data types, with their features, operations, supertypes and enum literals. init() is the
 * entry point. It reuses or constructs the single instance, then runs createPackageContents() to
 * allocate empty classifiers and features by numeric id. Next it runs initializePackageContents()
 * to give them names, types, bounds, opposites and supertypes, then freezes the package and puts
 * it in the global package registry. The classifier getters return fields filled during creation,
 * and the feature getters index into each class's own feature list, so they depend on the call
 * order in createPackageContents(). Creation must run before initialization, because
 * initialization dereferences every field that creation assigns.
 */
package com.ixrorex.emf.emodel.impl;

import com.ixrorex.emf.emodel.ContentHandlerDescriptor;
import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.DynamicResourceDescriptor;
import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.EModelFactory;
import com.ixrorex.emf.emodel.EModelPackage;
import com.ixrorex.emf.emodel.EPackageDescriptorType;
import com.ixrorex.emf.emodel.EPackageEvolution;
import com.ixrorex.emf.emodel.FixedContentHandlerDescriptor;
import com.ixrorex.emf.emodel.GeneratedEPackageDescriptor;
import com.ixrorex.emf.emodel.GeneratedResourceDescriptor;
import com.ixrorex.emf.emodel.LoadOptionKeyType;
import com.ixrorex.emf.emodel.Migrator;
import com.ixrorex.emf.emodel.NamespaceURIFormatter;
import com.ixrorex.emf.emodel.OptionDataType;
import com.ixrorex.emf.emodel.OptionKey;
import com.ixrorex.emf.emodel.PatternContentHandlerDescriptor;
import com.ixrorex.emf.emodel.ResourceDescriptor;
import com.ixrorex.emf.emodel.ResourceType;
import com.ixrorex.emf.emodel.SaveOptionKeyType;
import com.ixrorex.emf.emodel.SerializationOption;
import com.ixrorex.emf.emodel.VersionedEPackageDescriptor;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;
import com.ixrorex.emf.upgrade.ModelEvolutionException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.util.Map;
import java.util.regex.Pattern;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * An implementation of the model <b>Package</b>.
 */
public class EModelPackageImpl extends EPackageImpl implements EModelPackage {
  /**
	 * Creates an instance of the model <b>Package</b>.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see #init()
	 */
	private EModelPackageImpl() {
    // Passes the package namespace URI and the factory singleton to EPackageImpl. The same URI
    // string is the registry key in init(), the nsURI set in initializePackageContents() and the
    // URI of the resource created there, so all of these must change together.
    super("http://ixrorex.com/eModel/1.0.0", EModelFactory.eINSTANCE);
  }

	/**
	 * This keeps track of the one allowed instance of this Package.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, initializes and registers the package, or returns the
	 * registered package if it has already been initialized.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static EModelPackage init() {
		// Once the flag is set, a later call skips construction and looks the package up with
		// getEPackage, which resolves a registered descriptor to its package. The lookup below
		// uses get instead, which returns the raw registry entry.
		if (isInited) return (EModelPackage)EPackage.Registry.INSTANCE.getEPackage("http://ixrorex.com/eModel/1.0.0");

		// Obtain or create and register package
		Object registeredEModelPackage = EPackage.Registry.INSTANCE.get("http://ixrorex.com/eModel/1.0.0");
		// The registry entry may be absent or may be something other than this class, such as a
		// descriptor. An existing EModelPackageImpl is reused; otherwise a new instance is built,
		// and it replaces that entry in the put below.
		EModelPackageImpl theEModelPackage = registeredEModelPackage instanceof EModelPackageImpl ? (EModelPackageImpl)registeredEModelPackage : new EModelPackageImpl();

		// The flag is set before the contents are built, so any init() call made while they are
		// built takes the early return instead of constructing a second package.
		isInited = true;

		// Initialize simple dependencies
		EcorePackage.eINSTANCE.eClass();

		// Create package meta-data objects
		theEModelPackage.createPackageContents();

		// Initialize created meta-data
		theEModelPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theEModelPackage.freeze();

  
		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put("http://ixrorex.com/eModel/1.0.0", theEModelPackage);
		// The put above overwrites whatever was registered under this URI, including a descriptor,
		// so later registry lookups find this fully initialized instance directly.
		return theEModelPackage;
	}

	/**
	 * Each classifier field stays null until createPackageContents() assigns it. Called before
	 * that, the classifier getters return null and the feature getters throw NullPointerException.
	 * init() runs creation before it publishes the package.
	 */
	private EClass eModelEvolutionEClass = null;

	private EClass eModelEClass = null;

	private EClass ePackageEvolutionEClass = null;

	/**
	 * Abstract base class whose six features, ids 0 to 5, are inherited by both the dynamic and
	 * the generated package descriptor classes.
	 */
	private EClass versionedEPackageDescriptorEClass = null;

	private EClass dynamicEPackageDescriptorEClass = null;

	private EClass generatedEPackageDescriptorEClass = null;

	/**
	 * Owned by an EModel through its containing migrator reference. sourceEModel is the opposite
	 * end that points back to that owner.
	 */
	private EClass migratorEClass = null;

	/**
	 * Abstract base class with three features, ids 0 to 2. Its fixed and pattern subclasses each
	 * add one feature at id 3.
	 */
	private EClass contentHandlerDescriptorEClass = null;

	private EClass fixedContentHandlerDescriptorEClass = null;

	private EClass patternContentHandlerDescriptorEClass = null;

	/**
	 * Abstract base class with five features, ids 0 to 4. Its dynamic and generated subclasses
	 * each add one feature at id 5.
	 */
	private EClass resourceDescriptorEClass = null;

	private EClass dynamicResourceDescriptorEClass = null;

	private EClass generatedResourceDescriptorEClass = null;

	private EClass serializationOptionEClass = null;

	private EClass optionKeyEClass = null;

	private EClass namespaceURIFormatterEClass = null;

	/**
	 * Enum classifiers take classifier ids 16 to 20, after the sixteen classes. Their literals are
	 * added only during initialization.
	 */
	private EEnum optionDataTypeEEnum = null;

	private EEnum loadOptionKeyTypeEEnum = null;

	private EEnum saveOptionKeyTypeEEnum = null;

	private EEnum ePackageDescriptorTypeEEnum = null;

	private EEnum resourceTypeEEnum = null;

	/**
	 * Data types take classifier ids 21 to 30. Each wraps an existing Java class instead of a
	 * generated one.
	 */
	private EDataType objectEDataType = null;

	private EDataType patternEDataType = null;

	private EDataType versionIdentifierEDataType = null;

	private EDataType uriEDataType = null;

	private EDataType versionedEPackageExceptionEDataType = null;

	private EDataType modelEvolutionExceptionEDataType = null;

	private EDataType resourceFactoryDescriptorEDataType = null;

	/**
	 * Wraps java.util.Map and carries the instance type name Map<String, Object>. It is the return
	 * type of the EModel operation getLoadOptions.
	 */
	private EDataType mapEDataType = null;

	private EDataType monitorEDataType = null;

	private EDataType ePackageEvolutionFactoryExceptionEDataType = null;

	/**
	 * Classifier getters return the cached field directly. Feature getters instead look the
	 * feature up by position in the owning class.
	 */
	@Override
	public EClass getEModelEvolution() {
    return eModelEvolutionEClass;
  }

	@Override
	public EAttribute getEModelEvolution_Name() {
    // Position 0 is the first feature created for this class in createPackageContents(). Every
    // get(n) index must match that creation order, or the cast fails or returns the wrong feature.
    return (EAttribute)eModelEvolutionEClass.getEStructuralFeatures().get(0);
  }

	@Override
	public EReference getEModelEvolution_Models() {
    return (EReference)eModelEvolutionEClass.getEStructuralFeatures().get(1);
  }

	@Override
	public EReference getEModelEvolution_PackageEvolutions() {
    return (EReference)eModelEvolutionEClass.getEStructuralFeatures().get(2);
  }

	@Override
	public EReference getEModelEvolution_MostRecentEModelVersion() {
    // Index 3 is the derived reference. It is transient, volatile and unchangeable, so the model
    // stores no value for it and offers no setter through reflection.
    return (EReference)eModelEvolutionEClass.getEStructuralFeatures().get(3);
  }

	@Override
	public EReference getEModelEvolution_ResourceDescriptors() {
    return (EReference)eModelEvolutionEClass.getEStructuralFeatures().get(4);
  }

	@Override
	public EReference getEModelEvolution_OptionKeys() {
    return (EReference)eModelEvolutionEClass.getEStructuralFeatures().get(5);
  }

	@Override
	public EReference getEModelEvolution_ContentHandlers() {
    return (EReference)eModelEvolutionEClass.getEStructuralFeatures().get(6);
  }

	@Override
	public EClass getEModel() {
    return eModelEClass;
  }

	@Override
	public EAttribute getEModel_VersionId() {
    // EModel's four features run attribute, reference, reference, reference. Only index 0 is
    // therefore cast to EAttribute.
    return (EAttribute)eModelEClass.getEStructuralFeatures().get(0);
  }

	@Override
	public EReference getEModel_DependentEPackages() {
    return (EReference)eModelEClass.getEStructuralFeatures().get(1);
  }

	@Override
	public EReference getEModel_ResourceDescriptor() {
    return (EReference)eModelEClass.getEStructuralFeatures().get(2);
  }

	@Override
	public EReference getEModel_Migrator() {
    // Containment reference whose opposite is Migrator.sourceEModel. Setting either end through
    // EMF updates the other.
    return (EReference)eModelEClass.getEStructuralFeatures().get(3);
  }

	@Override
	public EClass getEPackageEvolution() {
    return ePackageEvolutionEClass;
  }

	@Override
	public EAttribute getEPackageEvolution_PackageId() {
    return (EAttribute)ePackageEvolutionEClass.getEStructuralFeatures().get(0);
  }

	@Override
	public EReference getEPackageEvolution_DynamicEPackageDescriptors() {
    return (EReference)ePackageEvolutionEClass.getEStructuralFeatures().get(1);
  }

	@Override
	public EReference getEPackageEvolution_GeneratedEPackageDescriptors() {
    return (EReference)ePackageEvolutionEClass.getEStructuralFeatures().get(2);
  }

	@Override
	public EReference getEPackageEvolution_NsURIFormatter() {
    return (EReference)ePackageEvolutionEClass.getEStructuralFeatures().get(3);
  }

	@Override
	public EClass getVersionedEPackageDescriptor() {
    return versionedEPackageDescriptorEClass;
  }

	@Override
	public EAttribute getVersionedEPackageDescriptor_VersionId() {
    // For this class the indices 0 to 5 are both list positions and feature ids, because it has no
    // supertype.
    return (EAttribute)versionedEPackageDescriptorEClass.getEStructuralFeatures().get(0);
  }

	@Override
	public EAttribute getVersionedEPackageDescriptor_NsURI() {
    return (EAttribute)versionedEPackageDescriptorEClass.getEStructuralFeatures().get(1);
  }

	@Override
	public EAttribute getVersionedEPackageDescriptor_DeclaredPackageExtension() {
    return (EAttribute)versionedEPackageDescriptorEClass.getEStructuralFeatures().get(2);
  }

	@Override
	public EReference getVersionedEPackageDescriptor_EPackage() {
    // Index 3 is a reference, while its neighbours at 2 and 5 are attributes. This follows the
    // mixed order of createEAttribute and createEReference calls during creation.
    return (EReference)versionedEPackageDescriptorEClass.getEStructuralFeatures().get(3);
  }

	@Override
	public EReference getVersionedEPackageDescriptor_EModel() {
    return (EReference)versionedEPackageDescriptorEClass.getEStructuralFeatures().get(4);
  }

	@Override
	public EAttribute getVersionedEPackageDescriptor_ProjectName() {
    return (EAttribute)versionedEPackageDescriptorEClass.getEStructuralFeatures().get(5);
  }

	@Override
	public EClass getDynamicEPackageDescriptor() {
    return dynamicEPackageDescriptorEClass;
  }

	@Override
	public EAttribute getDynamicEPackageDescriptor_EcoreFileURI() {
    // Index 0 is the position in this class's own feature list. The feature was created with id 6,
    // because feature ids count the six features inherited from VersionedEPackageDescriptor first.
    return (EAttribute)dynamicEPackageDescriptorEClass.getEStructuralFeatures().get(0);
  }

	@Override
	public EClass getGeneratedEPackageDescriptor() {
    return generatedEPackageDescriptorEClass;
  }

	@Override
	public EAttribute getGeneratedEPackageDescriptor_GenModelURI() {
    // Own positions 0, 1 and 2 here correspond to feature ids 6, 7 and 8.
    return (EAttribute)generatedEPackageDescriptorEClass.getEStructuralFeatures().get(0);
  }

	@Override
	public EAttribute getGeneratedEPackageDescriptor_PackageImplClassName() {
    return (EAttribute)generatedEPackageDescriptorEClass.getEStructuralFeatures().get(1);
  }

	@Override
	public EAttribute getGeneratedEPackageDescriptor_ResourceFactoryImplClassName() {
    return (EAttribute)generatedEPackageDescriptorEClass.getEStructuralFeatures().get(2);
  }

	@Override
	public EClass getMigrator() {
    return migratorEClass;
  }

	@Override
	public EReference getMigrator_NextEModel() {
    // Migrator creates two references before two attributes. Indices 0 and 1 are therefore cast to
    // EReference, and indices 2 and 3 to EAttribute.
    return (EReference)migratorEClass.getEStructuralFeatures().get(0);
  }

	@Override
	public EReference getMigrator_SourceEModel() {
    return (EReference)migratorEClass.getEStructuralFeatures().get(1);
  }

	@Override
	public EAttribute getMigrator_SourceEModelPackageURI() {
    return (EAttribute)migratorEClass.getEStructuralFeatures().get(2);
  }

	@Override
	public EAttribute getMigrator_TargetEModelPackageURI() {
    return (EAttribute)migratorEClass.getEStructuralFeatures().get(3);
  }

	@Override
	public EClass getContentHandlerDescriptor() {
    return contentHandlerDescriptorEClass;
  }

	@Override
	public EAttribute getContentHandlerDescriptor_Id() {
    return (EAttribute)contentHandlerDescriptorEClass.getEStructuralFeatures().get(0);
  }

	@Override
	public EAttribute getContentHandlerDescriptor_HandledFileExtensions() {
    return (EAttribute)contentHandlerDescriptorEClass.getEStructuralFeatures().get(1);
  }

	@Override
	public EAttribute getContentHandlerDescriptor_XmlResourceType() {
    return (EAttribute)contentHandlerDescriptorEClass.getEStructuralFeatures().get(2);
  }

	@Override
	public EClass getFixedContentHandlerDescriptor() {
    return fixedContentHandlerDescriptorEClass;
  }

	@Override
	public EAttribute getFixedContentHandlerDescriptor_NsURI() {
    // The fixed and pattern handler classes each hold one own feature at position 0. It was
    // created with id 3, after the three inherited from ContentHandlerDescriptor.
    return (EAttribute)fixedContentHandlerDescriptorEClass.getEStructuralFeatures().get(0);
  }

	@Override
	public EClass getPatternContentHandlerDescriptor() {
    return patternContentHandlerDescriptorEClass;
  }

	@Override
	public EAttribute getPatternContentHandlerDescriptor_NsURIPattern() {
    return (EAttribute)patternContentHandlerDescriptorEClass.getEStructuralFeatures().get(0);
  }

	@Override
	public EClass getResourceDescriptor() {
    return resourceDescriptorEClass;
  }

	@Override
	public EAttribute getResourceDescriptor_ContentType() {
    return (EAttribute)resourceDescriptorEClass.getEStructuralFeatures().get(0);
  }

	@Override
	public EAttribute getResourceDescriptor_Extension() {
    return (EAttribute)resourceDescriptorEClass.getEStructuralFeatures().get(1);
  }

	@Override
	public EAttribute getResourceDescriptor_FactoryDescriptor() {
    // Typed by the ResourceFactoryDescriptor data type. The attribute is transient and unsettable,
    // so it is not saved, and an explicit set can be told apart from the unset state.
    return (EAttribute)resourceDescriptorEClass.getEStructuralFeatures().get(2);
  }

	@Override
	public EReference getResourceDescriptor_EModel() {
    return (EReference)resourceDescriptorEClass.getEStructuralFeatures().get(3);
  }

	@Override
	public EReference getResourceDescriptor_SerializationOptions() {
    return (EReference)resourceDescriptorEClass.getEStructuralFeatures().get(4);
  }

	@Override
	public EClass getDynamicResourceDescriptor() {
    return dynamicResourceDescriptorEClass;
  }

	@Override
	public EAttribute getDynamicResourceDescriptor_Type() {
    // Own position 0, created with id 5 after the five ResourceDescriptor features. The generated
    // subclass below uses the same numbers.
    return (EAttribute)dynamicResourceDescriptorEClass.getEStructuralFeatures().get(0);
  }

	@Override
	public EClass getGeneratedResourceDescriptor() {
    return generatedResourceDescriptorEClass;
  }

	@Override
	public EAttribute getGeneratedResourceDescriptor_ResourceFactoryClassName() {
    return (EAttribute)generatedResourceDescriptorEClass.getEStructuralFeatures().get(0);
  }

	@Override
	public EClass getSerializationOption() {
    return serializationOptionEClass;
  }

	@Override
	public EReference getSerializationOption_Key() {
    // A non-containment reference. A SerializationOption points at an OptionKey owned elsewhere,
    // for example in EModelEvolution.optionKeys, rather than owning it.
    return (EReference)serializationOptionEClass.getEStructuralFeatures().get(0);
  }

	@Override
	public EAttribute getSerializationOption_Value() {
    return (EAttribute)serializationOptionEClass.getEStructuralFeatures().get(1);
  }

	@Override
	public EAttribute getSerializationOption_ValueObject() {
    // valueObject is transient, volatile, derived and unchangeable. Of the two value features,
    // only the string at index 1 is stored.
    return (EAttribute)serializationOptionEClass.getEStructuralFeatures().get(2);
  }

	@Override
	public EClass getOptionKey() {
    return optionKeyEClass;
  }

	@Override
	public EAttribute getOptionKey_Name() {
    return (EAttribute)optionKeyEClass.getEStructuralFeatures().get(0);
  }

	@Override
	public EAttribute getOptionKey_Literal() {
    return (EAttribute)optionKeyEClass.getEStructuralFeatures().get(1);
  }

	@Override
	public EAttribute getOptionKey_DataType() {
    // dataType is the only attribute in the package with lower bound 1, so an OptionKey is
    // expected to carry a data type.
    return (EAttribute)optionKeyEClass.getEStructuralFeatures().get(2);
  }

	@Override
	public EAttribute getOptionKey_LoadOption() {
    return (EAttribute)optionKeyEClass.getEStructuralFeatures().get(3);
  }

	@Override
	public EAttribute getOptionKey_SaveOption() {
    return (EAttribute)optionKeyEClass.getEStructuralFeatures().get(4);
  }

	@Override
	public EClass getNamespaceURIFormatter() {
    return namespaceURIFormatterEClass;
  }

	@Override
	public EAttribute getNamespaceURIFormatter_NsURIFormat() {
    return (EAttribute)namespaceURIFormatterEClass.getEStructuralFeatures().get(0);
  }

	@Override
	public EEnum getOptionDataType() {
    // Enum getters return fields filled by createEEnum. Their literals exist only after
    // initializePackageContents() has run.
    return optionDataTypeEEnum;
  }

	@Override
	public EEnum getLoadOptionKeyType() {
    return loadOptionKeyTypeEEnum;
  }

	@Override
	public EEnum getSaveOptionKeyType() {
    return saveOptionKeyTypeEEnum;
  }

	@Override
	public EEnum getEPackageDescriptorType() {
    return ePackageDescriptorTypeEEnum;
  }

	@Override
	public EEnum getResourceType() {
    return resourceTypeEEnum;
  }

	@Override
	public EDataType getObject() {
    return objectEDataType;
  }

	@Override
	public EDataType getPattern() {
    return patternEDataType;
  }

	@Override
	public EDataType getVersionIdentifier() {
    // Returns the data type that wraps VersionIdentifier. It types every versionId attribute and
    // parameter in this package.
    return versionIdentifierEDataType;
  }

	@Override
	public EDataType getURI() {
    return uriEDataType;
  }

	@Override
	public EDataType getVersionedEPackageException() {
    return versionedEPackageExceptionEDataType;
  }

	@Override
	public EDataType getModelEvolutionException() {
    return modelEvolutionExceptionEDataType;
  }

	@Override
	public EDataType getResourceFactoryDescriptor() {
    return resourceFactoryDescriptorEDataType;
  }

	@Override
	public EDataType getMap() {
    return mapEDataType;
  }

	@Override
	public EDataType getMonitor() {
    return monitorEDataType;
  }

	@Override
	public EDataType getEPackageEvolutionFactoryException() {
    return ePackageEvolutionFactoryExceptionEDataType;
  }

	@Override
	public EModelFactory getEModelFactory() {
    // Returns the factory instance handed to the EPackageImpl constructor, cast to this package's
    // own factory interface.
    return (EModelFactory)getEFactoryInstance();
  }

	/**
	 * This keeps track of the state of package content creation.
	 */
	private boolean isCreated = false;

	/**
	 * This is the implementation of the method to create the EPackage contents.
	 */
	public void createPackageContents() {
    // A second call is a no-op, so calling this after init() cannot create duplicate classifiers
    // or features.
    if (isCreated) return;
    isCreated = true;

    // Create classes and their features
    eModelEvolutionEClass = createEClass(0);
    // Each createEAttribute or createEReference call appends to the class's own feature list. The
    // call order therefore fixes the get(n) positions the getters use, and the second argument
    // sets the feature id.
    createEAttribute(eModelEvolutionEClass, 0);
    createEReference(eModelEvolutionEClass, 1);
    createEReference(eModelEvolutionEClass, 2);
    createEReference(eModelEvolutionEClass, 3);
    createEReference(eModelEvolutionEClass, 4);
    createEReference(eModelEvolutionEClass, 5);
    createEReference(eModelEvolutionEClass, 6);

    // Classifier ids follow call order: 0 to 15 for classes, 16 to 20 for enums and 21 to 30 for
    // data types.
    eModelEClass = createEClass(1);
    createEAttribute(eModelEClass, 0);
    createEReference(eModelEClass, 1);
    createEReference(eModelEClass, 2);
    createEReference(eModelEClass, 3);

    ePackageEvolutionEClass = createEClass(2);
    createEAttribute(ePackageEvolutionEClass, 0);
    createEReference(ePackageEvolutionEClass, 1);
    createEReference(ePackageEvolutionEClass, 2);
    createEReference(ePackageEvolutionEClass, 3);

    // Six features with ids 0 to 5, created as three attributes, two references and one more
    // attribute. This order matches the getter casts.
    versionedEPackageDescriptorEClass = createEClass(3);
    createEAttribute(versionedEPackageDescriptorEClass, 0);
    createEAttribute(versionedEPackageDescriptorEClass, 1);
    createEAttribute(versionedEPackageDescriptorEClass, 2);
    createEReference(versionedEPackageDescriptorEClass, 3);
    createEReference(versionedEPackageDescriptorEClass, 4);
    createEAttribute(versionedEPackageDescriptorEClass, 5);

    // Feature ids of subclasses continue after the inherited features
    dynamicEPackageDescriptorEClass = createEClass(4);
    // Id 6 follows the six features above, which this class inherits once
    // initializePackageContents() adds VersionedEPackageDescriptor as its supertype.
    createEAttribute(dynamicEPackageDescriptorEClass, 6);

    generatedEPackageDescriptorEClass = createEClass(5);
    // Three own features take ids 6, 7 and 8, and the getters find them at positions 0, 1 and 2.
    createEAttribute(generatedEPackageDescriptorEClass, 6);
    createEAttribute(generatedEPackageDescriptorEClass, 7);
    createEAttribute(generatedEPackageDescriptorEClass, 8);

    // Migrator has no supertype, so its ids start again at 0.
    migratorEClass = createEClass(6);
    createEReference(migratorEClass, 0);
    createEReference(migratorEClass, 1);
    createEAttribute(migratorEClass, 2);
    createEAttribute(migratorEClass, 3);

    // Three base features, ids 0 to 2. Both handler subclasses below continue at id 3.
    contentHandlerDescriptorEClass = createEClass(7);
    createEAttribute(contentHandlerDescriptorEClass, 0);
    createEAttribute(contentHandlerDescriptorEClass, 1);
    createEAttribute(contentHandlerDescriptorEClass, 2);

    fixedContentHandlerDescriptorEClass = createEClass(8);
    // Id 3 comes after the three ContentHandlerDescriptor features. The pattern subclass reuses id
    // 3, because ids are counted per class and the two subclasses share only inherited features.
    createEAttribute(fixedContentHandlerDescriptorEClass, 3);

    patternContentHandlerDescriptorEClass = createEClass(9);
    createEAttribute(patternContentHandlerDescriptorEClass, 3);

    resourceDescriptorEClass = createEClass(10);
    createEAttribute(resourceDescriptorEClass, 0);
    createEAttribute(resourceDescriptorEClass, 1);
    createEAttribute(resourceDescriptorEClass, 2);
    createEReference(resourceDescriptorEClass, 3);
    createEReference(resourceDescriptorEClass, 4);

    dynamicResourceDescriptorEClass = createEClass(11);
    // Both resource descriptor subclasses use id 5, each counting the five inherited
    // ResourceDescriptor features 0 to 4.
    createEAttribute(dynamicResourceDescriptorEClass, 5);

    generatedResourceDescriptorEClass = createEClass(12);
    createEAttribute(generatedResourceDescriptorEClass, 5);

    // The key reference is created before the two attributes, matching the getter casts at
    // positions 0, 1 and 2.
    serializationOptionEClass = createEClass(13);
    createEReference(serializationOptionEClass, 0);
    createEAttribute(serializationOptionEClass, 1);
    createEAttribute(serializationOptionEClass, 2);

    // Five attributes with ids 0 to 4: name, literal, dataType, loadOption and saveOption in
    // getter order.
    optionKeyEClass = createEClass(14);
    createEAttribute(optionKeyEClass, 0);
    createEAttribute(optionKeyEClass, 1);
    createEAttribute(optionKeyEClass, 2);
    createEAttribute(optionKeyEClass, 3);
    createEAttribute(optionKeyEClass, 4);

    namespaceURIFormatterEClass = createEClass(15);
    createEAttribute(namespaceURIFormatterEClass, 0);

    // Create enums
    optionDataTypeEEnum = createEEnum(16);
    // Enum ids continue the classifier numbering without a gap. Inserting a new class before this
    // point would shift all of them.
    loadOptionKeyTypeEEnum = createEEnum(17);
    saveOptionKeyTypeEEnum = createEEnum(18);
    ePackageDescriptorTypeEEnum = createEEnum(19);
    resourceTypeEEnum = createEEnum(20);

    // Create data types
    objectEDataType = createEDataType(21);
    // Data type ids continue from 21 in this order. The last one, at 30, wraps the package
    // evolution factory exception.
    patternEDataType = createEDataType(22);
    versionIdentifierEDataType = createEDataType(23);
    uriEDataType = createEDataType(24);
    versionedEPackageExceptionEDataType = createEDataType(25);
    modelEvolutionExceptionEDataType = createEDataType(26);
    resourceFactoryDescriptorEDataType = createEDataType(27);
    mapEDataType = createEDataType(28);
    monitorEDataType = createEDataType(29);
    ePackageEvolutionFactoryExceptionEDataType = createEDataType(30);
  }

	/**
	 * This keeps track of the state of initializing the package contents.
	 */
	private boolean isInitialized = false;

	/**
	 * This method performs package initialization.
	 */
	public void initializePackageContents() {
    // Returns at once on a repeat call. The first call needs createPackageContents() to have run,
    // because every classifier field below is dereferenced.
    if (isInitialized) return;
    isInitialized = true;

    // Initialize package
    setName("emodel");
    // The namespace URI set here must equal the registry key used in init() and the URI passed to
    // createResource at the end.
    setNsPrefix("emodel");
    setNsURI("http://ixrorex.com/eModel/1.0.0");

    // Obtain other dependent packages
    EcorePackage theEcorePackage = (EcorePackage)EPackage.Registry.INSTANCE.getEPackage(EcorePackage.eNS_URI);

    // Add supertypes to classes
    dynamicEPackageDescriptorEClass.getESuperTypes().add(getVersionedEPackageDescriptor());
    // Three base classes each gain two subclasses here. Through these links the subclasses inherit
    // the features numbered first during creation, which is why their own ids start at 6, 3 and 5.
    generatedEPackageDescriptorEClass.getESuperTypes().add(getVersionedEPackageDescriptor());
    fixedContentHandlerDescriptorEClass.getESuperTypes().add(getContentHandlerDescriptor());
    patternContentHandlerDescriptorEClass.getESuperTypes().add(getContentHandlerDescriptor());
    dynamicResourceDescriptorEClass.getESuperTypes().add(getResourceDescriptor());
    generatedResourceDescriptorEClass.getESuperTypes().add(getResourceDescriptor());

    // Initialize classes, features, and operations; add parameters
    initEClass(eModelEvolutionEClass, EModelEvolution.class, "EModelEvolution", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // Optional single string: lower bound 0, upper bound 1, no default value, stored, changeable
    // and ordered.
    initEAttribute(getEModelEvolution_Name(), theEcorePackage.getEString(), "name", null, 0, 1, EModelEvolution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // Upper bound -1 means unbounded. With lower bound 1 and containment, an EModelEvolution
    // requires at least one EModel and owns every EModel in the list.
    initEReference(getEModelEvolution_Models(), this.getEModel(), null, "models", null, 1, -1, EModelEvolution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getEModelEvolution_PackageEvolutions(), this.getEPackageEvolution(), null, "packageEvolutions", null, 1, -1, EModelEvolution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // Derived, transient, volatile and unchangeable, so this reference is read-only, never stored
    // and never saved.
    initEReference(getEModelEvolution_MostRecentEModelVersion(), this.getEModel(), null, "mostRecentEModelVersion", null, 0, 1, EModelEvolution.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getEModelEvolution_ResourceDescriptors(), this.getResourceDescriptor(), null, "resourceDescriptors", null, 0, -1, EModelEvolution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getEModelEvolution_OptionKeys(), this.getOptionKey(), null, "optionKeys", null, 0, -1, EModelEvolution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getEModelEvolution_ContentHandlers(), this.getContentHandlerDescriptor(), null, "contentHandlers", null, 0, -1, EModelEvolution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    // Declares the operation signature only; no body is attached here. It takes packageId,
    // versionId and descriptor type, and declares VersionedEPackageException as its thrown type.
    EOperation op = addEOperation(eModelEvolutionEClass, this.getVersionedEPackageDescriptor(), "findEPackageDescriptor", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, ecorePackage.getEString(), "packageId", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, this.getVersionIdentifier(), "versionId", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, this.getEPackageDescriptorType(), "ePackageDescriptorType", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEException(op, this.getVersionedEPackageException());

    // Two findEModel operations share the name. This one is keyed by VersionIdentifier and the
    // next by a content type string; both declare ModelEvolutionException.
    op = addEOperation(eModelEvolutionEClass, this.getEModel(), "findEModel", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, this.getVersionIdentifier(), "versionId", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEException(op, this.getModelEvolutionException());

    op = addEOperation(eModelEvolutionEClass, this.getEModel(), "findEModel", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, theEcorePackage.getEString(), "contentType", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEException(op, this.getModelEvolutionException());

    initEClass(eModelEClass, EModel.class, "EModel", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getEModel_VersionId(), this.getVersionIdentifier(), "versionId", null, 0, 1, EModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // dependentEPackages and VersionedEPackageDescriptor.eModel are opposites, both many-valued
    // and non-containing. Adding a descriptor here therefore also adds this EModel to that
    // descriptor's eModel list.
    initEReference(getEModel_DependentEPackages(), this.getVersionedEPackageDescriptor(), this.getVersionedEPackageDescriptor_EModel(), "dependentEPackages", null, 0, -1, EModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // One-to-one opposites with ResourceDescriptor.eModel. The reference is not containment and
    // resolves proxies, so the descriptor can live in another resource.
    initEReference(getEModel_ResourceDescriptor(), this.getResourceDescriptor(), this.getResourceDescriptor_EModel(), "resourceDescriptor", null, 0, 1, EModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // The EModel contains its Migrator, and Migrator.sourceEModel is the opposite end. A migrator
    // therefore belongs to at most one source model.
    initEReference(getEModel_Migrator(), this.getMigrator(), this.getMigrator_SourceEModel(), "migrator", null, 0, 1, EModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    // An operation without parameters that returns a VersionedEPackageDescriptor.
    addEOperation(eModelEClass, this.getVersionedEPackageDescriptor(), "getRootEPackage", 0, 1, IS_UNIQUE, IS_ORDERED);

    // Returns the Map data type declared as Map<String, Object>.
    addEOperation(eModelEClass, this.getMap(), "getLoadOptions", 0, 1, IS_UNIQUE, IS_ORDERED);

    initEClass(ePackageEvolutionEClass, EPackageEvolution.class, "EPackageEvolution", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getEPackageEvolution_PackageId(), theEcorePackage.getEString(), "packageId", null, 0, 1, EPackageEvolution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // Dynamic and generated descriptors are kept in two separate containment lists typed by the
    // concrete subclasses. The operation below returns their common supertype.
    initEReference(getEPackageEvolution_DynamicEPackageDescriptors(), this.getDynamicEPackageDescriptor(), null, "dynamicEPackageDescriptors", null, 0, -1, EPackageEvolution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getEPackageEvolution_GeneratedEPackageDescriptors(), this.getGeneratedEPackageDescriptor(), null, "generatedEPackageDescriptors", null, 0, -1, EPackageEvolution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getEPackageEvolution_NsURIFormatter(), this.getNamespaceURIFormatter(), null, "nsURIFormatter", null, 0, 1, EPackageEvolution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    // Unlike the EModelEvolution operation of the same name, this one has no packageId parameter:
    // only a version and a descriptor type.
    op = addEOperation(ePackageEvolutionEClass, this.getVersionedEPackageDescriptor(), "findEPackageDescriptor", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, this.getVersionIdentifier(), "versionId", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, this.getEPackageDescriptorType(), "ePackageDescriptorType", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEException(op, this.getVersionedEPackageException());

    // Abstract, so instances come only from its two concrete subclasses, DynamicEPackageDescriptor
    // and GeneratedEPackageDescriptor.
    initEClass(versionedEPackageDescriptorEClass, VersionedEPackageDescriptor.class, "VersionedEPackageDescriptor", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getVersionedEPackageDescriptor_VersionId(), this.getVersionIdentifier(), "versionId", null, 0, 1, VersionedEPackageDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getVersionedEPackageDescriptor_NsURI(), theEcorePackage.getEString(), "nsURI", null, 0, 1, VersionedEPackageDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // Boolean attribute whose default is given as the literal string false.
    initEAttribute(getVersionedEPackageDescriptor_DeclaredPackageExtension(), theEcorePackage.getEBoolean(), "declaredPackageExtension", "false", 0, 1, VersionedEPackageDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // Required, with bounds 1 to 1, but transient, so the referenced EPackage is not serialized
    // with the descriptor. The reference resolves proxies.
    initEReference(getVersionedEPackageDescriptor_EPackage(), theEcorePackage.getEPackage(), null, "ePackage", null, 1, 1, VersionedEPackageDescriptor.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // Many-valued opposite of EModel.dependentEPackages, so one descriptor can be shared by
    // several EModels.
    initEReference(getVersionedEPackageDescriptor_EModel(), this.getEModel(), this.getEModel_DependentEPackages(), "eModel", null, 0, -1, VersionedEPackageDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getVersionedEPackageDescriptor_ProjectName(), theEcorePackage.getEString(), "projectName", null, 0, 1, VersionedEPackageDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    // An operation without parameters that returns an EPackage and declares
    // VersionedEPackageException.
    op = addEOperation(versionedEPackageDescriptorEClass, theEcorePackage.getEPackage(), "loadEPackage", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEException(op, this.getVersionedEPackageException());

    initEClass(dynamicEPackageDescriptorEClass, DynamicEPackageDescriptor.class, "DynamicEPackageDescriptor", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // Typed by the URI data type that wraps the EMF common URI class.
    initEAttribute(getDynamicEPackageDescriptor_EcoreFileURI(), this.getURI(), "ecoreFileURI", null, 0, 1, DynamicEPackageDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(generatedEPackageDescriptorEClass, GeneratedEPackageDescriptor.class, "GeneratedEPackageDescriptor", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getGeneratedEPackageDescriptor_GenModelURI(), this.getURI(), "genModelURI", null, 0, 1, GeneratedEPackageDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getGeneratedEPackageDescriptor_PackageImplClassName(), theEcorePackage.getEString(), "packageImplClassName", null, 0, 1, GeneratedEPackageDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEAttribute(getGeneratedEPackageDescriptor_ResourceFactoryImplClassName(), theEcorePackage.getEString(), "resourceFactoryImplClassName", null, 0, 1, GeneratedEPackageDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(migratorEClass, Migrator.class, "Migrator", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getMigrator_NextEModel(), this.getEModel(), null, "nextEModel", null, 0, 1, Migrator.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // Back pointer to the containing EModel. Unlike nextEModel above, it does not resolve proxies.
    initEReference(getMigrator_SourceEModel(), this.getEModel(), this.getEModel_Migrator(), "sourceEModel", null, 0, 1, Migrator.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getMigrator_SourceEModelPackageURI(), theEcorePackage.getEString(), "sourceEModelPackageURI", null, 0, 1, Migrator.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getMigrator_TargetEModelPackageURI(), theEcorePackage.getEString(), "targetEModelPackageURI", null, 0, 1, Migrator.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    // migrate takes a source EObject and a Monitor, returns an EObject and declares
    // ModelEvolutionException.
    op = addEOperation(migratorEClass, theEcorePackage.getEObject(), "migrate", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, theEcorePackage.getEObject(), "sourceEObject", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, this.getMonitor(), "monitor", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEException(op, this.getModelEvolutionException());

    initEClass(contentHandlerDescriptorEClass, ContentHandlerDescriptor.class, "ContentHandlerDescriptor", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getContentHandlerDescriptor_Id(), theEcorePackage.getEString(), "id", null, 0, 1, ContentHandlerDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // Upper bound -1 makes this a unique, ordered list of extension strings.
    initEAttribute(getContentHandlerDescriptor_HandledFileExtensions(), theEcorePackage.getEString(), "handledFileExtensions", null, 0, -1, ContentHandlerDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // Typed by the ResourceType enum, whose two literals are XML and XMI.
    initEAttribute(getContentHandlerDescriptor_XmlResourceType(), this.getResourceType(), "xmlResourceType", null, 0, 1, ContentHandlerDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(fixedContentHandlerDescriptorEClass, FixedContentHandlerDescriptor.class, "FixedContentHandlerDescriptor", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getFixedContentHandlerDescriptor_NsURI(), theEcorePackage.getEString(), "nsURI", null, 0, 1, FixedContentHandlerDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(patternContentHandlerDescriptorEClass, PatternContentHandlerDescriptor.class, "PatternContentHandlerDescriptor", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // Typed by the Pattern data type, which wraps java.util.regex.Pattern.
    initEAttribute(getPatternContentHandlerDescriptor_NsURIPattern(), this.getPattern(), "nsURIPattern", null, 0, 1, PatternContentHandlerDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(resourceDescriptorEClass, ResourceDescriptor.class, "ResourceDescriptor", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getResourceDescriptor_ContentType(), theEcorePackage.getEString(), "contentType", null, 0, 1, ResourceDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getResourceDescriptor_Extension(), theEcorePackage.getEString(), "extension", null, 0, 1, ResourceDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getResourceDescriptor_FactoryDescriptor(), this.getResourceFactoryDescriptor(), "factoryDescriptor", "", 0, 1, ResourceDescriptor.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getResourceDescriptor_EModel(), this.getEModel(), this.getEModel_ResourceDescriptor(), "eModel", null, 0, 1, ResourceDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // Each ResourceDescriptor owns its serialization options; the options only reference their
    // keys.
    initEReference(getResourceDescriptor_SerializationOptions(), this.getSerializationOption(), null, "serializationOptions", null, 0, -1, ResourceDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(dynamicResourceDescriptorEClass, DynamicResourceDescriptor.class, "DynamicResourceDescriptor", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // Same ResourceType enum as ContentHandlerDescriptor.xmlResourceType.
    initEAttribute(getDynamicResourceDescriptor_Type(), this.getResourceType(), "type", null, 0, 1, DynamicResourceDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(generatedResourceDescriptorEClass, GeneratedResourceDescriptor.class, "GeneratedResourceDescriptor", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // Derived, transient, volatile and unchangeable, so this class name is never stored or set
    // through reflection.
    initEAttribute(getGeneratedResourceDescriptor_ResourceFactoryClassName(), theEcorePackage.getEString(), "resourceFactoryClassName", null, 0, 1, GeneratedResourceDescriptor.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

    initEClass(serializationOptionEClass, SerializationOption.class, "SerializationOption", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getSerializationOption_Key(), this.getOptionKey(), null, "key", null, 0, 1, SerializationOption.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getSerializationOption_Value(), theEcorePackage.getEString(), "value", null, 0, 1, SerializationOption.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // Typed by the Object data type, which wraps java.lang.Object.
    initEAttribute(getSerializationOption_ValueObject(), this.getObject(), "valueObject", null, 0, 1, SerializationOption.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

    initEClass(optionKeyEClass, OptionKey.class, "OptionKey", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getOptionKey_Name(), theEcorePackage.getEString(), "name", null, 0, 1, OptionKey.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getOptionKey_Literal(), theEcorePackage.getEString(), "literal", null, 0, 1, OptionKey.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    // Required single value of the OptionDataType enum, whose literals are BOOLEAN, STRING and
    // INTEGER.
    initEAttribute(getOptionKey_DataType(), this.getOptionDataType(), "dataType", null, 1, 1, OptionKey.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getOptionKey_LoadOption(), theEcorePackage.getEBoolean(), "loadOption", null, 0, 1, OptionKey.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getOptionKey_SaveOption(), theEcorePackage.getEBoolean(), "saveOption", null, 0, 1, OptionKey.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(namespaceURIFormatterEClass, NamespaceURIFormatter.class, "NamespaceURIFormatter", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    // The default format string has three numbered placeholders, {0} to {2}. formatURI below
    // declares exactly three parameters.
    initEAttribute(getNamespaceURIFormatter_NsURIFormat(), theEcorePackage.getEString(), "nsURIFormat", "{0}/{1}/{2}", 0, 1, NamespaceURIFormatter.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    // formatURI takes schemeAndHost, versionId and packageId, returns a URI and declares
    // VersionedEPackageException.
    op = addEOperation(namespaceURIFormatterEClass, this.getURI(), "formatURI", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, theEcorePackage.getEString(), "schemeAndHost", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, this.getVersionIdentifier(), "versionId", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEParameter(op, theEcorePackage.getEString(), "packageId", 0, 1, IS_UNIQUE, IS_ORDERED);
    addEException(op, this.getVersionedEPackageException());

    // Initialize enums and add enum literals
    initEEnum(optionDataTypeEEnum, OptionDataType.class, "OptionDataType");
    // Literals are added in this order, which sets their order within the enum.
    addEEnumLiteral(optionDataTypeEEnum, OptionDataType.BOOLEAN);
    addEEnumLiteral(optionDataTypeEEnum, OptionDataType.STRING);
    addEEnumLiteral(optionDataTypeEEnum, OptionDataType.INTEGER);

    initEEnum(loadOptionKeyTypeEEnum, LoadOptionKeyType.class, "LoadOptionKeyType");
    // Ten load option literals, listed from here to the end of this group.
    addEEnumLiteral(loadOptionKeyTypeEEnum, LoadOptionKeyType.OPTION_DOM_USE_NAMESPACES_IN_SCOPE);
    addEEnumLiteral(loadOptionKeyTypeEEnum, LoadOptionKeyType.OPTION_LAX_FEATURE_PROCESSING);
    addEEnumLiteral(loadOptionKeyTypeEEnum, LoadOptionKeyType.OPTION_RECORD_ANY_TYPE_NAMESPACE_DECLARATIONS);
    addEEnumLiteral(loadOptionKeyTypeEEnum, LoadOptionKeyType.OPTION_RECORD_UNKNOWN_FEATURE);
    addEEnumLiteral(loadOptionKeyTypeEEnum, LoadOptionKeyType.OPTION_USE_ENCODED_ATTRIBUTE_STYLE);
    addEEnumLiteral(loadOptionKeyTypeEEnum, LoadOptionKeyType.OPTION_USE_LEXICAL_HANDLER);
    addEEnumLiteral(loadOptionKeyTypeEEnum, LoadOptionKeyType.OPTION_DEFER_ATTACHMENT);
    addEEnumLiteral(loadOptionKeyTypeEEnum, LoadOptionKeyType.OPTION_DEFER_IDREF_RESOLUTION);
    addEEnumLiteral(loadOptionKeyTypeEEnum, LoadOptionKeyType.OPTION_USE_DEPRECATED_METHODS);
    addEEnumLiteral(loadOptionKeyTypeEEnum, LoadOptionKeyType.OPTION_DISABLE_NOTIFY);

    initEEnum(saveOptionKeyTypeEEnum, SaveOptionKeyType.class, "SaveOptionKeyType");
    // Seventeen save option literals, listed from here to the end of this group.
    addEEnumLiteral(saveOptionKeyTypeEEnum, SaveOptionKeyType.OPTION_KEEP_DEFAULT_CONTENT);
    addEEnumLiteral(saveOptionKeyTypeEEnum, SaveOptionKeyType.OPTION_SAVE_TYPE_INFORMATION);
    // The same literal name also appears in LoadOptionKeyType. The two are separate literals
    // belonging to separate enums.
    addEEnumLiteral(saveOptionKeyTypeEEnum, SaveOptionKeyType.OPTION_USE_ENCODED_ATTRIBUTE_STYLE);
    addEEnumLiteral(saveOptionKeyTypeEEnum, SaveOptionKeyType.OPTION_DECLARE_XML);
    addEEnumLiteral(saveOptionKeyTypeEEnum, SaveOptionKeyType.OPTION_FORMATTED);
    addEEnumLiteral(saveOptionKeyTypeEEnum, SaveOptionKeyType.OPTION_SAVE_DOCTYPE);
    addEEnumLiteral(saveOptionKeyTypeEEnum, SaveOptionKeyType.OPTION_SCHEMA_LOCATION);
    addEEnumLiteral(saveOptionKeyTypeEEnum, SaveOptionKeyType.OPTION_SCHEMA_LOCATION_IMPLEMENTATION);
    addEEnumLiteral(saveOptionKeyTypeEEnum, SaveOptionKeyType.OPTION_SKIP_ESCAPE);
    addEEnumLiteral(saveOptionKeyTypeEEnum, SaveOptionKeyType.OPTION_SKIP_ESCAPE_URI);
    addEEnumLiteral(saveOptionKeyTypeEEnum, SaveOptionKeyType.OPTION_CONFIGURATION_CACHE);
    addEEnumLiteral(saveOptionKeyTypeEEnum, SaveOptionKeyType.OPTION_USE_FILE_BUFFER);
    addEEnumLiteral(saveOptionKeyTypeEEnum, SaveOptionKeyType.OPTION_LINE_WIDTH);
    addEEnumLiteral(saveOptionKeyTypeEEnum, SaveOptionKeyType.OPTION_FLUSH_THRESHOLD);
    addEEnumLiteral(saveOptionKeyTypeEEnum, SaveOptionKeyType.OPTION_ENCODING);
    addEEnumLiteral(saveOptionKeyTypeEEnum, SaveOptionKeyType.OPTION_XML_VERSION);
    addEEnumLiteral(saveOptionKeyTypeEEnum, SaveOptionKeyType.OPTION_PROCESS_DANGLING_HREF);

    initEEnum(ePackageDescriptorTypeEEnum, EPackageDescriptorType.class, "EPackageDescriptorType");
    // Two literals, one for each concrete VersionedEPackageDescriptor subclass. The enum types the
    // ePackageDescriptorType parameters of both findEPackageDescriptor operations.
    addEEnumLiteral(ePackageDescriptorTypeEEnum, EPackageDescriptorType.DYNAMIC);
    addEEnumLiteral(ePackageDescriptorTypeEEnum, EPackageDescriptorType.GENERATED);

    initEEnum(resourceTypeEEnum, ResourceType.class, "ResourceType");
    // Used by ContentHandlerDescriptor.xmlResourceType and DynamicResourceDescriptor.type.
    addEEnumLiteral(resourceTypeEEnum, ResourceType.XML);
    addEEnumLiteral(resourceTypeEEnum, ResourceType.XMI);

    // Initialize data types
    initEDataType(objectEDataType, Object.class, "Object", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
    // Every data type is marked serializable and not generated, so it is bound to the existing
    // Java class named here.
    initEDataType(patternEDataType, Pattern.class, "Pattern", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
    initEDataType(versionIdentifierEDataType, VersionIdentifier.class, "VersionIdentifier", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
    initEDataType(uriEDataType, org.eclipse.emf.common.util.URI.class, "URI", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
    initEDataType(versionedEPackageExceptionEDataType, VersionedEPackageException.class, "VersionedEPackageException", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
    initEDataType(modelEvolutionExceptionEDataType, ModelEvolutionException.class, "ModelEvolutionException", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
    initEDataType(resourceFactoryDescriptorEDataType, Resource.Factory.Descriptor.class, "ResourceFactoryDescriptor", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
    // The extra argument gives the generic instance type name, so tools see Map<String, Object>
    // instead of a raw Map.
    initEDataType(mapEDataType, Map.class, "Map", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS, "java.util.Map<String, Object>");
    initEDataType(monitorEDataType, org.eclipse.emf.common.util.Monitor.class, "Monitor", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
    // Last data type, classifier id 30. It is not used as an exception by any operation declared
    // above.
    initEDataType(ePackageEvolutionFactoryExceptionEDataType, EPackageEvolutionFactoryException.class, "EPackageEvolutionFactoryException", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

    // Create resource
    createResource("http://ixrorex.com/eModel/1.0.0");
  }

} //EModelPackageImpl
