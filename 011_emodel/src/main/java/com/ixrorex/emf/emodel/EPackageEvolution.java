package com.ixrorex.emf.emodel;

import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>EPackage Evolution</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ixrorex.emf.emodel.EPackageEvolution#getPackageId <em>packageId</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.EPackageEvolution#getDynamicEPackageDescriptors <em>dynamicEPackageDescriptors</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.EPackageEvolution#getGeneratedEPackageDescriptors <em>generatedEPackageDescriptors</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.EPackageEvolution#getNsURIFormatter <em>nsURIFormatter</em>}</li>
 * </ul>
 * @see com.ixrorex.emf.emodel.EModelPackage#getEPackageEvolution()
 * @model
 * @generated
 */
public interface EPackageEvolution extends EObject {
	String getPackageId();

	void setPackageId(String value);

	EList<DynamicEPackageDescriptor> getDynamicEPackageDescriptors();

	EList<GeneratedEPackageDescriptor> getGeneratedEPackageDescriptors();

	NamespaceURIFormatter getNsURIFormatter();

	void setNsURIFormatter(NamespaceURIFormatter value);

	/**
	 * Finds the descriptor of the given type and version.
	 * @model exceptions="VersionedEPackageException"
	 * @generated
	 */
	VersionedEPackageDescriptor findEPackageDescriptor(VersionIdentifier versionId, EPackageDescriptorType ePackageDescriptorType) throws VersionedEPackageException;

} // EPackageEvolution
