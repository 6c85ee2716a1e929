/*
 * Creates the objects of the model registered under the eModel namespace URI and converts its
 * data-type values to and from strings. init returns the factory already held by the global
 * package registry, or a new one if none is found or the lookup fails. create, createFromString
 * and convertToString each switch on the classifier ID of the given EClass or EDataType and hand
 * off to one typed method per ID. IDs without a case throw IllegalArgumentException. Enumerations
 * are parsed by literal lookup and regular expressions are compiled directly. The other data types
 * go through the EFactoryImpl defaults, and the result is cast to the expected type.
 */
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
import com.ixrorex.emf.emodel.VersionedEPackage;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;
import com.ixrorex.emf.emodel.util.EModelEvolutionException;
import com.ixrorex.emf.emodel.util.VersionIdentifier;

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
 * Declares no fields of its own. Each create method returns a new instance with no attributes set,
 * so separate calls never share an object.
 */
public class EModelFactoryImpl extends EFactoryImpl implements EModelFactory {

    /**
     * Callers get a factory in every case: either the registered one, or a fresh instance when the
     * lookup returns null or throws.
     */
    public static EModelFactory init() {
        try {
            // The cast throws ClassCastException if some other kind of factory is registered under
            // this URI. That exception, like any from the registry lookup, is caught below.
            EModelFactory theEModelFactory = (EModelFactory) EPackage.Registry.INSTANCE.getEFactory("http://ixrorex.com/1.0.0/eModel");
            if (theEModelFactory != null) {
                return theEModelFactory;
            }
        } catch (Exception exception) {
            // The failure is only logged and not rethrown, so execution falls through to the
            // fallback instance.
            EcorePlugin.INSTANCE.log(exception);
        }
        // Reached both when nothing is registered and after a logged failure. init does not
        // register this instance itself, so repeated calls in that case each return a separate
        // factory.
        return new EModelFactoryImpl();
    }

    public EModelFactoryImpl() {
        super();
    }

