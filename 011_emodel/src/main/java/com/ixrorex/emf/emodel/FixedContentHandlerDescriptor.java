package com.ixrorex.emf.emodel;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Fixed Content Handler Descriptor</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ixrorex.emf.emodel.FixedContentHandlerDescriptor#getNsURI <em>nsURI</em>}</li>
 * </ul>
 * @see com.ixrorex.emf.emodel.EModelPackage#getFixedContentHandlerDescriptor()
 * @model
 * @generated
 */
public interface FixedContentHandlerDescriptor extends ContentHandlerDescriptor {
	String getNsURI();

	void setNsURI(String value);

} // FixedContentHandlerDescriptor
