/*
 * Declares the metadata contract for a model that describes how EMF-based models evolve across
 * versions: evolutions, versioned package descriptors, migrators, resource and content-handler
 * descriptors, and serialization options. Classes, enums and data types each get a fixed int
 * classifier ID, and each class's structural features get an int feature ID plus a feature count.
 * Typed getters return the EClass, EAttribute, EReference, EEnum and EDataType metaobjects, and
 * the nested Literals interface caches them as constants. The singleton eINSTANCE comes from
 * EModelPackageImpl.init(), and Literals reads its values from that singleton.
 */
package com.ixrorex.emf.emodel;

import com.ixrorex.emf.emodel.impl.EModelPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The int fields below are compile-time constants, so Java inlines them and reading them does not
 * initialize this interface; reading eINSTANCE or a Literals field does.
 */
public interface EModelPackage extends EPackage {
	/**
	 * Package name, namespace URI and namespace prefix are the identifying strings of this
	 * EPackage; changing the URI changes the identity under which serialized models refer to this
	 * package.
	 */
	String eNAME = "emodel";
	String eNS_URI = "http://ixrorex.com/eModel/1.0.0";
	String eNS_PREFIX = "emodel";
	/**
	 * Built by EModelPackageImpl.init() while this interface initializes; the getters and Literals
	 * all depend on this instance, so code reading them runs after init() has returned.
	 */
	EModelPackage eINSTANCE = EModelPackageImpl.init();
	/**
	 * Classifier IDs run 0 to 15 for classes, 16 to 20 for enums and 21 to 30 for data types; the
	 * numbers are tied to the declaration order in the package, so inserting a classifier shifts
	 * all later IDs.
	 */
	int EMODEL_EVOLUTION = 0;
	/**
	 * Feature IDs are numbered from 0 within each class, so the same number means different
	 * features in different classes; EMODEL_EVOLUTION__NAME and EMODEL__VERSION_ID are both 0.
	 */
	int EMODEL_EVOLUTION__NAME = 0;
	int EMODEL_EVOLUTION__MODELS = 1;
	int EMODEL_EVOLUTION__PACKAGE_EVOLUTIONS = 2;
	int EMODEL_EVOLUTION__MOST_RECENT_EMODEL_VERSION = 3;
	int EMODEL_EVOLUTION__RESOURCE_DESCRIPTORS = 4;
	int EMODEL_EVOLUTION__OPTION_KEYS = 5;
	int EMODEL_EVOLUTION__CONTENT_HANDLERS = 6;
	/**
	 * A feature count is the highest feature ID of its class plus one: the evolution's IDs run 0
	 * to 6, so the count is 7. Adding a feature means updating the new ID and this count together.
	 */
	int EMODEL_EVOLUTION_FEATURE_COUNT = 7;
	/**
	 * The model version class has four features, IDs 0 to 3, ending in its migrator reference.
	 */
	int EMODEL = 1;
	int EMODEL__VERSION_ID = 0;
	int EMODEL__DEPENDENT_EPACKAGES = 1;
	int EMODEL__RESOURCE_DESCRIPTOR = 2;
	int EMODEL__MIGRATOR = 3;
	int EMODEL_FEATURE_COUNT = 4;
	/**
	 * The package evolution class has four features, IDs 0 to 3: a package id, two descriptor
	 * lists and a namespace URI formatter.
	 */
	int EPACKAGE_EVOLUTION = 2;
	int EPACKAGE_EVOLUTION__PACKAGE_ID = 0;
	int EPACKAGE_EVOLUTION__DYNAMIC_EPACKAGE_DESCRIPTORS = 1;
	int EPACKAGE_EVOLUTION__GENERATED_EPACKAGE_DESCRIPTORS = 2;
	int EPACKAGE_EVOLUTION__NS_URI_FORMATTER = 3;
	int EPACKAGE_EVOLUTION_FEATURE_COUNT = 4;
	/**
	 * Base descriptor whose six features, IDs 0 to 5, reappear with the same numbers in the
	 * dynamic and generated descriptor blocks below.
	 */
	int VERSIONED_EPACKAGE_DESCRIPTOR = 3;
	int VERSIONED_EPACKAGE_DESCRIPTOR__VERSION_ID = 0;
	int VERSIONED_EPACKAGE_DESCRIPTOR__NS_URI = 1;
	int VERSIONED_EPACKAGE_DESCRIPTOR__DECLARED_PACKAGE_EXTENSION = 2;
	int VERSIONED_EPACKAGE_DESCRIPTOR__EPACKAGE = 3;
	int VERSIONED_EPACKAGE_DESCRIPTOR__EMODEL = 4;
	int VERSIONED_EPACKAGE_DESCRIPTOR__PROJECT_NAME = 5;
	int VERSIONED_EPACKAGE_DESCRIPTOR_FEATURE_COUNT = 6;
	/**
	 * IDs 0 to 5 match VERSIONED_EPACKAGE_DESCRIPTOR one for one, so code keyed on those six IDs
	 * works for both classes; the only added feature takes the next free ID.
	 */
	int DYNAMIC_EPACKAGE_DESCRIPTOR = 4;
	int DYNAMIC_EPACKAGE_DESCRIPTOR__VERSION_ID = 0;
	int DYNAMIC_EPACKAGE_DESCRIPTOR__NS_URI = 1;
	int DYNAMIC_EPACKAGE_DESCRIPTOR__DECLARED_PACKAGE_EXTENSION = 2;
	int DYNAMIC_EPACKAGE_DESCRIPTOR__EPACKAGE = 3;
	int DYNAMIC_EPACKAGE_DESCRIPTOR__EMODEL = 4;
	int DYNAMIC_EPACKAGE_DESCRIPTOR__PROJECT_NAME = 5;
	/**
	 * Following the six shared features, ECORE_FILE_URI is 6, which makes the count 7.
	 */
	int DYNAMIC_EPACKAGE_DESCRIPTOR__ECORE_FILE_URI = 6;
	int DYNAMIC_EPACKAGE_DESCRIPTOR_FEATURE_COUNT = 7;
	/**
	 * Keeps the same six shared IDs and adds three of its own at 6, 7 and 8, giving a count of 9.
	 */
	int GENERATED_EPACKAGE_DESCRIPTOR = 5;
	int GENERATED_EPACKAGE_DESCRIPTOR__VERSION_ID = 0;
	int GENERATED_EPACKAGE_DESCRIPTOR__NS_URI = 1;
	int GENERATED_EPACKAGE_DESCRIPTOR__DECLARED_PACKAGE_EXTENSION = 2;
	int GENERATED_EPACKAGE_DESCRIPTOR__EPACKAGE = 3;
	int GENERATED_EPACKAGE_DESCRIPTOR__EMODEL = 4;
	int GENERATED_EPACKAGE_DESCRIPTOR__PROJECT_NAME = 5;
	int GENERATED_EPACKAGE_DESCRIPTOR__GEN_MODEL_URI = 6;
	int GENERATED_EPACKAGE_DESCRIPTOR__PACKAGE_IMPL_CLASS_NAME = 7;
	int GENERATED_EPACKAGE_DESCRIPTOR__RESOURCE_FACTORY_IMPL_CLASS_NAME = 8;
	int GENERATED_EPACKAGE_DESCRIPTOR_FEATURE_COUNT = 9;
	/**
	 * Four migrator features: two references to model versions and two attributes carrying package
	 * URIs, IDs 0 to 3.
	 */
	int MIGRATOR = 6;
	int MIGRATOR__NEXT_EMODEL = 0;
	int MIGRATOR__SOURCE_EMODEL = 1;
	int MIGRATOR__SOURCE_EMODEL_PACKAGE_URI = 2;
	int MIGRATOR__TARGET_EMODEL_PACKAGE_URI = 3;
	int MIGRATOR_FEATURE_COUNT = 4;
	/**
	 * Base content handler descriptor with three features, IDs 0 to 2, which the fixed and pattern
	 * variants repeat.
	 */
	int CONTENT_HANDLER_DESCRIPTOR = 7;
	int CONTENT_HANDLER_DESCRIPTOR__ID = 0;
	int CONTENT_HANDLER_DESCRIPTOR__HANDLED_FILE_EXTENSIONS = 1;
	int CONTENT_HANDLER_DESCRIPTOR__XML_RESOURCE_TYPE = 2;
	int CONTENT_HANDLER_DESCRIPTOR_FEATURE_COUNT = 3;
	/**
	 * Repeats IDs 0 to 2 of CONTENT_HANDLER_DESCRIPTOR and adds NS_URI at 3, count 4.
	 */
	int FIXED_CONTENT_HANDLER_DESCRIPTOR = 8;
	int FIXED_CONTENT_HANDLER_DESCRIPTOR__ID = 0;
	int FIXED_CONTENT_HANDLER_DESCRIPTOR__HANDLED_FILE_EXTENSIONS = 1;
	int FIXED_CONTENT_HANDLER_DESCRIPTOR__XML_RESOURCE_TYPE = 2;
	int FIXED_CONTENT_HANDLER_DESCRIPTOR__NS_URI = 3;
	int FIXED_CONTENT_HANDLER_DESCRIPTOR_FEATURE_COUNT = 4;
	/**
	 * Same layout as the fixed variant, except that ID 3 is NS_URI_PATTERN rather than a fixed
	 * namespace URI.
	 */
	int PATTERN_CONTENT_HANDLER_DESCRIPTOR = 9;
	int PATTERN_CONTENT_HANDLER_DESCRIPTOR__ID = 0;
	int PATTERN_CONTENT_HANDLER_DESCRIPTOR__HANDLED_FILE_EXTENSIONS = 1;
	int PATTERN_CONTENT_HANDLER_DESCRIPTOR__XML_RESOURCE_TYPE = 2;
	int PATTERN_CONTENT_HANDLER_DESCRIPTOR__NS_URI_PATTERN = 3;
	int PATTERN_CONTENT_HANDLER_DESCRIPTOR_FEATURE_COUNT = 4;
	/**
	 * Base resource descriptor with five features, IDs 0 to 4, that its dynamic and generated
	 * variants share.
	 */
	int RESOURCE_DESCRIPTOR = 10;
	int RESOURCE_DESCRIPTOR__CONTENT_TYPE = 0;
	int RESOURCE_DESCRIPTOR__EXTENSION = 1;
	int RESOURCE_DESCRIPTOR__FACTORY_DESCRIPTOR = 2;
	int RESOURCE_DESCRIPTOR__EMODEL = 3;
	int RESOURCE_DESCRIPTOR__SERIALIZATION_OPTIONS = 4;
	int RESOURCE_DESCRIPTOR_FEATURE_COUNT = 5;
	/**
	 * Keeps RESOURCE_DESCRIPTOR's IDs 0 to 4 and adds TYPE at 5, count 6.
	 */
	int DYNAMIC_RESOURCE_DESCRIPTOR = 11;
	int DYNAMIC_RESOURCE_DESCRIPTOR__CONTENT_TYPE = 0;
	int DYNAMIC_RESOURCE_DESCRIPTOR__EXTENSION = 1;
	int DYNAMIC_RESOURCE_DESCRIPTOR__FACTORY_DESCRIPTOR = 2;
	int DYNAMIC_RESOURCE_DESCRIPTOR__EMODEL = 3;
	int DYNAMIC_RESOURCE_DESCRIPTOR__SERIALIZATION_OPTIONS = 4;
	int DYNAMIC_RESOURCE_DESCRIPTOR__TYPE = 5;
	int DYNAMIC_RESOURCE_DESCRIPTOR_FEATURE_COUNT = 6;
	/**
	 * Keeps the same five shared IDs and adds the resource factory class name at 5, so it has the
	 * same count of 6 as the dynamic variant.
	 */
	int GENERATED_RESOURCE_DESCRIPTOR = 12;
	int GENERATED_RESOURCE_DESCRIPTOR__CONTENT_TYPE = 0;
	int GENERATED_RESOURCE_DESCRIPTOR__EXTENSION = 1;
	int GENERATED_RESOURCE_DESCRIPTOR__FACTORY_DESCRIPTOR = 2;
	int GENERATED_RESOURCE_DESCRIPTOR__EMODEL = 3;
	int GENERATED_RESOURCE_DESCRIPTOR__SERIALIZATION_OPTIONS = 4;
	int GENERATED_RESOURCE_DESCRIPTOR__RESOURCE_FACTORY_CLASS_NAME = 5;
	int GENERATED_RESOURCE_DESCRIPTOR_FEATURE_COUNT = 6;
	/**
	 * A serialization option has three features: the key reference at 0 and two value attributes
	 * at 1 and 2.
	 */
	int SERIALIZATION_OPTION = 13;
	int SERIALIZATION_OPTION__KEY = 0;
	int SERIALIZATION_OPTION__VALUE = 1;
	int SERIALIZATION_OPTION__VALUE_OBJECT = 2;
	int SERIALIZATION_OPTION_FEATURE_COUNT = 3;
	/**
	 * Option keys have five attributes: name, literal, data type, and load and save option kinds
	 * at 3 and 4.
	 */
	int OPTION_KEY = 14;
	int OPTION_KEY__NAME = 0;
	int OPTION_KEY__LITERAL = 1;
	int OPTION_KEY__DATA_TYPE = 2;
	int OPTION_KEY__LOAD_OPTION = 3;
	int OPTION_KEY__SAVE_OPTION = 4;
	int OPTION_KEY_FEATURE_COUNT = 5;
	/**
	 * The smallest class, with one feature at ID 0 and a count of 1.
	 */
	int NAMESPACE_URI_FORMATTER = 15;
	int NAMESPACE_URI_FORMATTER__NS_URI_FORMAT = 0;
	int NAMESPACE_URI_FORMATTER_FEATURE_COUNT = 1;
	/**
	 * Enum IDs 16 to 20 follow the last class ID, 15, without a gap.
	 */
	int OPTION_DATA_TYPE = 16;
	int LOAD_OPTION_KEY_TYPE = 17;
	int SAVE_OPTION_KEY_TYPE = 18;
	int EPACKAGE_DESCRIPTOR_TYPE = 19;
	int RESOURCE_TYPE = 20;
	/**
	 * Data type IDs 21 to 30 follow the last enum ID, 20.
	 */
	int OBJECT = 21;
	int PATTERN = 22;
	int VERSION_IDENTIFIER = 23;
	int URI = 24;
	int VERSIONED_EPACKAGE_EXCEPTION = 25;
	int MODEL_EVOLUTION_EXCEPTION = 26;
	int RESOURCE_FACTORY_DESCRIPTOR = 27;
	int MAP = 28;
	int MONITOR = 29;
	/**
	 * Highest classifier ID in the package, 30, which makes 31 classifiers in all.
	 */
	int EPACKAGE_EVOLUTION_FACTORY_EXCEPTION = 30;

