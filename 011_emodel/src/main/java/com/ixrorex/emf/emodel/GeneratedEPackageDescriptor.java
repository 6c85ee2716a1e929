package com.ixrorex.emf.emodel;

import org.eclipse.emf.common.util.URI;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Generated EPackage Descriptor</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ixrorex.emf.emodel.GeneratedEPackageDescriptor#getGenModelURI <em>genModelURI</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.GeneratedEPackageDescriptor#getPackageImplClassName <em>packageImplClassName</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.GeneratedEPackageDescriptor#getResourceFactoryImplClassName <em>resourceFactoryImplClassName</em>}</li>
 * </ul>
 * @see com.ixrorex.emf.emodel.EModelPackage#getGeneratedEPackageDescriptor()
 * @model
 * @generated
 */
public interface GeneratedEPackageDescriptor extends VersionedEPackageDescriptor {
	URI getGenModelURI();

	void setGenModelURI(URI value);

	String getPackageImplClassName();

	void setPackageImplClassName(String value);

	String getResourceFactoryImplClassName();

	void setResourceFactoryImplClassName(String value);

} // GeneratedEPackageDescriptor
