package com.ixrorex.emf.emodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Content Handler Descriptor</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ixrorex.emf.emodel.ContentHandlerDescriptor#getId <em>id</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.ContentHandlerDescriptor#getHandledFileExtensions <em>handledFileExtensions</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.ContentHandlerDescriptor#getXmlResourceType <em>xmlResourceType</em>}</li>
 * </ul>
 * @see com.ixrorex.emf.emodel.EModelPackage#getContentHandlerDescriptor()
 * @model abstract="true"
 * @generated
 */
public interface ContentHandlerDescriptor extends EObject {
	String getId();

	void setId(String value);

	EList<String> getHandledFileExtensions();

	ResourceType getXmlResourceType();

	void setXmlResourceType(ResourceType value);

} // ContentHandlerDescriptor