	/**
	 * Each getter returns a metaobject from eINSTANCE, which EModelPackageImpl builds; a class
	 * getter is paired with one getter per feature, named Class_Feature.
	 */
	EClass getEModelEvolution();

	/**
	 * An EAttribute getter stands for a feature with a data-typed value; EReference getters such
	 * as the next one stand for links to other model objects.
	 */
	EAttribute getEModelEvolution_Name();

	EReference getEModelEvolution_Models();

	EReference getEModelEvolution_PackageEvolutions();

	EReference getEModelEvolution_MostRecentEModelVersion();

	EReference getEModelEvolution_ResourceDescriptors();

	EReference getEModelEvolution_OptionKeys();

	EReference getEModelEvolution_ContentHandlers();

	/**
	 * Metaobjects for the model version class and its four features, in the same order as EMODEL's
	 * feature IDs 0 to 3.
	 */
	EClass getEModel();

	EAttribute getEModel_VersionId();

	EReference getEModel_DependentEPackages();

	EReference getEModel_ResourceDescriptor();

	EReference getEModel_Migrator();

	EClass getEPackageEvolution();

	EAttribute getEPackageEvolution_PackageId();

	EReference getEPackageEvolution_DynamicEPackageDescriptors();

	EReference getEPackageEvolution_GeneratedEPackageDescriptors();

