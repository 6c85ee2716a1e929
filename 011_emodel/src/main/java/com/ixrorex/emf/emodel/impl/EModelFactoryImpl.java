package com.ixrorex.emf.emodel.impl;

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
import com.ixrorex.emf.emodel.ResourceType;
import com.ixrorex.emf.emodel.SaveOptionKeyType;
import com.ixrorex.emf.emodel.SerializationOption;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;
import com.ixrorex.emf.upgrade.ModelEvolutionException;
import com.ixrorex.emf.upgrade.VersionException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.util.Map;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class EModelFactoryImpl extends EFactoryImpl implements EModelFactory {
	/**
	 * Creates the default factory implementation.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static EModelFactory init() {
		try {
			EModelFactory theEModelFactory = (EModelFactory)EPackage.Registry.INSTANCE.getEFactory("http://ixrorex.com/eModel/1.0.0"); 
			if (theEModelFactory != null) {
				return theEModelFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new EModelFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EModelFactoryImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case 0: return createEModelEvolution();
			case 1: return createEModel();
			case 2: return createEPackageEvolution();
			case 4: return createDynamicEPackageDescriptor();
			case 5: return createGeneratedEPackageDescriptor();
			case 6: return createMigrator();
			case 8: return createFixedContentHandlerDescriptor();
			case 9: return createPatternContentHandlerDescriptor();
			case 11: return createDynamicResourceDescriptor();
			case 12: return createGeneratedResourceDescriptor();
			case 13: return createSerializationOption();
			case 14: return createOptionKey();
			case 15: return createNamespaceURIFormatter();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
			case 16:
				return createOptionDataTypeFromString(eDataType, initialValue);
			case 17:
				return createLoadOptionKeyTypeFromString(eDataType, initialValue);
			case 18:
				return createSaveOptionKeyTypeFromString(eDataType, initialValue);
			case 19:
				return createEPackageDescriptorTypeFromString(eDataType, initialValue);
			case 20:
				return createResourceTypeFromString(eDataType, initialValue);
			case 21:
				return createObjectFromString(eDataType, initialValue);
			case 22:
				return createPatternFromString(eDataType, initialValue);
			case 23:
				return createVersionIdentifierFromString(eDataType, initialValue);
			case 24:
				return createURIFromString(eDataType, initialValue);
			case 25:
				return createVersionedEPackageExceptionFromString(eDataType, initialValue);
			case 26:
				return createModelEvolutionExceptionFromString(eDataType, initialValue);
			case 27:
				return createResourceFactoryDescriptorFromString(eDataType, initialValue);
			case 28:
				return createMapFromString(eDataType, initialValue);
			case 29:
				return createMonitorFromString(eDataType, initialValue);
			case 30:
				return createEPackageEvolutionFactoryExceptionFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			case 16:
				return convertOptionDataTypeToString(eDataType, instanceValue);
			case 17:
				return convertLoadOptionKeyTypeToString(eDataType, instanceValue);
			case 18:
				return convertSaveOptionKeyTypeToString(eDataType, instanceValue);
			case 19:
				return convertEPackageDescriptorTypeToString(eDataType, instanceValue);
			case 20:
				return convertResourceTypeToString(eDataType, instanceValue);
			case 21:
				return convertObjectToString(eDataType, instanceValue);
			case 22:
				return convertPatternToString(eDataType, instanceValue);
			case 23:
				return convertVersionIdentifierToString(eDataType, instanceValue);
			case 24:
				return convertURIToString(eDataType, instanceValue);
			case 25:
				return convertVersionedEPackageExceptionToString(eDataType, instanceValue);
			case 26:
				return convertModelEvolutionExceptionToString(eDataType, instanceValue);
			case 27:
				return convertResourceFactoryDescriptorToString(eDataType, instanceValue);
			case 28:
				return convertMapToString(eDataType, instanceValue);
			case 29:
				return convertMonitorToString(eDataType, instanceValue);
			case 30:
				return convertEPackageEvolutionFactoryExceptionToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EModelEvolution createEModelEvolution() {
		EModelEvolutionImpl eModelEvolution = new EModelEvolutionImpl();
		return eModelEvolution;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EModel createEModel() {
		EModelImpl eModel = new EModelImpl();
		return eModel;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EPackageEvolution createEPackageEvolution() {
		EPackageEvolutionImpl ePackageEvolution = new EPackageEvolutionImpl();
		return ePackageEvolution;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public DynamicEPackageDescriptor createDynamicEPackageDescriptor() {
		DynamicEPackageDescriptorImpl dynamicEPackageDescriptor = new DynamicEPackageDescriptorImpl();
		return dynamicEPackageDescriptor;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public GeneratedEPackageDescriptor createGeneratedEPackageDescriptor() {
		GeneratedEPackageDescriptorImpl generatedEPackageDescriptor = new GeneratedEPackageDescriptorImpl();
		return generatedEPackageDescriptor;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Migrator createMigrator() {
		MigratorImpl migrator = new MigratorImpl();
		return migrator;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public FixedContentHandlerDescriptor createFixedContentHandlerDescriptor() {
		FixedContentHandlerDescriptorImpl fixedContentHandlerDescriptor = new FixedContentHandlerDescriptorImpl();
		return fixedContentHandlerDescriptor;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public PatternContentHandlerDescriptor createPatternContentHandlerDescriptor() {
		PatternContentHandlerDescriptorImpl patternContentHandlerDescriptor = new PatternContentHandlerDescriptorImpl();
		return patternContentHandlerDescriptor;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public DynamicResourceDescriptor createDynamicResourceDescriptor() {
		DynamicResourceDescriptorImpl dynamicResourceDescriptor = new DynamicResourceDescriptorImpl();
		return dynamicResourceDescriptor;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public GeneratedResourceDescriptor createGeneratedResourceDescriptor() {
		GeneratedResourceDescriptorImpl generatedResourceDescriptor = new GeneratedResourceDescriptorImpl();
		return generatedResourceDescriptor;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public SerializationOption createSerializationOption() {
		SerializationOptionImpl serializationOption = new SerializationOptionImpl();
		return serializationOption;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public OptionKey createOptionKey() {
		OptionKeyImpl optionKey = new OptionKeyImpl();
		return optionKey;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NamespaceURIFormatter createNamespaceURIFormatter() {
		NamespaceURIFormatterImpl namespaceURIFormatter = new NamespaceURIFormatterImpl();
		return namespaceURIFormatter;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public OptionDataType createOptionDataTypeFromString(EDataType eDataType, String initialValue) {
		OptionDataType result = OptionDataType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertOptionDataTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public LoadOptionKeyType createLoadOptionKeyTypeFromString(EDataType eDataType, String initialValue) {
		LoadOptionKeyType result = LoadOptionKeyType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertLoadOptionKeyTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public SaveOptionKeyType createSaveOptionKeyTypeFromString(EDataType eDataType, String initialValue) {
		SaveOptionKeyType result = SaveOptionKeyType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertSaveOptionKeyTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EPackageDescriptorType createEPackageDescriptorTypeFromString(EDataType eDataType, String initialValue) {
		EPackageDescriptorType result = EPackageDescriptorType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertEPackageDescriptorTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ResourceType createResourceTypeFromString(EDataType eDataType, String initialValue) {
		ResourceType result = ResourceType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertResourceTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object createObjectFromString(EDataType eDataType, String initialValue) {
		return super.createFromString(eDataType, initialValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertObjectToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Pattern createPatternFromString(EDataType eDataType, String initialValue) {
		return Pattern.compile(initialValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertPatternToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public VersionIdentifier createVersionIdentifierFromString(EDataType eDataType, String initialValue) {
		try {
			return new VersionIdentifier(initialValue);
		}
		catch (VersionException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertVersionIdentifierToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public URI createURIFromString(EDataType eDataType, String initialValue) {
		return URI.createURI(initialValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertURIToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public VersionedEPackageException createVersionedEPackageExceptionFromString(EDataType eDataType, String initialValue) {
		return (VersionedEPackageException)super.createFromString(eDataType, initialValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertVersionedEPackageExceptionToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ModelEvolutionException createModelEvolutionExceptionFromString(EDataType eDataType, String initialValue) {
		return (ModelEvolutionException)super.createFromString(eDataType, initialValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertModelEvolutionExceptionToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Resource.Factory.Descriptor createResourceFactoryDescriptorFromString(EDataType eDataType, String initialValue) {
		return (Resource.Factory.Descriptor)super.createFromString(eDataType, initialValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertResourceFactoryDescriptorToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Map<Object, Object> createMapFromString(EDataType eDataType, String initialValue) {
		return (Map<Object,Object>)super.createFromString(initialValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertMapToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(instanceValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Monitor createMonitorFromString(EDataType eDataType, String initialValue) {
		return (Monitor)super.createFromString(eDataType, initialValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertMonitorToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EPackageEvolutionFactoryException createEPackageEvolutionFactoryExceptionFromString(EDataType eDataType, String initialValue) {
		return (EPackageEvolutionFactoryException)super.createFromString(eDataType, initialValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertEPackageEvolutionFactoryExceptionToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EModelPackage getEModelPackage() {
		return (EModelPackage)getEPackage();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @deprecated
	 * @generated
	 */
	@Deprecated
	public static EModelPackage getPackage() {
		return EModelPackage.eINSTANCE;
	}

} //EModelFactoryImpl
