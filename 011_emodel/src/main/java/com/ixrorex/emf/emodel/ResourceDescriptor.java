package com.ixrorex.emf.emodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Resource Descriptor</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link ResourceDescriptor#getContentType <em>Content Type</em>}</li>
 *   <li>{@link ResourceDescriptor#getExtension <em>Extension</em>}</li>
 *   <li>{@link ResourceDescriptor#getFactoryDescriptor <em>Factory Descriptor</em>}</li>
 * </ul>
 *
 * @see com.ixrorex.emf.emodel.EModelPackage#getResourceDescriptor()
 * @model
 * @generated
 */
public interface ResourceDescriptor extends EObject {
	/**
	 * Returns the value of the '<em><b>Content Type</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Content Type</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Content Type</em>' attribute.
	 * @see #setContentType(String)
	 * @see com.ixrorex.emf.emodel.EModelPackage#getResourceDescriptor_ContentType()
	 * @model
	 * @generated
	 */
	String getContentType();

	/**
	 * Sets the value of the '{@link ResourceDescriptor#getContentType
	 * <em>Content Type</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Content Type</em>' attribute.
	 * @see #getContentType()
	 * @generated
	 */
	void setContentType(String value);

	/**
	 * Returns the value of the '<em><b>Extension</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Extension</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Extension</em>' attribute.
	 * @see #setExtension(String)
	 * @see com.ixrorex.emf.emodel.EModelPackage#getResourceDescriptor_Extension()
	 * @model
	 * @generated
	 */
	String getExtension();

	/**
	 * Sets the value of the '{@link ResourceDescriptor#getExtension
	 * <em>Extension</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Extension</em>' attribute.
	 * @see #getExtension()
	 * @generated
	 */
	void setExtension(String value);

	/**
	 * Returns the value of the '<em><b>Factory Descriptor</b></em>'
	 * attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Factory Descriptor</em>' attribute isn't
	 * clear, there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Factory Descriptor</em>' attribute.
	 * @see #isSetFactoryDescriptor()
	 * @see #unsetFactoryDescriptor()
	 * @see #setFactoryDescriptor(Resource.Factory.Descriptor)
	 * @see com.ixrorex.emf.emodel.EModelPackage#getResourceDescriptor_FactoryDescriptor()
	 * @model unsettable="true"
	 * @generated
	 */
	Resource.Factory.Descriptor getFactoryDescriptor();

	/**
	 * Sets the value of the '{@link ResourceDescriptor#getFactoryDescriptor
	 * <em>Factory Descriptor</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Factory Descriptor</em>'
	 *            attribute.
	 * @see #isSetFactoryDescriptor()
	 * @see #unsetFactoryDescriptor()
	 * @see #getFactoryDescriptor()
	 * @generated
	 */
	void setFactoryDescriptor(Resource.Factory.Descriptor value);

	/**
	 * Unsets the value of the '{@link ResourceDescriptor#getFactoryDescriptor
	 * <em>Factory Descriptor</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @see #isSetFactoryDescriptor()
	 * @see #getFactoryDescriptor()
	 * @see #setFactoryDescriptor(Resource.Factory.Descriptor)
	 * @generated
	 */
	void unsetFactoryDescriptor();

	/**
	 * Returns whether the value of the '
	 * {@link ResourceDescriptor#getFactoryDescriptor
	 * <em>Factory Descriptor</em>}' attribute is set. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return whether the value of the '<em>Factory Descriptor</em>'
	 *         attribute is set.
	 * @see #unsetFactoryDescriptor()
	 * @see #getFactoryDescriptor()
	 * @see #setFactoryDescriptor(Resource.Factory.Descriptor)
	 * @generated
	 */
	boolean isSetFactoryDescriptor();

	/**
	 * Returns the value of the '<em><b>EModel</b></em>' container
	 * reference. It is bidirectional and its opposite is '
	 * {@link com.ixrorex.emf.emodel.EModel#getResourceDescriptor
	 * <em>Resource Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>EModel</em>' container reference isn't
	 * clear, there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>EModel</em>' container reference.
	 * @see #setEModel(EModel)
	 * @see com.ixrorex.emf.emodel.EModelPackage#getResourceDescriptor_EModel()
	 * @see com.ixrorex.emf.emodel.EModel#getResourceDescriptor
	 * @model opposite="resourceDescriptor" transient="false"
	 * @generated
	 */
	EModel getEModel();

	/**
	 * Sets the value of the '{@link ResourceDescriptor#getEModel
	 * <em>EModel</em>}' container reference. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>EModel</em>' container
	 *            reference.
	 * @see #getEModel()
	 * @generated
	 */
	void setEModel(EModel value);

	/**
	 * Returns the value of the '<em><b>Serialization Options</b></em>'
	 * containment reference list. The list contents are of type
	 * {@link com.ixrorex.emf.emodel.SerializationOption}.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Serialization Options</em>' containment
	 * reference list isn't clear, there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Serialization Options</em>'
	 *         containment reference list.
	 * @see com.ixrorex.emf.emodel.EModelPackage#getResourceDescriptor_SerializationOptions()
	 * @model containment="true"
	 * @generated
	 */
	EList<SerializationOption> getSerializationOptions();

} // ResourceDescriptor