	EReference getEPackageEvolution_NsURIFormatter();

	/**
	 * The versioned descriptor getters cover its six features; the dynamic and generated
	 * descriptor getters further down return only the features those classes add.
	 */
	EClass getVersionedEPackageDescriptor();

	EAttribute getVersionedEPackageDescriptor_VersionId();

	EAttribute getVersionedEPackageDescriptor_NsURI();

	EAttribute getVersionedEPackageDescriptor_DeclaredPackageExtension();

	EReference getVersionedEPackageDescriptor_EPackage();

	EReference getVersionedEPackageDescriptor_EModel();

	EAttribute getVersionedEPackageDescriptor_ProjectName();

	/**
	 * Returns only the Ecore file URI attribute; the shared descriptor features come from the
	 * versioned descriptor getters.
	 */
	EClass getDynamicEPackageDescriptor();

	EAttribute getDynamicEPackageDescriptor_EcoreFileURI();

	EClass getGeneratedEPackageDescriptor();

	EAttribute getGeneratedEPackageDescriptor_GenModelURI();

	EAttribute getGeneratedEPackageDescriptor_PackageImplClassName();

	EAttribute getGeneratedEPackageDescriptor_ResourceFactoryImplClassName();

	/**
	 * Migrator getters return two references, next and source model, and two URI attributes,
	 * matching MIGRATOR's IDs 0 to 3.
	 */
	EClass getMigrator();

