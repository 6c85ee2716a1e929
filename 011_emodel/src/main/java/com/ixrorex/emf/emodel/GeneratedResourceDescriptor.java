package com.ixrorex.emf.emodel;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Generated Resource Descriptor</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ixrorex.emf.emodel.GeneratedResourceDescriptor#getResourceFactoryClassName <em>resourceFactoryClassName</em>}</li>
 * </ul>
 * @see com.ixrorex.emf.emodel.EModelPackage#getGeneratedResourceDescriptor()
 * @model
 * @generated
 */
public interface GeneratedResourceDescriptor extends ResourceDescriptor {
	String getResourceFactoryClassName();

} // GeneratedResourceDescriptor
