package com.ixrorex.emf.emodel;

import org.eclipse.emf.common.util.URI;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Dynamic EPackage Descriptor</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ixrorex.emf.emodel.DynamicEPackageDescriptor#getEcoreFileURI <em>ecoreFileURI</em>}</li>
 * </ul>
 * @see com.ixrorex.emf.emodel.EModelPackage#getDynamicEPackageDescriptor()
 * @model
 * @generated
 */
public interface DynamicEPackageDescriptor extends VersionedEPackageDescriptor {
	URI getEcoreFileURI();

	void setEcoreFileURI(URI value);

} // DynamicEPackageDescriptor