	EReference getMigrator_NextEModel();

	EReference getMigrator_SourceEModel();

	EAttribute getMigrator_SourceEModelPackageURI();

	EAttribute getMigrator_TargetEModelPackageURI();

	/**
	 * The fixed and pattern content handler getters below return only their own extra attribute;
	 * the three shared ones come from these base getters.
	 */
	EClass getContentHandlerDescriptor();

	EAttribute getContentHandlerDescriptor_Id();

	EAttribute getContentHandlerDescriptor_HandledFileExtensions();

	EAttribute getContentHandlerDescriptor_XmlResourceType();

	EClass getFixedContentHandlerDescriptor();

	EAttribute getFixedContentHandlerDescriptor_NsURI();

	EClass getPatternContentHandlerDescriptor();

	EAttribute getPatternContentHandlerDescriptor_NsURIPattern();

	/**
	 * The factory descriptor is an EAttribute, not an EReference: its value has the
	 * RESOURCE_FACTORY_DESCRIPTOR data type instead of being a model object.
	 */
	EClass getResourceDescriptor();

	EAttribute getResourceDescriptor_ContentType();

	EAttribute getResourceDescriptor_Extension();

	EAttribute getResourceDescriptor_FactoryDescriptor();

	EReference getResourceDescriptor_EModel();

