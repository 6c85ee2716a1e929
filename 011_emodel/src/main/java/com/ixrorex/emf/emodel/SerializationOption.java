package com.ixrorex.emf.emodel;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Serialization Option</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ixrorex.emf.emodel.SerializationOption#getKey <em>Key</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.SerializationOption#getValue <em>Value</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.SerializationOption#getValueObject <em>Value Object</em>}</li>
 * </ul>
 *
 * @see com.ixrorex.emf.emodel.EModelPackage#getSerializationOption()
 * @model
 * @generated
 */
public interface SerializationOption extends EObject {
	/**
	 * Returns the value of the '<em><b>Key</b></em>' attribute.
	 * The literals are from the enumeration
	 * {@link com.ixrorex.emf.emodel.OptionKey}. <!--
	 * begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Key</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Key</em>' attribute.
	 * @see com.ixrorex.emf.emodel.OptionKey
	 * @see #setKey(OptionKey)
	 * @see com.ixrorex.emf.emodel.EModelPackage#getSerializationOption_Key()
	 * @model
	 * @generated
	 */
	OptionKey getKey();

	/**
	 * Sets the value of the '{@link com.ixrorex.emf.emodel.SerializationOption#getKey <em>Key</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Key</em>' attribute.
	 * @see com.ixrorex.emf.emodel.OptionKey
	 * @see #getKey()
	 * @generated
	 */
	void setKey(OptionKey value);

	/**
	 * Returns the value of the '<em><b>Value</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Value</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Value</em>' attribute.
	 * @see #setValue(String)
	 * @see com.ixrorex.emf.emodel.EModelPackage#getSerializationOption_Value()
	 * @model
	 * @generated
	 */
	String getValue();

	/**
	 * Sets the value of the '{@link com.ixrorex.emf.emodel.SerializationOption#getValue <em>Value</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Value</em>' attribute.
	 * @see #getValue()
	 * @generated
	 */
	void setValue(String value);

	/**
	 * Returns the value of the '<em><b>Value Object</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Value Object</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Value Object</em>' attribute.
	 * @model transient="true" changeable="false"
	 * @generated
	 */
	Object getValueObject();

} // SerializationOption
