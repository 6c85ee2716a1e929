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
import com.ixrorex.emf.emodel.VersionedEPackage;
import com.ixrorex.emf.emodel.VersionedEPackageDescriptor;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;
import com.ixrorex.emf.emodel.util.EModelEvolutionException;
import com.ixrorex.emf.emodel.util.VersionIdentifier;

import java.util.Map;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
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
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Package</b>.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public class EModelPackageImpl extends EPackageImpl implements EModelPackage {
	private EClass eModelEvolutionEClass = null;

	private EClass eModelEClass = null;

	private EClass ePackageEvolutionEClass = null;

	private EClass versionedEPackageDescriptorEClass = null;

	private EClass dynamicEPackageDescriptorEClass = null;

	private EClass generatedEPackageDescriptorEClass = null;

	private EClass migratorEClass = null;

	private EClass contentHandlerDescriptorEClass = null;

	private EClass fixedContentHandlerDescriptorEClass = null;

	private EClass patternContentHandlerDescriptorEClass = null;

	private EClass resourceDescriptorEClass = null;

	private EClass dynamicResourceDescriptorEClass = null;

	private EClass generatedResourceDescriptorEClass = null;

	private EClass versionedEPackageEClass = null;

	private EClass serializationOptionEClass = null;

	private EClass optionKeyEClass = null;

	private EClass namespaceURIFormatterEClass = null;

	private EEnum optionDataTypeEEnum = null;

	private EEnum loadOptionKeyTypeEEnum = null;

	private EEnum saveOptionKeyTypeEEnum = null;

	private EEnum ePackageDescriptorTypeEEnum = null;

	private EEnum resourceTypeEEnum = null;

	private EDataType objectEDataType = null;

	private EDataType patternEDataType = null;

	private EDataType versionIdentifierEDataType = null;

	private EDataType uriEDataType = null;

	private EDataType versionedEPackageExceptionEDataType = null;

	private EDataType eModelEvolutionExceptionEDataType = null;

	private EDataType resourceFactoryDescriptorEDataType = null;

	private EDataType mapEDataType = null;

	private EDataType monitorEDataType = null;

	private EDataType ePackageEvolutionFactoryExceptionEDataType = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see com.ixrorex.emf.emodel.EModelPackage#eNS_URI
	 * @see #init()
	 * @generated
	 */
	private EModelPackageImpl() {
		super("http://ixrorex.com/1.0.0/eModel", EModelFactory.eINSTANCE);
	}

	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model, and for any others upon which it depends.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #eNS_URI
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 * @generated
	 */
	public static EModelPackage init() {
		if (isInited)
			return (EModelPackage) EPackage.Registry.INSTANCE
					.getEPackage("http://ixrorex.com/1.0.0/eModel");

		// Obtain or create and register package
		EModelPackageImpl theEModelPackage = (EModelPackageImpl) (EPackage.Registry.INSTANCE
				.get("http://ixrorex.com/1.0.0/eModel") instanceof EModelPackageImpl ? EPackage.Registry.INSTANCE
				.get("http://ixrorex.com/1.0.0/eModel") : new EModelPackageImpl());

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
		EPackage.Registry.INSTANCE.put("http://ixrorex.com/1.0.0/eModel", theEModelPackage);
		return theEModelPackage;
	}

	/**
	 * Returns the meta object for class '{@link com.ixrorex.emf.emodel.EModelEvolution <em>EModel Evolution</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>EModel Evolution</em>'.
	 * @see com.ixrorex.emf.emodel.EModelEvolution
	 * @generated
	 */
	public EClass getEModelEvolution() {
		return eModelEvolutionEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.EModelEvolution#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.ixrorex.emf.emodel.EModelEvolution#getName()
	 * @see #getEModelEvolution()
	 * @generated
	 */
	public EAttribute getEModelEvolution_Name() {
		return (EAttribute) eModelEvolutionEClass.getEStructuralFeatures()
				.get(0);
	}

	/**
	 * Returns the meta object for the reference list '{@link com.ixrorex.emf.emodel.EModelEvolution#getModels <em>Models</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Models</em>'.
	 * @see com.ixrorex.emf.emodel.EModelEvolution#getModels()
	 * @see #getEModelEvolution()
	 * @generated
	 */
	public EReference getEModelEvolution_Models() {
		return (EReference) eModelEvolutionEClass.getEStructuralFeatures()
				.get(1);
	}

	/**
	 * Returns the meta object for the reference list '{@link com.ixrorex.emf.emodel.EModelEvolution#getPackageEvolutions <em>Package Evolutions</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Package Evolutions</em>'.
	 * @see com.ixrorex.emf.emodel.EModelEvolution#getPackageEvolutions()
	 * @see #getEModelEvolution()
	 * @generated
	 */
	public EReference getEModelEvolution_PackageEvolutions() {
		return (EReference) eModelEvolutionEClass.getEStructuralFeatures()
				.get(2);
	}

	/**
	 * Returns the meta object for the reference '{@link com.ixrorex.emf.emodel.EModelEvolution#getMostRecentEModelVersion <em>Most Recent EModel Version</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Most Recent EModel Version</em>'.
	 * @see com.ixrorex.emf.emodel.EModelEvolution#getMostRecentEModelVersion()
	 * @see #getEModelEvolution()
	 * @generated
	 */
	public EReference getEModelEvolution_MostRecentEModelVersion() {
		return (EReference) eModelEvolutionEClass.getEStructuralFeatures()
				.get(3);
	}

	/**
	 * Returns the meta object for the reference list '{@link com.ixrorex.emf.emodel.EModelEvolution#getResourceDescriptors <em>Resource Descriptors</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Resource Descriptors</em>'.
	 * @see com.ixrorex.emf.emodel.EModelEvolution#getResourceDescriptors()
	 * @see #getEModelEvolution()
	 * @generated
	 */
	public EReference getEModelEvolution_ResourceDescriptors() {
		return (EReference) eModelEvolutionEClass.getEStructuralFeatures()
				.get(4);
	}

	/**
	 * Returns the meta object for the reference list '{@link com.ixrorex.emf.emodel.EModelEvolution#getOptionKeys <em>Option Keys</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Option Keys</em>'.
	 * @see com.ixrorex.emf.emodel.EModelEvolution#getOptionKeys()
	 * @see #getEModelEvolution()
	 * @generated
	 */
	public EReference getEModelEvolution_OptionKeys() {
		return (EReference) eModelEvolutionEClass.getEStructuralFeatures()
				.get(5);
	}

	/**
	 * Returns the meta object for the reference list '{@link com.ixrorex.emf.emodel.EModelEvolution#getContentHandlers <em>Content Handlers</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Content Handlers</em>'.
	 * @see com.ixrorex.emf.emodel.EModelEvolution#getContentHandlers()
	 * @see #getEModelEvolution()
	 * @generated
	 */
	public EReference getEModelEvolution_ContentHandlers() {
		return (EReference) eModelEvolutionEClass.getEStructuralFeatures()
				.get(6);
	}

	/**
	 * Returns the meta object for class '{@link com.ixrorex.emf.emodel.EModel <em>EModel</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>EModel</em>'.
	 * @see com.ixrorex.emf.emodel.EModel
	 * @generated
	 */
	public EClass getEModel() {
		return eModelEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.EModel#getVersionId <em>Version Id</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Version Id</em>'.
	 * @see com.ixrorex.emf.emodel.EModel#getVersionId()
	 * @see #getEModel()
	 * @generated
	 */
	public EAttribute getEModel_VersionId() {
		return (EAttribute) eModelEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the reference list '{@link com.ixrorex.emf.emodel.EModel#getDependentEPackages <em>Dependent EPackages</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Dependent EPackages</em>'.
	 * @see com.ixrorex.emf.emodel.EModel#getDependentEPackages()
	 * @see #getEModel()
	 * @generated
	 */
	public EReference getEModel_DependentEPackages() {
		return (EReference) eModelEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the reference '{@link com.ixrorex.emf.emodel.EModel#getResourceDescriptor <em>Resource Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Resource Descriptor</em>'.
	 * @see com.ixrorex.emf.emodel.EModel#getResourceDescriptor()
	 * @see #getEModel()
	 * @generated
	 */
	public EReference getEModel_ResourceDescriptor() {
		return (EReference) eModelEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the reference '{@link com.ixrorex.emf.emodel.EModel#getMigrator <em>Migrator</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Migrator</em>'.
	 * @see com.ixrorex.emf.emodel.EModel#getMigrator()
	 * @see #getEModel()
	 * @generated
	 */
	public EReference getEModel_Migrator() {
		return (EReference) eModelEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for class '{@link com.ixrorex.emf.emodel.EPackageEvolution <em>EPackage Evolution</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>EPackage Evolution</em>'.
	 * @see com.ixrorex.emf.emodel.EPackageEvolution
	 * @generated
	 */
	public EClass getEPackageEvolution() {
		return ePackageEvolutionEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.EPackageEvolution#getPackageId <em>Package Id</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Package Id</em>'.
	 * @see com.ixrorex.emf.emodel.EPackageEvolution#getPackageId()
	 * @see #getEPackageEvolution()
	 * @generated
	 */
	public EAttribute getEPackageEvolution_PackageId() {
		return (EAttribute) ePackageEvolutionEClass.getEStructuralFeatures()
				.get(0);
	}

	/**
	 * Returns the meta object for the reference list '{@link com.ixrorex.emf.emodel.EPackageEvolution#getDynamicEPackageDescriptors <em>Dynamic EPackage Descriptors</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Dynamic EPackage Descriptors</em>'.
	 * @see com.ixrorex.emf.emodel.EPackageEvolution#getDynamicEPackageDescriptors()
	 * @see #getEPackageEvolution()
	 * @generated
	 */
	public EReference getEPackageEvolution_DynamicEPackageDescriptors() {
		return (EReference) ePackageEvolutionEClass.getEStructuralFeatures()
				.get(1);
	}

	/**
	 * Returns the meta object for the reference list '{@link com.ixrorex.emf.emodel.EPackageEvolution#getGeneratedEPackageDescriptors <em>Generated EPackage Descriptors</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Generated EPackage Descriptors</em>'.
	 * @see com.ixrorex.emf.emodel.EPackageEvolution#getGeneratedEPackageDescriptors()
	 * @see #getEPackageEvolution()
	 * @generated
	 */
	public EReference getEPackageEvolution_GeneratedEPackageDescriptors() {
		return (EReference) ePackageEvolutionEClass.getEStructuralFeatures()
				.get(2);
	}

	/**
	 * Returns the meta object for the reference '{@link com.ixrorex.emf.emodel.EPackageEvolution#getNsURIFormatter <em>Ns URI Formatter</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Ns URI Formatter</em>'.
	 * @see com.ixrorex.emf.emodel.EPackageEvolution#getNsURIFormatter()
	 * @see #getEPackageEvolution()
	 * @generated
	 */
	public EReference getEPackageEvolution_NsURIFormatter() {
		return (EReference) ePackageEvolutionEClass.getEStructuralFeatures()
				.get(3);
	}

	/**
	 * Returns the meta object for class '{@link com.ixrorex.emf.emodel.VersionedEPackageDescriptor <em>Versioned EPackage Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Versioned EPackage Descriptor</em>'.
	 * @see com.ixrorex.emf.emodel.VersionedEPackageDescriptor
	 * @generated
	 */
	public EClass getVersionedEPackageDescriptor() {
		return versionedEPackageDescriptorEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.VersionedEPackageDescriptor#getVersionId <em>Version Id</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Version Id</em>'.
	 * @see com.ixrorex.emf.emodel.VersionedEPackageDescriptor#getVersionId()
	 * @see #getVersionedEPackageDescriptor()
	 * @generated
	 */
	public EAttribute getVersionedEPackageDescriptor_VersionId() {
		return (EAttribute) versionedEPackageDescriptorEClass
				.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.VersionedEPackageDescriptor#getNsURI <em>Ns URI</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Ns URI</em>'.
	 * @see com.ixrorex.emf.emodel.VersionedEPackageDescriptor#getNsURI()
	 * @see #getVersionedEPackageDescriptor()
	 * @generated
	 */
	public EAttribute getVersionedEPackageDescriptor_NsURI() {
		return (EAttribute) versionedEPackageDescriptorEClass
				.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.VersionedEPackageDescriptor#isDeclaredPackageExtension <em>Declared Package Extension</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Declared Package Extension</em>'.
	 * @see com.ixrorex.emf.emodel.VersionedEPackageDescriptor#isDeclaredPackageExtension()
	 * @see #getVersionedEPackageDescriptor()
	 * @generated
	 */
	public EAttribute getVersionedEPackageDescriptor_DeclaredPackageExtension() {
		return (EAttribute) versionedEPackageDescriptorEClass
				.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the reference '{@link com.ixrorex.emf.emodel.VersionedEPackageDescriptor#getEPackage <em>EPackage</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>EPackage</em>'.
	 * @see com.ixrorex.emf.emodel.VersionedEPackageDescriptor#getEPackage()
	 * @see #getVersionedEPackageDescriptor()
	 * @generated
	 */
	public EReference getVersionedEPackageDescriptor_EPackage() {
		return (EReference) versionedEPackageDescriptorEClass
				.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for the reference '{@link com.ixrorex.emf.emodel.VersionedEPackageDescriptor#getEModel <em>EModel</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>EModel</em>'.
	 * @see com.ixrorex.emf.emodel.VersionedEPackageDescriptor#getEModel()
	 * @see #getVersionedEPackageDescriptor()
	 * @generated
	 */
	public EReference getVersionedEPackageDescriptor_EModel() {
		return (EReference) versionedEPackageDescriptorEClass
				.getEStructuralFeatures().get(4);
	}

	/**
	 * Returns the meta object for class '{@link com.ixrorex.emf.emodel.DynamicEPackageDescriptor <em>Dynamic EPackage Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Dynamic EPackage Descriptor</em>'.
	 * @see com.ixrorex.emf.emodel.DynamicEPackageDescriptor
	 * @generated
	 */
	public EClass getDynamicEPackageDescriptor() {
		return dynamicEPackageDescriptorEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.DynamicEPackageDescriptor#getEcoreFileURI <em>Ecore File URI</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Ecore File URI</em>'.
	 * @see com.ixrorex.emf.emodel.DynamicEPackageDescriptor#getEcoreFileURI()
	 * @see #getDynamicEPackageDescriptor()
	 * @generated
	 */
	public EAttribute getDynamicEPackageDescriptor_EcoreFileURI() {
		return (EAttribute) dynamicEPackageDescriptorEClass
				.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.ixrorex.emf.emodel.GeneratedEPackageDescriptor <em>Generated EPackage Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Generated EPackage Descriptor</em>'.
	 * @see com.ixrorex.emf.emodel.GeneratedEPackageDescriptor
	 * @generated
	 */
	public EClass getGeneratedEPackageDescriptor() {
		return generatedEPackageDescriptorEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.GeneratedEPackageDescriptor#getGenModelURI <em>Gen Model URI</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Gen Model URI</em>'.
	 * @see com.ixrorex.emf.emodel.GeneratedEPackageDescriptor#getGenModelURI()
	 * @see #getGeneratedEPackageDescriptor()
	 * @generated
	 */
	public EAttribute getGeneratedEPackageDescriptor_GenModelURI() {
		return (EAttribute) generatedEPackageDescriptorEClass
				.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.GeneratedEPackageDescriptor#getPackageImplClassName <em>Package Impl Class Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Package Impl Class Name</em>'.
	 * @see com.ixrorex.emf.emodel.GeneratedEPackageDescriptor#getPackageImplClassName()
	 * @see #getGeneratedEPackageDescriptor()
	 * @generated
	 */
	public EAttribute getGeneratedEPackageDescriptor_PackageImplClassName() {
		return (EAttribute) generatedEPackageDescriptorEClass
				.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.GeneratedEPackageDescriptor#getResourceFactoryImplClassName <em>Resource Factory Impl Class Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Resource Factory Impl Class Name</em>'.
	 * @see com.ixrorex.emf.emodel.GeneratedEPackageDescriptor#getResourceFactoryImplClassName()
	 * @see #getGeneratedEPackageDescriptor()
	 * @generated
	 */
	public EAttribute getGeneratedEPackageDescriptor_ResourceFactoryImplClassName() {
		return (EAttribute) generatedEPackageDescriptorEClass
				.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for class '{@link com.ixrorex.emf.emodel.Migrator <em>Migrator</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Migrator</em>'.
	 * @see com.ixrorex.emf.emodel.Migrator
	 * @generated
	 */
	public EClass getMigrator() {
		return migratorEClass;
	}

	/**
	 * Returns the meta object for the reference '{@link com.ixrorex.emf.emodel.Migrator#getNextEModel <em>Next EModel</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Next EModel</em>'.
	 * @see com.ixrorex.emf.emodel.Migrator#getNextEModel()
	 * @see #getMigrator()
	 * @generated
	 */
	public EReference getMigrator_NextEModel() {
		return (EReference) migratorEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the reference '{@link com.ixrorex.emf.emodel.Migrator#getSourceEModel <em>Source EModel</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Source EModel</em>'.
	 * @see com.ixrorex.emf.emodel.Migrator#getSourceEModel()
	 * @see #getMigrator()
	 * @generated
	 */
	public EReference getMigrator_SourceEModel() {
		return (EReference) migratorEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for class '{@link com.ixrorex.emf.emodel.ContentHandlerDescriptor <em>Content Handler Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Content Handler Descriptor</em>'.
	 * @see com.ixrorex.emf.emodel.ContentHandlerDescriptor
	 * @generated
	 */
	public EClass getContentHandlerDescriptor() {
		return contentHandlerDescriptorEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.ContentHandlerDescriptor#getId <em>Id</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Id</em>'.
	 * @see com.ixrorex.emf.emodel.ContentHandlerDescriptor#getId()
	 * @see #getContentHandlerDescriptor()
	 * @generated
	 */
	public EAttribute getContentHandlerDescriptor_Id() {
		return (EAttribute) contentHandlerDescriptorEClass
				.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute list '{@link com.ixrorex.emf.emodel.ContentHandlerDescriptor#getHandledFileExtensions <em>Handled File Extensions</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute list '<em>Handled File Extensions</em>'.
	 * @see com.ixrorex.emf.emodel.ContentHandlerDescriptor#getHandledFileExtensions()
	 * @see #getContentHandlerDescriptor()
	 * @generated
	 */
	public EAttribute getContentHandlerDescriptor_HandledFileExtensions() {
		return (EAttribute) contentHandlerDescriptorEClass
				.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.ContentHandlerDescriptor#getXmlResourceType <em>Xml Resource Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Xml Resource Type</em>'.
	 * @see com.ixrorex.emf.emodel.ContentHandlerDescriptor#getXmlResourceType()
	 * @see #getContentHandlerDescriptor()
	 * @generated
	 */
	public EAttribute getContentHandlerDescriptor_XmlResourceType() {
		return (EAttribute) contentHandlerDescriptorEClass
				.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for class '{@link com.ixrorex.emf.emodel.FixedContentHandlerDescriptor <em>Fixed Content Handler Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Fixed Content Handler Descriptor</em>'.
	 * @see com.ixrorex.emf.emodel.FixedContentHandlerDescriptor
	 * @generated
	 */
	public EClass getFixedContentHandlerDescriptor() {
		return fixedContentHandlerDescriptorEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.FixedContentHandlerDescriptor#getNsURI <em>Ns URI</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Ns URI</em>'.
	 * @see com.ixrorex.emf.emodel.FixedContentHandlerDescriptor#getNsURI()
	 * @see #getFixedContentHandlerDescriptor()
	 * @generated
	 */
	public EAttribute getFixedContentHandlerDescriptor_NsURI() {
		return (EAttribute) fixedContentHandlerDescriptorEClass
				.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.ixrorex.emf.emodel.PatternContentHandlerDescriptor <em>Pattern Content Handler Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Pattern Content Handler Descriptor</em>'.
	 * @see com.ixrorex.emf.emodel.PatternContentHandlerDescriptor
	 * @generated
	 */
	public EClass getPatternContentHandlerDescriptor() {
		return patternContentHandlerDescriptorEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.PatternContentHandlerDescriptor#getNsURIPattern <em>Ns URI Pattern</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Ns URI Pattern</em>'.
	 * @see com.ixrorex.emf.emodel.PatternContentHandlerDescriptor#getNsURIPattern()
	 * @see #getPatternContentHandlerDescriptor()
	 * @generated
	 */
	public EAttribute getPatternContentHandlerDescriptor_NsURIPattern() {
		return (EAttribute) patternContentHandlerDescriptorEClass
				.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.ixrorex.emf.emodel.ResourceDescriptor <em>Resource Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Resource Descriptor</em>'.
	 * @see com.ixrorex.emf.emodel.ResourceDescriptor
	 * @generated
	 */
	public EClass getResourceDescriptor() {
		return resourceDescriptorEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.ResourceDescriptor#getContentType <em>Content Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Content Type</em>'.
	 * @see com.ixrorex.emf.emodel.ResourceDescriptor#getContentType()
	 * @see #getResourceDescriptor()
	 * @generated
	 */
	public EAttribute getResourceDescriptor_ContentType() {
		return (EAttribute) resourceDescriptorEClass.getEStructuralFeatures()
				.get(0);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.ResourceDescriptor#getExtension <em>Extension</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Extension</em>'.
	 * @see com.ixrorex.emf.emodel.ResourceDescriptor#getExtension()
	 * @see #getResourceDescriptor()
	 * @generated
	 */
	public EAttribute getResourceDescriptor_Extension() {
		return (EAttribute) resourceDescriptorEClass.getEStructuralFeatures()
				.get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.ResourceDescriptor#getFactoryDescriptor <em>Factory Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Factory Descriptor</em>'.
	 * @see com.ixrorex.emf.emodel.ResourceDescriptor#getFactoryDescriptor()
	 * @see #getResourceDescriptor()
	 * @generated
	 */
	public EAttribute getResourceDescriptor_FactoryDescriptor() {
		return (EAttribute) resourceDescriptorEClass.getEStructuralFeatures()
				.get(2);
	}

	/**
	 * Returns the meta object for the reference '{@link com.ixrorex.emf.emodel.ResourceDescriptor#getEModel <em>EModel</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>EModel</em>'.
	 * @see com.ixrorex.emf.emodel.ResourceDescriptor#getEModel()
	 * @see #getResourceDescriptor()
	 * @generated
	 */
	public EReference getResourceDescriptor_EModel() {
		return (EReference) resourceDescriptorEClass.getEStructuralFeatures()
				.get(3);
	}

	/**
	 * Returns the meta object for the reference list '{@link com.ixrorex.emf.emodel.ResourceDescriptor#getSerializationOptions <em>Serialization Options</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Serialization Options</em>'.
	 * @see com.ixrorex.emf.emodel.ResourceDescriptor#getSerializationOptions()
	 * @see #getResourceDescriptor()
	 * @generated
	 */
	public EReference getResourceDescriptor_SerializationOptions() {
		return (EReference) resourceDescriptorEClass.getEStructuralFeatures()
				.get(4);
	}

	/**
	 * Returns the meta object for class '{@link com.ixrorex.emf.emodel.DynamicResourceDescriptor <em>Dynamic Resource Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Dynamic Resource Descriptor</em>'.
	 * @see com.ixrorex.emf.emodel.DynamicResourceDescriptor
	 * @generated
	 */
	public EClass getDynamicResourceDescriptor() {
		return dynamicResourceDescriptorEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.DynamicResourceDescriptor#getType <em>Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Type</em>'.
	 * @see com.ixrorex.emf.emodel.DynamicResourceDescriptor#getType()
	 * @see #getDynamicResourceDescriptor()
	 * @generated
	 */
	public EAttribute getDynamicResourceDescriptor_Type() {
		return (EAttribute) dynamicResourceDescriptorEClass
				.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.ixrorex.emf.emodel.GeneratedResourceDescriptor <em>Generated Resource Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Generated Resource Descriptor</em>'.
	 * @see com.ixrorex.emf.emodel.GeneratedResourceDescriptor
	 * @generated
	 */
	public EClass getGeneratedResourceDescriptor() {
		return generatedResourceDescriptorEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.GeneratedResourceDescriptor#getResourceFactoryClassName <em>Resource Factory Class Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Resource Factory Class Name</em>'.
	 * @see com.ixrorex.emf.emodel.GeneratedResourceDescriptor#getResourceFactoryClassName()
	 * @see #getGeneratedResourceDescriptor()
	 * @generated
	 */
	public EAttribute getGeneratedResourceDescriptor_ResourceFactoryClassName() {
		return (EAttribute) generatedResourceDescriptorEClass
				.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.ixrorex.emf.emodel.VersionedEPackage <em>Versioned EPackage</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Versioned EPackage</em>'.
	 * @see com.ixrorex.emf.emodel.VersionedEPackage
	 * @generated
	 */
	public EClass getVersionedEPackage() {
		return versionedEPackageEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.VersionedEPackage#getVersionId <em>Version Id</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Version Id</em>'.
	 * @see com.ixrorex.emf.emodel.VersionedEPackage#getVersionId()
	 * @see #getVersionedEPackage()
	 * @generated
	 */
	public EAttribute getVersionedEPackage_VersionId() {
		return (EAttribute) versionedEPackageEClass.getEStructuralFeatures()
				.get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.VersionedEPackage#getPackageId <em>Package Id</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Package Id</em>'.
	 * @see com.ixrorex.emf.emodel.VersionedEPackage#getPackageId()
	 * @see #getVersionedEPackage()
	 * @generated
	 */
	public EAttribute getVersionedEPackage_PackageId() {
		return (EAttribute) versionedEPackageEClass.getEStructuralFeatures()
				.get(2);
	}

	/**
	 * Returns the meta object for class '{@link com.ixrorex.emf.emodel.SerializationOption <em>Serialization Option</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Serialization Option</em>'.
	 * @see com.ixrorex.emf.emodel.SerializationOption
	 * @generated
	 */
	public EClass getSerializationOption() {
		return serializationOptionEClass;
	}

	/**
	 * Returns the meta object for the reference '{@link com.ixrorex.emf.emodel.SerializationOption#getKey <em>Key</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Key</em>'.
	 * @see com.ixrorex.emf.emodel.SerializationOption#getKey()
	 * @see #getSerializationOption()
	 * @generated
	 */
	public EReference getSerializationOption_Key() {
		return (EReference) serializationOptionEClass
				.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.SerializationOption#getValue <em>Value</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Value</em>'.
	 * @see com.ixrorex.emf.emodel.SerializationOption#getValue()
	 * @see #getSerializationOption()
	 * @generated
	 */
	public EAttribute getSerializationOption_Value() {
		return (EAttribute) serializationOptionEClass.getEStructuralFeatures()
				.get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.SerializationOption#getValueObject <em>Value Object</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Value Object</em>'.
	 * @see com.ixrorex.emf.emodel.SerializationOption#getValueObject()
	 * @see #getSerializationOption()
	 * @generated
	 */
	public EAttribute getSerializationOption_ValueObject() {
		return (EAttribute) serializationOptionEClass.getEStructuralFeatures()
				.get(2);
	}

	/**
	 * Returns the meta object for class '{@link com.ixrorex.emf.emodel.OptionKey <em>Option Key</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Option Key</em>'.
	 * @see com.ixrorex.emf.emodel.OptionKey
	 * @generated
	 */
	public EClass getOptionKey() {
		return optionKeyEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.OptionKey#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.ixrorex.emf.emodel.OptionKey#getName()
	 * @see #getOptionKey()
	 * @generated
	 */
	public EAttribute getOptionKey_Name() {
		return (EAttribute) optionKeyEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.OptionKey#getLiteral <em>Literal</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Literal</em>'.
	 * @see com.ixrorex.emf.emodel.OptionKey#getLiteral()
	 * @see #getOptionKey()
	 * @generated
	 */
	public EAttribute getOptionKey_Literal() {
		return (EAttribute) optionKeyEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.OptionKey#getDataType <em>Data Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Data Type</em>'.
	 * @see com.ixrorex.emf.emodel.OptionKey#getDataType()
	 * @see #getOptionKey()
	 * @generated
	 */
	public EAttribute getOptionKey_DataType() {
		return (EAttribute) optionKeyEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.OptionKey#isLoadOption <em>Load Option</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Load Option</em>'.
	 * @see com.ixrorex.emf.emodel.OptionKey#isLoadOption()
	 * @see #getOptionKey()
	 * @generated
	 */
	public EAttribute getOptionKey_LoadOption() {
		return (EAttribute) optionKeyEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.OptionKey#isSaveOption <em>Save Option</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Save Option</em>'.
	 * @see com.ixrorex.emf.emodel.OptionKey#isSaveOption()
	 * @see #getOptionKey()
	 * @generated
	 */
	public EAttribute getOptionKey_SaveOption() {
		return (EAttribute) optionKeyEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * Returns the meta object for class '{@link com.ixrorex.emf.emodel.NamespaceURIFormatter <em>Namespace URI Formatter</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Namespace URI Formatter</em>'.
	 * @see com.ixrorex.emf.emodel.NamespaceURIFormatter
	 * @generated
	 */
	public EClass getNamespaceURIFormatter() {
		return namespaceURIFormatterEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ixrorex.emf.emodel.NamespaceURIFormatter#getNsURIFormat <em>Ns URI Format</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Ns URI Format</em>'.
	 * @see com.ixrorex.emf.emodel.NamespaceURIFormatter#getNsURIFormat()
	 * @see #getNamespaceURIFormatter()
	 * @generated
	 */
	public EAttribute getNamespaceURIFormatter_NsURIFormat() {
		return (EAttribute) namespaceURIFormatterEClass
				.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for enum '{@link com.ixrorex.emf.emodel.OptionDataType <em>Option Data Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for enum '<em>Option Data Type</em>'.
	 * @see com.ixrorex.emf.emodel.OptionDataType
	 * @generated
	 */
	public EEnum getOptionDataType() {
		return optionDataTypeEEnum;
	}

	/**
	 * Returns the meta object for enum '{@link com.ixrorex.emf.emodel.LoadOptionKeyType <em>Load Option Key Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for enum '<em>Load Option Key Type</em>'.
	 * @see com.ixrorex.emf.emodel.LoadOptionKeyType
	 * @generated
	 */
	public EEnum getLoadOptionKeyType() {
		return loadOptionKeyTypeEEnum;
	}

	/**
	 * Returns the meta object for enum '{@link com.ixrorex.emf.emodel.SaveOptionKeyType <em>Save Option Key Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for enum '<em>Save Option Key Type</em>'.
	 * @see com.ixrorex.emf.emodel.SaveOptionKeyType
	 * @generated
	 */
	public EEnum getSaveOptionKeyType() {
		return saveOptionKeyTypeEEnum;
	}

	/**
	 * Returns the meta object for the reference '{@link com.ixrorex.emf.emodel.VersionedEPackage#getEPackage <em>EPackage</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>EPackage</em>'.
	 * @see com.ixrorex.emf.emodel.VersionedEPackage#getEPackage()
	 * @see #getVersionedEPackage()
	 * @generated
	 */
	public EReference getVersionedEPackage_EPackage() {
		return (EReference) versionedEPackageEClass.getEStructuralFeatures()
				.get(0);
	}

	/**
	 * Returns the meta object for enum '{@link com.ixrorex.emf.emodel.EPackageDescriptorType <em>EPackage Descriptor Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for enum '<em>EPackage Descriptor Type</em>'.
	 * @see com.ixrorex.emf.emodel.EPackageDescriptorType
	 * @generated
	 */
	public EEnum getEPackageDescriptorType() {
		return ePackageDescriptorTypeEEnum;
	}

	/**
	 * Returns the meta object for enum '{@link com.ixrorex.emf.emodel.ResourceType <em>Resource Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for enum '<em>Resource Type</em>'.
	 * @see com.ixrorex.emf.emodel.ResourceType
	 * @generated
	 */
	public EEnum getResourceType() {
		return resourceTypeEEnum;
	}

	/**
	 * Returns the meta object for data type '{@link java.lang.Object <em>Object</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Object</em>'.
	 * @see java.lang.Object
	 * @model instanceClass="java.lang.Object"
	 * @generated
	 */
	public EDataType getObject() {
		return objectEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link java.util.regex.Pattern <em>Pattern</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Pattern</em>'.
	 * @see java.util.regex.Pattern
	 * @model instanceClass="java.util.regex.Pattern"
	 * @generated
	 */
	public EDataType getPattern() {
		return patternEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link com.ixrorex.emf.emodel.util.VersionIdentifier <em>Version Identifier</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Version Identifier</em>'.
	 * @see com.ixrorex.emf.emodel.util.VersionIdentifier
	 * @model instanceClass="com.ixrorex.emf.emodel.util.VersionIdentifier"
	 * @generated
	 */
	public EDataType getVersionIdentifier() {
		return versionIdentifierEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link org.eclipse.emf.common.util.URI <em>URI</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>URI</em>'.
	 * @see org.eclipse.emf.common.util.URI
	 * @model instanceClass="org.eclipse.emf.common.util.URI"
	 * @generated
	 */
	public EDataType getURI() {
		return uriEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException <em>Versioned EPackage Exception</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Versioned EPackage Exception</em>'.
	 * @see com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException
	 * @model instanceClass="com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException"
	 * @generated
	 */
	public EDataType getVersionedEPackageException() {
		return versionedEPackageExceptionEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link com.ixrorex.emf.emodel.util.EModelEvolutionException <em>EModel Evolution Exception</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>EModel Evolution Exception</em>'.
	 * @see com.ixrorex.emf.emodel.util.EModelEvolutionException
	 * @model instanceClass="com.ixrorex.emf.emodel.util.EModelEvolutionException"
	 * @generated
	 */
	public EDataType getEModelEvolutionException() {
		return eModelEvolutionExceptionEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link org.eclipse.emf.ecore.resource.Resource.Factory.Descriptor <em>Resource Factory Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Resource Factory Descriptor</em>'.
	 * @see org.eclipse.emf.ecore.resource.Resource.Factory.Descriptor
	 * @model instanceClass="org.eclipse.emf.ecore.resource.Resource.Factory.Descriptor"
	 * @generated
	 */
	public EDataType getResourceFactoryDescriptor() {
		return resourceFactoryDescriptorEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link java.util.Map <em>Map</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Map</em>'.
	 * @see java.util.Map
	 * @model instanceClass="java.util.Map&lt;String, Object&gt;"
	 * @generated
	 */
	public EDataType getMap() {
		return mapEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link org.eclipse.emf.common.util.Monitor <em>Monitor</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Monitor</em>'.
	 * @see org.eclipse.emf.common.util.Monitor
	 * @model instanceClass="org.eclipse.emf.common.util.Monitor"
	 * @generated
	 */
	public EDataType getMonitor() {
		return monitorEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException <em>EPackage Evolution Factory Exception</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>EPackage Evolution Factory Exception</em>'.
	 * @see com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException
	 * @model instanceClass="com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException"
	 * @generated
	 */
	public EDataType getEPackageEvolutionFactoryException() {
		return ePackageEvolutionFactoryExceptionEDataType;
	}

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	public EModelFactory getEModelFactory() {
		return (EModelFactory) getEFactoryInstance();
	}

	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void createPackageContents() {
		if (isCreated)
			return;
		isCreated = true;

		// Create classes and their features
		eModelEvolutionEClass = createEClass(0);
		createEAttribute(eModelEvolutionEClass, 0);
		createEReference(eModelEvolutionEClass, 1);
		createEReference(eModelEvolutionEClass, 2);
		createEReference(eModelEvolutionEClass, 3);
		createEReference(eModelEvolutionEClass, 4);
		createEReference(eModelEvolutionEClass, 5);
		createEReference(eModelEvolutionEClass, 6);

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

		versionedEPackageDescriptorEClass = createEClass(3);
		createEAttribute(versionedEPackageDescriptorEClass, 0);
		createEAttribute(versionedEPackageDescriptorEClass, 1);
		createEAttribute(versionedEPackageDescriptorEClass, 2);
		createEReference(versionedEPackageDescriptorEClass, 3);
		createEReference(versionedEPackageDescriptorEClass, 4);

		dynamicEPackageDescriptorEClass = createEClass(4);
		createEAttribute(dynamicEPackageDescriptorEClass, 5);

		generatedEPackageDescriptorEClass = createEClass(5);
		createEAttribute(generatedEPackageDescriptorEClass, 5);
		createEAttribute(generatedEPackageDescriptorEClass, 6);
		createEAttribute(generatedEPackageDescriptorEClass, 7);

		migratorEClass = createEClass(6);
		createEReference(migratorEClass, 0);
		createEReference(migratorEClass, 1);

		contentHandlerDescriptorEClass = createEClass(7);
		createEAttribute(contentHandlerDescriptorEClass, 0);
		createEAttribute(contentHandlerDescriptorEClass, 1);
		createEAttribute(contentHandlerDescriptorEClass, 2);

		fixedContentHandlerDescriptorEClass = createEClass(8);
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
		createEAttribute(dynamicResourceDescriptorEClass, 5);

		generatedResourceDescriptorEClass = createEClass(12);
		createEAttribute(generatedResourceDescriptorEClass, 5);

		versionedEPackageEClass = createEClass(13);
		createEReference(versionedEPackageEClass, 8);
		createEAttribute(versionedEPackageEClass, 9);
		createEAttribute(versionedEPackageEClass, 10);

		serializationOptionEClass = createEClass(14);
		createEReference(serializationOptionEClass, 0);
		createEAttribute(serializationOptionEClass, 1);
		createEAttribute(serializationOptionEClass, 2);

		optionKeyEClass = createEClass(15);
		createEAttribute(optionKeyEClass, 0);
		createEAttribute(optionKeyEClass, 1);
		createEAttribute(optionKeyEClass, 2);
		createEAttribute(optionKeyEClass, 3);
		createEAttribute(optionKeyEClass, 4);

		namespaceURIFormatterEClass = createEClass(16);
		createEAttribute(namespaceURIFormatterEClass, 0);

		// Create enums
		optionDataTypeEEnum = createEEnum(17);
		loadOptionKeyTypeEEnum = createEEnum(18);
		saveOptionKeyTypeEEnum = createEEnum(19);
		ePackageDescriptorTypeEEnum = createEEnum(20);
		resourceTypeEEnum = createEEnum(21);

		// Create data types
		objectEDataType = createEDataType(22);
		patternEDataType = createEDataType(23);
		versionIdentifierEDataType = createEDataType(24);
		uriEDataType = createEDataType(25);
		versionedEPackageExceptionEDataType = createEDataType(26);
		eModelEvolutionExceptionEDataType = createEDataType(27);
		resourceFactoryDescriptorEDataType = createEDataType(28);
		mapEDataType = createEDataType(29);
		monitorEDataType = createEDataType(30);
		ePackageEvolutionFactoryExceptionEDataType = createEDataType(31);
	}

	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void initializePackageContents() {
		if (isInitialized)
			return;
		isInitialized = true;

		// Initialize package
		setName("emodel");
		setNsPrefix("emodel");
		setNsURI("http://ixrorex.com/1.0.0/eModel");

		// Obtain other dependent packages
		EcorePackage theEcorePackage = (EcorePackage) EPackage.Registry.INSTANCE
				.getEPackage(EcorePackage.eNS_URI);

		// Add supertypes to classes
		dynamicEPackageDescriptorEClass.getESuperTypes().add(
				getVersionedEPackageDescriptor());
		generatedEPackageDescriptorEClass.getESuperTypes().add(
				getVersionedEPackageDescriptor());
		fixedContentHandlerDescriptorEClass.getESuperTypes().add(
				getContentHandlerDescriptor());
		patternContentHandlerDescriptorEClass.getESuperTypes().add(
				getContentHandlerDescriptor());
		dynamicResourceDescriptorEClass.getESuperTypes().add(
				getResourceDescriptor());
		generatedResourceDescriptorEClass.getESuperTypes().add(
				getResourceDescriptor());
		versionedEPackageEClass.getESuperTypes().add(
				theEcorePackage.getEPackage());

		// Initialize classes and features; add operations and parameters
		initEClass(eModelEvolutionEClass, EModelEvolution.class,
				"EModelEvolution", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getEModelEvolution_Name(), theEcorePackage.getEString(),
				"name", null, 0, 1, EModelEvolution.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getEModelEvolution_Models(), this.getEModel(), null,
				"models", null, 1, -1, EModelEvolution.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getEModelEvolution_PackageEvolutions(),
				this.getEPackageEvolution(), null, "packageEvolutions", null,
				1, -1, EModelEvolution.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getEModelEvolution_MostRecentEModelVersion(),
				this.getEModel(), null, "mostRecentEModelVersion", null, 0, 1,
				EModelEvolution.class, IS_TRANSIENT, IS_VOLATILE,
				!IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
		initEReference(getEModelEvolution_ResourceDescriptors(),
				this.getResourceDescriptor(), null, "resourceDescriptors",
				null, 0, -1, EModelEvolution.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getEModelEvolution_OptionKeys(),
				this.getOptionKey(), null, "optionKeys", null, 0, -1,
				EModelEvolution.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getEModelEvolution_ContentHandlers(),
				this.getContentHandlerDescriptor(), null, "contentHandlers",
				null, 0, -1, EModelEvolution.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		EOperation op = addEOperation(eModelEvolutionEClass,
				this.getVersionedEPackageDescriptor(), "findEPackageDescriptor"
				, 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "packageId", 0, 1,
				IS_UNIQUE, IS_ORDERED);
		addEParameter(op, this.getVersionIdentifier(), "versionId", 0, 1,
				IS_UNIQUE, IS_ORDERED);
		addEParameter(op,
				this.getEPackageDescriptorType(),
				"ePackageDescriptorType", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEException(op, this.getVersionedEPackageException());

		op = addEOperation(eModelEvolutionEClass, this.getEModel(),
				"findEModel", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, this.getVersionIdentifier(), "versionId", 0, 1,
				IS_UNIQUE, IS_ORDERED);
		addEException(op, this.getEModelEvolutionException());

		op = addEOperation(eModelEvolutionEClass, this.getEModel(),
				"findEModel", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, theEcorePackage.getEString(), "contentType", 0, 1,
				IS_UNIQUE, IS_ORDERED);
		addEException(op, this.getEModelEvolutionException());

		initEClass(eModelEClass, EModel.class, "EModel", !IS_ABSTRACT,
				!IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getEModel_VersionId(), this.getVersionIdentifier(),
				"versionId", null, 0, 1, EModel.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getEModel_DependentEPackages(),
				this.getVersionedEPackageDescriptor(),
				this.getVersionedEPackageDescriptor_EModel(),
				"dependentEPackages", null, 0, -1, EModel.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getEModel_ResourceDescriptor(),
				this.getResourceDescriptor(),
				this.getResourceDescriptor_EModel(), "resourceDescriptor",
				null, 0, 1, EModel.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getEModel_Migrator(), this.getMigrator(),
				this.getMigrator_SourceEModel(), "migrator", null, 0, 1,
				EModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		op = addEOperation(eModelEClass,
				this.getVersionedEPackageDescriptor(), "getRootEPackage",
				0, 1, IS_UNIQUE, IS_ORDERED);
		addEException(op, this.getEModelEvolutionException());

		addEOperation(eModelEClass, this.getMap(), "getLoadOptions",
				0, 1, IS_UNIQUE, IS_ORDERED);

		initEClass(ePackageEvolutionEClass, EPackageEvolution.class,
				"EPackageEvolution", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getEPackageEvolution_PackageId(),
				theEcorePackage.getEString(), "packageId", null, 0, 1,
				EPackageEvolution.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEReference(getEPackageEvolution_DynamicEPackageDescriptors(),
				this.getDynamicEPackageDescriptor(), null,
				"dynamicEPackageDescriptors", null, 0, -1,
				EPackageEvolution.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getEPackageEvolution_GeneratedEPackageDescriptors(),
				this.getGeneratedEPackageDescriptor(), null,
				"generatedEPackageDescriptors", null, 0, -1,
				EPackageEvolution.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getEPackageEvolution_NsURIFormatter(),
				this.getNamespaceURIFormatter(), null, "nsURIFormatter", null,
				0, 1, EPackageEvolution.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		op = addEOperation(ePackageEvolutionEClass,
				this.getVersionedEPackageDescriptor(), "findEPackageDescriptor"
				, 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, this.getVersionIdentifier(), "versionId", 0, 1,
				IS_UNIQUE, IS_ORDERED);
		addEParameter(op,
				this.getEPackageDescriptorType(),
				"ePackageDescriptorType", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEException(op, this.getVersionedEPackageException());

		initEClass(versionedEPackageDescriptorEClass,
				VersionedEPackageDescriptor.class,
				"VersionedEPackageDescriptor", IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getVersionedEPackageDescriptor_VersionId(),
				this.getVersionIdentifier(), "versionId", null, 0, 1,
				VersionedEPackageDescriptor.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getVersionedEPackageDescriptor_NsURI(),
				theEcorePackage.getEString(), "nsURI", null, 0, 1,
				VersionedEPackageDescriptor.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getVersionedEPackageDescriptor_DeclaredPackageExtension(),
				theEcorePackage.getEBoolean(), "declaredPackageExtension",
				null, 0, 1, VersionedEPackageDescriptor.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		initEReference(getVersionedEPackageDescriptor_EPackage(),
				this.getVersionedEPackage(), null, "ePackage", null, 1, 1,
				VersionedEPackageDescriptor.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
				!IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEReference(getVersionedEPackageDescriptor_EModel(),
				this.getEModel(), this.getEModel_DependentEPackages(),
				"eModel", null, 0, 1, VersionedEPackageDescriptor.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		op = addEOperation(versionedEPackageDescriptorEClass,
				theEcorePackage.getEPackage(), "loadEPackage", 0, 1,
				IS_UNIQUE, IS_ORDERED);
		addEException(op, this.getVersionedEPackageException());

		initEClass(dynamicEPackageDescriptorEClass,
				DynamicEPackageDescriptor.class, "DynamicEPackageDescriptor",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getDynamicEPackageDescriptor_EcoreFileURI(),
				this.getURI(), "ecoreFileURI", null, 0, 1,
				DynamicEPackageDescriptor.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(generatedEPackageDescriptorEClass,
				GeneratedEPackageDescriptor.class,
				"GeneratedEPackageDescriptor", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getGeneratedEPackageDescriptor_GenModelURI(),
				this.getURI(), "genModelURI", null, 0, 1,
				GeneratedEPackageDescriptor.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getGeneratedEPackageDescriptor_PackageImplClassName(),
				theEcorePackage.getEString(), "packageImplClassName", null, 0,
				1, GeneratedEPackageDescriptor.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, IS_DERIVED, IS_ORDERED);
		initEAttribute(getGeneratedEPackageDescriptor_ResourceFactoryImplClassName(),
				theEcorePackage.getEString(), "resourceFactoryImplClassName",
				null, 0, 1, GeneratedEPackageDescriptor.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);

		initEClass(migratorEClass, Migrator.class, "Migrator",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getMigrator_NextEModel(), this.getEModel(), null,
				"nextEModel", null, 0, 1, Migrator.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMigrator_SourceEModel(), this.getEModel(),
				this.getEModel_Migrator(), "sourceEModel", null, 0, 1,
				Migrator.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		op = addEOperation(migratorEClass, theEcorePackage.getEObject(),
				"migrate", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, theEcorePackage.getEObject(), "sourceEObject", 0, 1,
				IS_UNIQUE, IS_ORDERED);
		addEParameter(op, this.getMonitor(), "monitor", 0, 1, IS_UNIQUE,
				IS_ORDERED);
		addEException(op, this.getEModelEvolutionException());

		initEClass(contentHandlerDescriptorEClass,
				ContentHandlerDescriptor.class, "ContentHandlerDescriptor",
				IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getContentHandlerDescriptor_Id(),
				theEcorePackage.getEString(), "id", null, 0, 1,
				ContentHandlerDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getContentHandlerDescriptor_HandledFileExtensions(),
				theEcorePackage.getEString(), "handledFileExtensions", null, 0,
				-1, ContentHandlerDescriptor.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getContentHandlerDescriptor_XmlResourceType(),
				this.getResourceType(), "xmlResourceType", null, 0, 1,
				ContentHandlerDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		initEClass(fixedContentHandlerDescriptorEClass,
				FixedContentHandlerDescriptor.class,
				"FixedContentHandlerDescriptor", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getFixedContentHandlerDescriptor_NsURI(),
				theEcorePackage.getEString(), "nsURI", null, 0, 1,
				FixedContentHandlerDescriptor.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(patternContentHandlerDescriptorEClass,
				PatternContentHandlerDescriptor.class,
				"PatternContentHandlerDescriptor", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getPatternContentHandlerDescriptor_NsURIPattern(),
				this.getPattern(), "nsURIPattern", null, 0, 1,
				PatternContentHandlerDescriptor.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(resourceDescriptorEClass, ResourceDescriptor.class,
				"ResourceDescriptor", IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getResourceDescriptor_ContentType(),
				theEcorePackage.getEString(), "contentType", null, 0, 1,
				ResourceDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getResourceDescriptor_Extension(),
				theEcorePackage.getEString(), "extension", null, 0, 1,
				ResourceDescriptor.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getResourceDescriptor_FactoryDescriptor(),
				this.getResourceFactoryDescriptor(), "factoryDescriptor", "",
				0, 1, ResourceDescriptor.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getResourceDescriptor_EModel(),
				this.getEModel(), this.getEModel_ResourceDescriptor(),
				"eModel", null, 0, 1, ResourceDescriptor.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getResourceDescriptor_SerializationOptions(),
				this.getSerializationOption(), null, "serializationOptions",
				null, 0, -1, ResourceDescriptor.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(dynamicResourceDescriptorEClass,
				DynamicResourceDescriptor.class, "DynamicResourceDescriptor",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getDynamicResourceDescriptor_Type(),
				this.getResourceType(), "type", null, 0, 1,
				DynamicResourceDescriptor.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(generatedResourceDescriptorEClass,
				GeneratedResourceDescriptor.class,
				"GeneratedResourceDescriptor", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getGeneratedResourceDescriptor_ResourceFactoryClassName(),
				theEcorePackage.getEString(), "resourceFactoryClassName", null,
				0, 1, GeneratedResourceDescriptor.class, IS_TRANSIENT,
				IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, IS_DERIVED, IS_ORDERED);

		initEClass(versionedEPackageEClass, VersionedEPackage.class,
				"VersionedEPackage", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEReference(getVersionedEPackage_EPackage(),
				theEcorePackage.getEPackage(), null, "ePackage", null, 1, 1,
				VersionedEPackage.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getVersionedEPackage_VersionId(),
				this.getVersionIdentifier(), "versionId", null, 0, 1,
				VersionedEPackage.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getVersionedEPackage_PackageId(),
				theEcorePackage.getEString(), "packageId", null, 0, 1,
				VersionedEPackage.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		initEClass(serializationOptionEClass, SerializationOption.class,
				"SerializationOption", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEReference(getSerializationOption_Key(), this.getOptionKey(),
				null, "key", null, 0, 1, SerializationOption.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE,
				IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getSerializationOption_Value(),
				theEcorePackage.getEString(), "value", null, 0, 1,
				SerializationOption.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getSerializationOption_ValueObject(),
				this.getObject(), "valueObject", null, 0, 1,
				SerializationOption.class, IS_TRANSIENT, IS_VOLATILE,
				!IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				IS_DERIVED, IS_ORDERED);

		initEClass(optionKeyEClass, OptionKey.class, "OptionKey",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getOptionKey_Name(), theEcorePackage.getEString(),
				"name", null, 0, 1, OptionKey.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getOptionKey_Literal(), theEcorePackage.getEString(),
				"literal", null, 0, 1, OptionKey.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getOptionKey_DataType(), this.getOptionDataType(),
				"dataType", null, 1, 1, OptionKey.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getOptionKey_LoadOption(),
				theEcorePackage.getEBoolean(), "loadOption", null, 0, 1,
				OptionKey.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		initEAttribute(getOptionKey_SaveOption(),
				theEcorePackage.getEBoolean(), "saveOption", null, 0, 1,
				OptionKey.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);

		initEClass(namespaceURIFormatterEClass,
				NamespaceURIFormatter.class, "NamespaceURIFormatter",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getNamespaceURIFormatter_NsURIFormat(),
				theEcorePackage.getEString(), "nsURIFormat", "{0}/{1}/{2}", 0,
				1, NamespaceURIFormatter.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		op = addEOperation(namespaceURIFormatterEClass, this.getURI(),
				"formatURI", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, theEcorePackage.getEString(), "schemeAndHost", 0, 1,
				IS_UNIQUE, IS_ORDERED);
		addEParameter(op, this.getVersionIdentifier(), "versionId", 0, 1,
				IS_UNIQUE, IS_ORDERED);
		addEParameter(op, theEcorePackage.getEString(), "packageId", 0, 1,
				IS_UNIQUE, IS_ORDERED);
		addEException(op, this.getVersionedEPackageException());

		// Initialize enums and add enum literals
		initEEnum(optionDataTypeEEnum, OptionDataType.class, "OptionDataType");
		addEEnumLiteral(optionDataTypeEEnum, OptionDataType.BOOLEAN);
		addEEnumLiteral(optionDataTypeEEnum, OptionDataType.STRING);
		addEEnumLiteral(optionDataTypeEEnum, OptionDataType.INTEGER);

		initEEnum(loadOptionKeyTypeEEnum, LoadOptionKeyType.class, "LoadOptionKeyType");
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
		addEEnumLiteral(saveOptionKeyTypeEEnum, SaveOptionKeyType.OPTION_KEEP_DEFAULT_CONTENT);
		addEEnumLiteral(saveOptionKeyTypeEEnum, SaveOptionKeyType.OPTION_SAVE_TYPE_INFORMATION);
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
		addEEnumLiteral(ePackageDescriptorTypeEEnum, EPackageDescriptorType.DYNAMIC);
		addEEnumLiteral(ePackageDescriptorTypeEEnum, EPackageDescriptorType.GENERATED);

		initEEnum(resourceTypeEEnum, ResourceType.class, "ResourceType");
		addEEnumLiteral(resourceTypeEEnum, ResourceType.XML);
		addEEnumLiteral(resourceTypeEEnum, ResourceType.XMI);

		// Initialize data types
		initEDataType(objectEDataType, Object.class, "Object", IS_SERIALIZABLE,
				!IS_GENERATED_INSTANCE_CLASS);
		initEDataType(patternEDataType, Pattern.class, "Pattern", IS_SERIALIZABLE,
				!IS_GENERATED_INSTANCE_CLASS);
		initEDataType(versionIdentifierEDataType, VersionIdentifier.class,
				"VersionIdentifier", IS_SERIALIZABLE,
				!IS_GENERATED_INSTANCE_CLASS);
		initEDataType(uriEDataType, URI.class, "URI", IS_SERIALIZABLE,
				!IS_GENERATED_INSTANCE_CLASS);
		initEDataType(versionedEPackageExceptionEDataType,
				VersionedEPackageException.class,
				"VersionedEPackageException", IS_SERIALIZABLE,
				!IS_GENERATED_INSTANCE_CLASS);
		initEDataType(eModelEvolutionExceptionEDataType,
				EModelEvolutionException.class, "EModelEvolutionException",
				IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(resourceFactoryDescriptorEDataType,
				Resource.Factory.Descriptor.class, "ResourceFactoryDescriptor",
				IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(mapEDataType, Map.class, "Map", IS_SERIALIZABLE,
				!IS_GENERATED_INSTANCE_CLASS, "java.util.Map<String, Object>");
		initEDataType(monitorEDataType, Monitor.class, "Monitor",
				IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(ePackageEvolutionFactoryExceptionEDataType,
				EPackageEvolutionFactoryException.class,
				"EPackageEvolutionFactoryException", IS_SERIALIZABLE,
				!IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource("http://ixrorex.com/1.0.0/eModel");
	}

}