    /**
     * Dispatches on the classifier ID alone and never checks which package the EClass belongs to.
     * Callers must pass classes of this package, otherwise a foreign class whose ID happens to
     * match gets the wrong object.
     */
    @Override
    public EObject create(EClass eClass) {
        // IDs 3, 7 and 10 have no case here. An EClass with one of those IDs, or with any ID above
        // 16, reaches the default and throws.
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
            case 13: return createVersionedEPackage();
            case 14: return createSerializationOption();
            case 15: return createOptionKey();
            case 16: return createNamespaceURIFormatter();
            default:
                throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
        }
    }

    @Override
    public Object createFromString(EDataType eDataType, String initialValue) {
        // Data-type IDs 17 to 31 each map to one parser. For example, ID 23 goes to
        // createPatternFromString and comes back as a compiled java.util.regex.Pattern. Any other
        // ID throws with the data type's name in the message.
        switch (eDataType.getClassifierID()) {
            case 17:
                return createOptionDataTypeFromString(eDataType, initialValue);
            case 18:
                return createLoadOptionKeyTypeFromString(eDataType, initialValue);
            case 19:
                return createSaveOptionKeyTypeFromString(eDataType, initialValue);
            case 20:
                return createEPackageDescriptorTypeFromString(eDataType, initialValue);
            case 21:
                return createResourceTypeFromString(eDataType, initialValue);
            case 22:
                return createObjectFromString(eDataType, initialValue);
            case 23:
                return createPatternFromString(eDataType, initialValue);
            case 24:
                return createVersionIdentifierFromString(eDataType, initialValue);
            case 25:
                return createURIFromString(eDataType, initialValue);
            case 26:
                return createVersionedEPackageExceptionFromString(eDataType, initialValue);
            case 27:
                return createEModelEvolutionExceptionFromString(eDataType, initialValue);
            case 28:
                return createResourceFactoryDescriptorFromString(eDataType, initialValue);
            case 29:
                return createMapFromString(eDataType, initialValue);
            case 30:
                return createMonitorFromString(eDataType, initialValue);
            case 31:
                return createEPackageEvolutionFactoryExceptionFromString(eDataType, initialValue);
            default:
                throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
        }
    }

    @Override
    public String convertToString(EDataType eDataType, Object instanceValue) {
        // Mirrors the createFromString switch ID for ID, so a value parsed for a given data type
        // is written back through the matching convert method.
        switch (eDataType.getClassifierID()) {
            case 17:
                return convertOptionDataTypeToString(eDataType, instanceValue);
            case 18:
                return convertLoadOptionKeyTypeToString(eDataType, instanceValue);
            case 19:
                return convertSaveOptionKeyTypeToString(eDataType, instanceValue);
            case 20:
                return convertEPackageDescriptorTypeToString(eDataType, instanceValue);
            case 21:
                return convertResourceTypeToString(eDataType, instanceValue);
            case 22:
                return convertObjectToString(eDataType, instanceValue);
            case 23:
                return convertPatternToString(eDataType, instanceValue);
            case 24:
                return convertVersionIdentifierToString(eDataType, instanceValue);
            case 25:
                return convertURIToString(eDataType, instanceValue);
            case 26:
                return convertVersionedEPackageExceptionToString(eDataType, instanceValue);
            case 27:
                return convertEModelEvolutionExceptionToString(eDataType, instanceValue);
            case 28:
                return convertResourceFactoryDescriptorToString(eDataType, instanceValue);
            case 29:
                return convertMapToString(eDataType, instanceValue);
            case 30:
                return convertMonitorToString(eDataType, instanceValue);
            case 31:
                return convertEPackageEvolutionFactoryExceptionToString(eDataType, instanceValue);
            default:
                throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
        }
    }

    /**
     * Like every typed create method below, this calls the Impl class's no-argument constructor
     * and returns the object typed as its interface.
     */
    public EModelEvolution createEModelEvolution() {
        EModelEvolutionImpl eModelEvolution = new EModelEvolutionImpl();
        return eModelEvolution;
    }

    public EModel createEModel() {
        EModelImpl eModel = new EModelImpl();
        return eModel;
    }

    public EPackageEvolution createEPackageEvolution() {
        EPackageEvolutionImpl ePackageEvolution = new EPackageEvolutionImpl();
        return ePackageEvolution;
    }

    public DynamicEPackageDescriptor createDynamicEPackageDescriptor() {
        DynamicEPackageDescriptorImpl dynamicEPackageDescriptor = new DynamicEPackageDescriptorImpl();
        return dynamicEPackageDescriptor;
    }

    public GeneratedEPackageDescriptor createGeneratedEPackageDescriptor() {
        GeneratedEPackageDescriptorImpl generatedEPackageDescriptor = new GeneratedEPackageDescriptorImpl();
        return generatedEPackageDescriptor;
    }

    public Migrator createMigrator() {
        MigratorImpl migrator = new MigratorImpl();
        return migrator;
    }

    public FixedContentHandlerDescriptor createFixedContentHandlerDescriptor() {
        FixedContentHandlerDescriptorImpl fixedContentHandlerDescriptor = new FixedContentHandlerDescriptorImpl();
        return fixedContentHandlerDescriptor;
    }

    public PatternContentHandlerDescriptor createPatternContentHandlerDescriptor() {
        PatternContentHandlerDescriptorImpl patternContentHandlerDescriptor = new PatternContentHandlerDescriptorImpl();
        return patternContentHandlerDescriptor;
    }

    public DynamicResourceDescriptor createDynamicResourceDescriptor() {
        DynamicResourceDescriptorImpl dynamicResourceDescriptor = new DynamicResourceDescriptorImpl();
        return dynamicResourceDescriptor;
    }

    public GeneratedResourceDescriptor createGeneratedResourceDescriptor() {
        GeneratedResourceDescriptorImpl generatedResourceDescriptor = new GeneratedResourceDescriptorImpl();
        return generatedResourceDescriptor;
    }

    public VersionedEPackage createVersionedEPackage() {
        VersionedEPackageImpl versionedEPackage = new VersionedEPackageImpl();
        return versionedEPackage;
    }

    public SerializationOption createSerializationOption() {
        SerializationOptionImpl serializationOption = new SerializationOptionImpl();
        return serializationOption;
    }

    public OptionKey createOptionKey() {
        OptionKeyImpl optionKey = new OptionKeyImpl();
        return optionKey;
    }

    public NamespaceURIFormatter createNamespaceURIFormatter() {
        NamespaceURIFormatterImpl namespaceURIFormatter = new NamespaceURIFormatterImpl();
        return namespaceURIFormatter;
    }

    /**
     * The enumeration is looked up by literal through get. If the string is not a literal of
     * OptionDataType, get returns null, and that becomes an IllegalArgumentException naming both
     * the rejected value and the data type.
     */
    public OptionDataType createOptionDataTypeFromString(EDataType eDataType, String initialValue) {
        OptionDataType result = OptionDataType.get(initialValue);
        if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
        return result;
    }

    public String convertOptionDataTypeToString(EDataType eDataType, Object instanceValue) {
        // A null value stays null instead of becoming text. Any other value is written as its
        // toString result, whatever the value's type.
        return instanceValue == null ? null : instanceValue.toString();
    }

    /**
     * Same literal lookup and rejection rule as the OptionDataType parser, here for
     * LoadOptionKeyType.
     */
    public LoadOptionKeyType createLoadOptionKeyTypeFromString(EDataType eDataType, String initialValue) {
        LoadOptionKeyType result = LoadOptionKeyType.get(initialValue);
        if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
        return result;
    }

    public String convertLoadOptionKeyTypeToString(EDataType eDataType, Object instanceValue) {
        return instanceValue == null ? null : instanceValue.toString();
    }

    /**
     * Same literal lookup and rejection rule, applied to SaveOptionKeyType.
     */
    public SaveOptionKeyType createSaveOptionKeyTypeFromString(EDataType eDataType, String initialValue) {
        SaveOptionKeyType result = SaveOptionKeyType.get(initialValue);
        if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
        return result;
    }

    public String convertSaveOptionKeyTypeToString(EDataType eDataType, Object instanceValue) {
        return instanceValue == null ? null : instanceValue.toString();
    }

    /**
     * Same literal lookup and rejection rule, applied to EPackageDescriptorType.
     */
    public EPackageDescriptorType createEPackageDescriptorTypeFromString(EDataType eDataType, String initialValue) {
        EPackageDescriptorType result = EPackageDescriptorType.get(initialValue);
        if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
        return result;
    }

    public String convertEPackageDescriptorTypeToString(EDataType eDataType, Object instanceValue) {
        return instanceValue == null ? null : instanceValue.toString();
    }

    /**
     * Same literal lookup and rejection rule, applied to ResourceType.
     */
    public ResourceType createResourceTypeFromString(EDataType eDataType, String initialValue) {
        ResourceType result = ResourceType.get(initialValue);
        if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
        return result;
    }

    public String convertResourceTypeToString(EDataType eDataType, Object instanceValue) {
        return instanceValue == null ? null : instanceValue.toString();
    }

    /**
     * Adds no logic of its own. It uses EFactoryImpl's generic conversion and passes the data type
     * so the default code can use it.
     */
    public Object createObjectFromString(EDataType eDataType, String initialValue) {
        return super.createFromString(eDataType, initialValue);
    }

    public String convertObjectToString(EDataType eDataType, Object instanceValue) {
        return super.convertToString(eDataType, instanceValue);
    }

    public Pattern createPatternFromString(EDataType eDataType, String initialValue) {
        // Skips the generic path and compiles the string directly. A malformed expression throws
        // PatternSyntaxException and a null string throws NullPointerException. Every call
        // compiles a new Pattern.
        return Pattern.compile(initialValue);
    }

    /**
     * The reverse direction does not call Pattern.pattern(); it uses the generic EFactoryImpl
     * conversion.
     */
    public String convertPatternToString(EDataType eDataType, Object instanceValue) {
        return super.convertToString(eDataType, instanceValue);
    }

    public VersionIdentifier createVersionIdentifierFromString(EDataType eDataType, String initialValue) {
        // The generic result is cast to VersionIdentifier, so a ClassCastException is thrown if
        // the default conversion yields some other type.
        return (VersionIdentifier) super.createFromString(eDataType, initialValue);
    }

    public String convertVersionIdentifierToString(EDataType eDataType, Object instanceValue) {
        return super.convertToString(eDataType, instanceValue);
    }

    public URI createURIFromString(EDataType eDataType, String initialValue) {
        // The result of the generic conversion is cast to URI. Conversion back to text also goes
        // through the generic path.
        return (URI) super.createFromString(eDataType, initialValue);
    }

    public String convertURIToString(EDataType eDataType, Object instanceValue) {
        return super.convertToString(eDataType, instanceValue);
    }

    /**
     * This and the other exception data types below are parsed the same way: generic conversion,
     * then a cast to the declared exception type.
     */
    public VersionedEPackageException createVersionedEPackageExceptionFromString(EDataType eDataType, String initialValue) {
        return (VersionedEPackageException) super.createFromString(eDataType, initialValue);
    }

    public String convertVersionedEPackageExceptionToString(EDataType eDataType, Object instanceValue) {
        return super.convertToString(eDataType, instanceValue);
    }

    public EModelEvolutionException createEModelEvolutionExceptionFromString(EDataType eDataType, String initialValue) {
        return (EModelEvolutionException) super.createFromString(eDataType, initialValue);
    }

    public String convertEModelEvolutionExceptionToString(EDataType eDataType, Object instanceValue) {
        return super.convertToString(eDataType, instanceValue);
    }

    /**
     * The generic result is cast to Resource.Factory.Descriptor. A different object type fails
     * here with ClassCastException.
     */
    public Resource.Factory.Descriptor createResourceFactoryDescriptorFromString(EDataType eDataType, String initialValue) {
        return (Resource.Factory.Descriptor) super.createFromString(eDataType, initialValue);
    }

    public String convertResourceFactoryDescriptorToString(EDataType eDataType, Object instanceValue) {
        return super.convertToString(eDataType, instanceValue);
    }

    /**
     * Unlike the other data types, this calls the single-argument overload, so the data type is
     * not passed on. The result is cast to a raw Map.
     */
    public Map createMapFromString(EDataType eDataType, String initialValue) {
        return (Map) super.createFromString(initialValue);
    }

    /**
     * Also uses the single-argument overload, matching createMapFromString, so both directions of
     * Map conversion ignore the data type.
     */
    public String convertMapToString(EDataType eDataType, Object instanceValue) {
        return super.convertToString(instanceValue);
    }

    /**
     * The generic result is cast to Monitor. Conversion back uses the same generic path with the
     * data type.
     */
    public Monitor createMonitorFromString(EDataType eDataType, String initialValue) {
        return (Monitor) super.createFromString(eDataType, initialValue);
    }

    public String convertMonitorToString(EDataType eDataType, Object instanceValue) {
        return super.convertToString(eDataType, instanceValue);
    }

    /**
     * Same generic conversion and cast as the other exception data types, here for
     * EPackageEvolutionFactoryException.
     */
    public EPackageEvolutionFactoryException createEPackageEvolutionFactoryExceptionFromString(EDataType eDataType, String initialValue) {
        return (EPackageEvolutionFactoryException) super.createFromString(eDataType, initialValue);
    }

    public String convertEPackageEvolutionFactoryExceptionToString(EDataType eDataType, Object instanceValue) {
        return super.convertToString(eDataType, instanceValue);
    }

    /**
     * Casts whatever package this factory instance is attached to. If it is attached to a package
     * that is not an EModelPackage, the cast fails.
     */
    public EModelPackage getEModelPackage() {
        return (EModelPackage) getEPackage();
    }

    /**
     * Static access that ignores any factory instance and always returns the
     * EModelPackage.eINSTANCE singleton, unlike getEModelPackage, which reads the package attached
     * to this instance.
     */
    @Deprecated
    public static EModelPackage getPackage() {
        return EModelPackage.eINSTANCE;
    }

}