	EReference getResourceDescriptor_SerializationOptions();

	EClass getDynamicResourceDescriptor();

	EAttribute getDynamicResourceDescriptor_Type();

	EClass getGeneratedResourceDescriptor();

	EAttribute getGeneratedResourceDescriptor_ResourceFactoryClassName();

	/**
	 * The key is an EReference to an option key object, while value and valueObject are attributes
	 * holding the option's value.
	 */
	EClass getSerializationOption();

	EReference getSerializationOption_Key();

	EAttribute getSerializationOption_Value();

	EAttribute getSerializationOption_ValueObject();

	EClass getOptionKey();

	EAttribute getOptionKey_Name();

	EAttribute getOptionKey_Literal();

	EAttribute getOptionKey_DataType();

	EAttribute getOptionKey_LoadOption();

	EAttribute getOptionKey_SaveOption();

	EClass getNamespaceURIFormatter();

	EAttribute getNamespaceURIFormatter_NsURIFormat();

	/**
	 * Enum getters return EEnum metaobjects, in the same order as classifier IDs 16 to 20.
	 */
	EEnum getOptionDataType();

	EEnum getLoadOptionKeyType();

	EEnum getSaveOptionKeyType();

	EEnum getEPackageDescriptorType();

	EEnum getResourceType();

