/*
 * Records one link in a model: a referencing object, one of its EReferences and the referenced
 * object. Construction is refused unless that link exists at that moment. getDescription renders
 * the link as readable text, using labels from an EMF.Edit adapter factory, and equals compares
 * the three parts by identity.
 */
package com.ixrorex.emf.editoradapter.ri.deletion;

import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.AdapterFactoryItemDelegator;

public class EObjectReferenceDescriptor  {
	private EObject referencingEObject;
	private EObject referencedEObject;
	private EReference eReference;

	public EObjectReferenceDescriptor(EObject referencingEObject,
			EObject referencedEObject, EReference eReference)
			throws IllegalArgumentException {
		this.referencingEObject = referencingEObject;
		this.referencedEObject = referencedEObject;
		this.eReference = eReference;
		// Runs once all fields are set because it reads each of them; any failure throws, so no
		// descriptor is returned for a missing link.
		checkValidation();
	}

	public void checkValidation() throws IllegalArgumentException {
		if (referencingEObject == null) {
			throw new IllegalArgumentException("Referencing EObject is null");
		}

		EClass referencingEObjectEClass = referencingEObject.eClass();

		if (eReference == null) {
			throw new IllegalArgumentException("Reference feature is null");
		}

		// getEAllReferences includes inherited references, so supertype features pass, while an
		// EAttribute never appears, which the second half of the message covers.
		if (!referencingEObjectEClass.getEAllReferences().contains(eReference)) {
			throw new IllegalArgumentException(
					"Reference feature not part of referencing object eClass or "
							+ "the feature specified in the constructor is not a reference");
		}

		if (eReference.isMany()) {
			if (referencedEObject == null) {
				throw new IllegalArgumentException("Referenced EObject is null");
			}
			// Here eGet returns the list of targets, so the check is membership rather than
			// equality.
			List<?> referenceList = (List<?>) referencingEObject
					.eGet(eReference);
			if (!referenceList.contains(referencedEObject)) {
				throw new IllegalArgumentException(
						"Referencing object does not reference the object passed in to the constructor as the referenced object");
			}
		} else {
			// A null target skips the comparison, so any single-valued reference is accepted with
			// it; otherwise the current value must be that very instance.
			if ((referencedEObject != null) && (referencingEObject.eGet(eReference)!=referencedEObject)) {
				throw new IllegalArgumentException(
						"Referencing object does not reference the object passed in to the constructor as the referenced object");
			}
		}

	}

	public EObject getReferencedEObject() {
		return referencedEObject;
	}

	public EStructuralFeature getEReference() {
		return eReference;
	}

	public EObject getReferencingEObject() {
		return referencingEObject;
	}

	public String getDescription(AdapterFactory adapterFactory) {

		AdapterFactoryItemDelegator delegator = new AdapterFactoryItemDelegator(
				adapterFactory);
		String eObjectName = delegator.getText(referencedEObject);

		String referencingEObjectName = delegator
				.getText(referencingEObject);
		String featureName = eReference.getName();
		String eObjectClassName;
		// A null target, possible only for single-valued references, is written as null.
		if (referencedEObject != null) {
			eObjectClassName = referencedEObject.eClass().getName();
		} else {
			eObjectClassName = "null";
		}

		String referencingEObjectClassName =  referencingEObject.eClass()
				.getName();
		String multiplicity;
		if (eReference.isMany()) {
			multiplicity = "multi-valued";
		} else {
			multiplicity = "single-valued";
		}

		// For example, a many-valued reference items from Library 'City' to Book 'Guide' gives:
		// multi-valued reference to Book 'Guide' referenced in attribute 'items' in Library
		// 'City'.
		String description = new StringBuilder().append(multiplicity).append(" reference to ")
				.append(eObjectClassName).append(" '").append(eObjectName).append(
						"' referenced in attribute '").append(featureName).append("' in ").append(
								referencingEObjectClassName).append(" '").append(referencingEObjectName)
				.append("'").toString();
		return description;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof EObjectReferenceDescriptor) {
			EObjectReferenceDescriptor referenceDescriptor = (EObjectReferenceDescriptor) obj;
			boolean isEqual = (referencingEObject == referenceDescriptor
					.getReferencingEObject())
					&& (referencedEObject == referenceDescriptor
							.getReferencedEObject())
					&& (eReference == referenceDescriptor.getEReference());
			return isEqual;
		}
		return false;
	}

}
