package com.ixrorex.emf.emodel.util;

import com.ixrorex.emf.emodel.ContentHandlerDescriptor;
import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.DynamicResourceDescriptor;
import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.EModelPackage;
import com.ixrorex.emf.emodel.EPackageEvolution;
import com.ixrorex.emf.emodel.FixedContentHandlerDescriptor;
import com.ixrorex.emf.emodel.GeneratedEPackageDescriptor;
import com.ixrorex.emf.emodel.GeneratedResourceDescriptor;
import com.ixrorex.emf.emodel.Migrator;
import com.ixrorex.emf.emodel.NamespaceURIFormatter;
import com.ixrorex.emf.emodel.OptionKey;
import com.ixrorex.emf.emodel.PatternContentHandlerDescriptor;
import com.ixrorex.emf.emodel.ResourceDescriptor;
import com.ixrorex.emf.emodel.SerializationOption;
import com.ixrorex.emf.emodel.VersionedEPackageDescriptor;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * <!-- begin-user-doc -->
 * The <b>Switch</b> for the model's inheritance hierarchy.
 * It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object
 * and proceeding up the inheritance hierarchy
 * until a non-null result is returned,
 * which is the result of the switch.
 * <!-- end-user-doc -->
 *
 * @see com.ixrorex.emf.emodel.EModelPackage
 */
public class EModelSwitch<T> extends Switch<T> {
	/**
	 * The cached model package
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 */
	protected static EModelPackage modelPackage;

	/**
	 * Creates an instance of the switch.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 */
	public EModelSwitch() {
		if (modelPackage == null) {
			modelPackage = EModelPackage.eINSTANCE;
		}
	}