	/**
	 * Data type getters return EDataType metaobjects, in the same order as classifier IDs 21 to
	 * 30, so that plain Java types and exceptions can appear as attribute types.
	 */
	EDataType getObject();

	EDataType getPattern();

	EDataType getVersionIdentifier();

	EDataType getURI();

	EDataType getVersionedEPackageException();

	EDataType getModelEvolutionException();

	EDataType getResourceFactoryDescriptor();

	EDataType getMap();

	EDataType getMonitor();

	EDataType getEPackageEvolutionFactoryException();

	/**
	 * Factory for creating instances of this package's classes, obtained through the package
	 * instance.
	 */
	EModelFactory getEModelFactory();

	/**
	 * A nested interface initializes separately from EModelPackage, so its constants are resolved
	 * the first time one of them is read, by which time eINSTANCE is set up.
	 */
	interface Literals {
		/**
		 * Each constant holds the object its getter returns, so code can write
		 * Literals.EMODEL_EVOLUTION__NAME instead of calling eINSTANCE.getEModelEvolution_Name().
		 */
		EClass EMODEL_EVOLUTION = eINSTANCE.getEModelEvolution();
		EAttribute EMODEL_EVOLUTION__NAME = eINSTANCE.getEModelEvolution_Name();
		EReference EMODEL_EVOLUTION__MODELS = eINSTANCE.getEModelEvolution_Models();
		EReference EMODEL_EVOLUTION__PACKAGE_EVOLUTIONS = eINSTANCE.getEModelEvolution_PackageEvolutions();
		EReference EMODEL_EVOLUTION__MOST_RECENT_EMODEL_VERSION = eINSTANCE.getEModelEvolution_MostRecentEModelVersion();
		EReference EMODEL_EVOLUTION__RESOURCE_DESCRIPTORS = eINSTANCE.getEModelEvolution_ResourceDescriptors();
		EReference EMODEL_EVOLUTION__OPTION_KEYS = eINSTANCE.getEModelEvolution_OptionKeys();
		EReference EMODEL_EVOLUTION__CONTENT_HANDLERS = eINSTANCE.getEModelEvolution_ContentHandlers();
		EClass EMODEL = eINSTANCE.getEModel();
		EAttribute EMODEL__VERSION_ID = eINSTANCE.getEModel_VersionId();
		EReference EMODEL__DEPENDENT_EPACKAGES = eINSTANCE.getEModel_DependentEPackages();
		EReference EMODEL__RESOURCE_DESCRIPTOR = eINSTANCE.getEModel_ResourceDescriptor();
		EReference EMODEL__MIGRATOR = eINSTANCE.getEModel_Migrator();
		EClass EPACKAGE_EVOLUTION = eINSTANCE.getEPackageEvolution();
		EAttribute EPACKAGE_EVOLUTION__PACKAGE_ID = eINSTANCE.getEPackageEvolution_PackageId();
		EReference EPACKAGE_EVOLUTION__DYNAMIC_EPACKAGE_DESCRIPTORS = eINSTANCE.getEPackageEvolution_DynamicEPackageDescriptors();
		EReference EPACKAGE_EVOLUTION__GENERATED_EPACKAGE_DESCRIPTORS = eINSTANCE.getEPackageEvolution_GeneratedEPackageDescriptors();
		EReference EPACKAGE_EVOLUTION__NS_URI_FORMATTER = eINSTANCE.getEPackageEvolution_NsURIFormatter();
		EClass VERSIONED_EPACKAGE_DESCRIPTOR = eINSTANCE.getVersionedEPackageDescriptor();
		EAttribute VERSIONED_EPACKAGE_DESCRIPTOR__VERSION_ID = eINSTANCE.getVersionedEPackageDescriptor_VersionId();
		EAttribute VERSIONED_EPACKAGE_DESCRIPTOR__NS_URI = eINSTANCE.getVersionedEPackageDescriptor_NsURI();
		EAttribute VERSIONED_EPACKAGE_DESCRIPTOR__DECLARED_PACKAGE_EXTENSION = eINSTANCE.getVersionedEPackageDescriptor_DeclaredPackageExtension();
		EReference VERSIONED_EPACKAGE_DESCRIPTOR__EPACKAGE = eINSTANCE.getVersionedEPackageDescriptor_EPackage();
		EReference VERSIONED_EPACKAGE_DESCRIPTOR__EMODEL = eINSTANCE.getVersionedEPackageDescriptor_EModel();
		EAttribute VERSIONED_EPACKAGE_DESCRIPTOR__PROJECT_NAME = eINSTANCE.getVersionedEPackageDescriptor_ProjectName();
		EClass DYNAMIC_EPACKAGE_DESCRIPTOR = eINSTANCE.getDynamicEPackageDescriptor();
		EAttribute DYNAMIC_EPACKAGE_DESCRIPTOR__ECORE_FILE_URI = eINSTANCE.getDynamicEPackageDescriptor_EcoreFileURI();
		EClass GENERATED_EPACKAGE_DESCRIPTOR = eINSTANCE.getGeneratedEPackageDescriptor();
		EAttribute GENERATED_EPACKAGE_DESCRIPTOR__GEN_MODEL_URI = eINSTANCE.getGeneratedEPackageDescriptor_GenModelURI();
		EAttribute GENERATED_EPACKAGE_DESCRIPTOR__PACKAGE_IMPL_CLASS_NAME = eINSTANCE.getGeneratedEPackageDescriptor_PackageImplClassName();
		EAttribute GENERATED_EPACKAGE_DESCRIPTOR__RESOURCE_FACTORY_IMPL_CLASS_NAME = eINSTANCE.getGeneratedEPackageDescriptor_ResourceFactoryImplClassName();
		EClass MIGRATOR = eINSTANCE.getMigrator();
		EReference MIGRATOR__NEXT_EMODEL = eINSTANCE.getMigrator_NextEModel();
		EReference MIGRATOR__SOURCE_EMODEL = eINSTANCE.getMigrator_SourceEModel();
		EAttribute MIGRATOR__SOURCE_EMODEL_PACKAGE_URI = eINSTANCE.getMigrator_SourceEModelPackageURI();
		EAttribute MIGRATOR__TARGET_EMODEL_PACKAGE_URI = eINSTANCE.getMigrator_TargetEModelPackageURI();
		EClass CONTENT_HANDLER_DESCRIPTOR = eINSTANCE.getContentHandlerDescriptor();
		EAttribute CONTENT_HANDLER_DESCRIPTOR__ID = eINSTANCE.getContentHandlerDescriptor_Id();
		EAttribute CONTENT_HANDLER_DESCRIPTOR__HANDLED_FILE_EXTENSIONS = eINSTANCE.getContentHandlerDescriptor_HandledFileExtensions();
		EAttribute CONTENT_HANDLER_DESCRIPTOR__XML_RESOURCE_TYPE = eINSTANCE.getContentHandlerDescriptor_XmlResourceType();
		EClass FIXED_CONTENT_HANDLER_DESCRIPTOR = eINSTANCE.getFixedContentHandlerDescriptor();
		EAttribute FIXED_CONTENT_HANDLER_DESCRIPTOR__NS_URI = eINSTANCE.getFixedContentHandlerDescriptor_NsURI();
		EClass PATTERN_CONTENT_HANDLER_DESCRIPTOR = eINSTANCE.getPatternContentHandlerDescriptor();
		EAttribute PATTERN_CONTENT_HANDLER_DESCRIPTOR__NS_URI_PATTERN = eINSTANCE.getPatternContentHandlerDescriptor_NsURIPattern();
		EClass RESOURCE_DESCRIPTOR = eINSTANCE.getResourceDescriptor();
		EAttribute RESOURCE_DESCRIPTOR__CONTENT_TYPE = eINSTANCE.getResourceDescriptor_ContentType();
		EAttribute RESOURCE_DESCRIPTOR__EXTENSION = eINSTANCE.getResourceDescriptor_Extension();
		EAttribute RESOURCE_DESCRIPTOR__FACTORY_DESCRIPTOR = eINSTANCE.getResourceDescriptor_FactoryDescriptor();
		EReference RESOURCE_DESCRIPTOR__EMODEL = eINSTANCE.getResourceDescriptor_EModel();
		EReference RESOURCE_DESCRIPTOR__SERIALIZATION_OPTIONS = eINSTANCE.getResourceDescriptor_SerializationOptions();
		EClass DYNAMIC_RESOURCE_DESCRIPTOR = eINSTANCE.getDynamicResourceDescriptor();
		EAttribute DYNAMIC_RESOURCE_DESCRIPTOR__TYPE = eINSTANCE.getDynamicResourceDescriptor_Type();
		EClass GENERATED_RESOURCE_DESCRIPTOR = eINSTANCE.getGeneratedResourceDescriptor();
		EAttribute GENERATED_RESOURCE_DESCRIPTOR__RESOURCE_FACTORY_CLASS_NAME = eINSTANCE.getGeneratedResourceDescriptor_ResourceFactoryClassName();
		EClass SERIALIZATION_OPTION = eINSTANCE.getSerializationOption();
		EReference SERIALIZATION_OPTION__KEY = eINSTANCE.getSerializationOption_Key();
		EAttribute SERIALIZATION_OPTION__VALUE = eINSTANCE.getSerializationOption_Value();
		EAttribute SERIALIZATION_OPTION__VALUE_OBJECT = eINSTANCE.getSerializationOption_ValueObject();
		EClass OPTION_KEY = eINSTANCE.getOptionKey();
		EAttribute OPTION_KEY__NAME = eINSTANCE.getOptionKey_Name();
		EAttribute OPTION_KEY__LITERAL = eINSTANCE.getOptionKey_Literal();
		EAttribute OPTION_KEY__DATA_TYPE = eINSTANCE.getOptionKey_DataType();
		EAttribute OPTION_KEY__LOAD_OPTION = eINSTANCE.getOptionKey_LoadOption();
		EAttribute OPTION_KEY__SAVE_OPTION = eINSTANCE.getOptionKey_SaveOption();
		EClass NAMESPACE_URI_FORMATTER = eINSTANCE.getNamespaceURIFormatter();
		EAttribute NAMESPACE_URI_FORMATTER__NS_URI_FORMAT = eINSTANCE.getNamespaceURIFormatter_NsURIFormat();
		/**
		 * Enum literals are cached the same way as the class and feature metaobjects above them.
		 */
		EEnum OPTION_DATA_TYPE = eINSTANCE.getOptionDataType();
		EEnum LOAD_OPTION_KEY_TYPE = eINSTANCE.getLoadOptionKeyType();
		EEnum SAVE_OPTION_KEY_TYPE = eINSTANCE.getSaveOptionKeyType();
		EEnum EPACKAGE_DESCRIPTOR_TYPE = eINSTANCE.getEPackageDescriptorType();
		EEnum RESOURCE_TYPE = eINSTANCE.getResourceType();
		/**
		 * The data type literals end the list, in the same order as data type IDs 21 to 30.
		 */
		EDataType OBJECT = eINSTANCE.getObject();
		EDataType PATTERN = eINSTANCE.getPattern();
		EDataType VERSION_IDENTIFIER = eINSTANCE.getVersionIdentifier();
		EDataType URI = eINSTANCE.getURI();
		EDataType VERSIONED_EPACKAGE_EXCEPTION = eINSTANCE.getVersionedEPackageException();
		EDataType MODEL_EVOLUTION_EXCEPTION = eINSTANCE.getModelEvolutionException();
		EDataType RESOURCE_FACTORY_DESCRIPTOR = eINSTANCE.getResourceFactoryDescriptor();
		EDataType MAP = eINSTANCE.getMap();
		EDataType MONITOR = eINSTANCE.getMonitor();
		/**
		 * Last cached metaobject, for classifier 30; a classifier added to the package needs an
		 * int ID, a getter and a literal here.
		 */
		EDataType EPACKAGE_EVOLUTION_FACTORY_EXCEPTION = eINSTANCE.getEPackageEvolutionFactoryException();
	}
}
