package com.ixrorex.emf.emodel;

import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Namespace URI Formatter</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ixrorex.emf.emodel.NamespaceURIFormatter#getNsURIFormat <em>nsURIFormat</em>}</li>
 * </ul>
 * @see com.ixrorex.emf.emodel.EModelPackage#getNamespaceURIFormatter()
 * @model
 * @generated
 */
public interface NamespaceURIFormatter extends EObject {
	String getNsURIFormat();

	void setNsURIFormat(String value);

	/**
	 * Formats the nsURI of a package version with {@link #getNsURIFormat()}.
	 * @model exceptions="VersionedEPackageException"
	 * @generated
	 */
	URI formatURI(String schemeAndHost, VersionIdentifier versionId, String packageId) throws VersionedEPackageException;

} // NamespaceURIFormatter