	/**
	 * Checks whether this is a switch for the given package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @param ePackage the package in question.
	 * @return whether this is a switch for the given package.
	 */
	@Override
	protected boolean isSwitchFor(EPackage ePackage) {
		if (ePackage == modelPackage) {
			return true;
		}
		return false;
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 */
	@Override
	protected T doSwitch(int classifierID, EObject theEObject) {
		switch (classifierID) {
			case 0: {
				EModelEvolution eModelEvolution = (EModelEvolution) theEObject;
				T result = caseEModelEvolution(eModelEvolution);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 1: {
				EModel eModel = (EModel) theEObject;
				T result = caseEModel(eModel);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 2: {
				EPackageEvolution ePackageEvolution = (EPackageEvolution) theEObject;
				T result = caseEPackageEvolution(ePackageEvolution);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 3: {
				VersionedEPackageDescriptor versionedEPackageDescriptor = (VersionedEPackageDescriptor) theEObject;
				T result = caseVersionedEPackageDescriptor(versionedEPackageDescriptor);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 4: {
				DynamicEPackageDescriptor dynamicEPackageDescriptor = (DynamicEPackageDescriptor) theEObject;
				T result = caseDynamicEPackageDescriptor(dynamicEPackageDescriptor);
				if (result == null) result = caseVersionedEPackageDescriptor(dynamicEPackageDescriptor);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 5: {
				GeneratedEPackageDescriptor generatedEPackageDescriptor = (GeneratedEPackageDescriptor) theEObject;
				T result = caseGeneratedEPackageDescriptor(generatedEPackageDescriptor);
				if (result == null) result = caseVersionedEPackageDescriptor(generatedEPackageDescriptor);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 6: {
				Migrator migrator = (Migrator) theEObject;
				T result = caseMigrator(migrator);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 7: {
				ContentHandlerDescriptor contentHandlerDescriptor = (ContentHandlerDescriptor) theEObject;
				T result = caseContentHandlerDescriptor(contentHandlerDescriptor);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 8: {
				FixedContentHandlerDescriptor fixedContentHandlerDescriptor = (FixedContentHandlerDescriptor) theEObject;
				T result = caseFixedContentHandlerDescriptor(fixedContentHandlerDescriptor);
				if (result == null) result = caseContentHandlerDescriptor(fixedContentHandlerDescriptor);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 9: {
				PatternContentHandlerDescriptor patternContentHandlerDescriptor = (PatternContentHandlerDescriptor) theEObject;
				T result = casePatternContentHandlerDescriptor(patternContentHandlerDescriptor);
				if (result == null) result = caseContentHandlerDescriptor(patternContentHandlerDescriptor);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 10: {
				ResourceDescriptor resourceDescriptor = (ResourceDescriptor) theEObject;
				T result = caseResourceDescriptor(resourceDescriptor);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 11: {
				DynamicResourceDescriptor dynamicResourceDescriptor = (DynamicResourceDescriptor) theEObject;
				T result = caseDynamicResourceDescriptor(dynamicResourceDescriptor);
				if (result == null) result = caseResourceDescriptor(dynamicResourceDescriptor);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 12: {
				GeneratedResourceDescriptor generatedResourceDescriptor = (GeneratedResourceDescriptor) theEObject;
				T result = caseGeneratedResourceDescriptor(generatedResourceDescriptor);
				if (result == null) result = caseResourceDescriptor(generatedResourceDescriptor);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 13: {
				SerializationOption serializationOption = (SerializationOption) theEObject;
				T result = caseSerializationOption(serializationOption);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 14: {
				OptionKey optionKey = (OptionKey) theEObject;
				T result = caseOptionKey(optionKey);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 15: {
				NamespaceURIFormatter namespaceURIFormatter = (NamespaceURIFormatter) theEObject;
				T result = caseNamespaceURIFormatter(namespaceURIFormatter);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			default:
				return defaultCase(theEObject);
		}
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>EModel Evolution</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 *
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>EModel Evolution</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public T caseEModelEvolution(EModelEvolution object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>EModel</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 *
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>EModel</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public T caseEModel(EModel object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>EPackage Evolution</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 *
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>EPackage Evolution</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public T caseEPackageEvolution(EPackageEvolution object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Versioned EPackage Descriptor</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 *
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Versioned EPackage Descriptor</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public T caseVersionedEPackageDescriptor(VersionedEPackageDescriptor object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Dynamic EPackage Descriptor</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 *
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Dynamic EPackage Descriptor</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public T caseDynamicEPackageDescriptor(DynamicEPackageDescriptor object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Generated EPackage Descriptor</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 *
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Generated EPackage Descriptor</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public T caseGeneratedEPackageDescriptor(GeneratedEPackageDescriptor object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Migrator</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 *
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Migrator</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public T caseMigrator(Migrator object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Content Handler Descriptor</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 *
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Content Handler Descriptor</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public T caseContentHandlerDescriptor(ContentHandlerDescriptor object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Fixed Content Handler Descriptor</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 *
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Fixed Content Handler Descriptor</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public T caseFixedContentHandlerDescriptor(FixedContentHandlerDescriptor object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Pattern Content Handler Descriptor</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 *
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Pattern Content Handler Descriptor</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public T casePatternContentHandlerDescriptor(PatternContentHandlerDescriptor object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Resource Descriptor</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 *
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Resource Descriptor</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public T caseResourceDescriptor(ResourceDescriptor object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Dynamic Resource Descriptor</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 *
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Dynamic Resource Descriptor</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public T caseDynamicResourceDescriptor(DynamicResourceDescriptor object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Generated Resource Descriptor</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 *
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Generated Resource Descriptor</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public T caseGeneratedResourceDescriptor(GeneratedResourceDescriptor object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Serialization Option</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 *
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Serialization Option</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public T caseSerializationOption(SerializationOption object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Option Key</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 *
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Option Key</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public T caseOptionKey(OptionKey object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Namespace URI Formatter</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 *
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Namespace URI Formatter</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public T caseNamespaceURIFormatter(NamespaceURIFormatter object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch, but this is the last case anyway.
	 * <!-- end-user-doc -->
	 *
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	@Override
	public T defaultCase(EObject object) {
		return null;
	}

}//EModelSwitch
