package com.ixrorex.emf.emodel;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Dynamic Resource Descriptor</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ixrorex.emf.emodel.DynamicResourceDescriptor#getType <em>type</em>}</li>
 * </ul>
 * @see com.ixrorex.emf.emodel.EModelPackage#getDynamicResourceDescriptor()
 * @model
 * @generated
 */
public interface DynamicResourceDescriptor extends ResourceDescriptor {
	ResourceType getType();

	void setType(ResourceType value);

} // DynamicResourceDescriptor
