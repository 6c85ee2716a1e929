package com.ixrorex.emf.emodel;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Option Key</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ixrorex.emf.emodel.OptionKey#getName <em>name</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.OptionKey#getLiteral <em>literal</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.OptionKey#getDataType <em>dataType</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.OptionKey#isLoadOption <em>loadOption</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.OptionKey#isSaveOption <em>saveOption</em>}</li>
 * </ul>
 * @see com.ixrorex.emf.emodel.EModelPackage#getOptionKey()
 * @model
 * @generated
 */
public interface OptionKey extends EObject {
	String getName();

	void setName(String value);

	String getLiteral();

	void setLiteral(String value);

	OptionDataType getDataType();

	void setDataType(OptionDataType value);

	boolean isLoadOption();

	void setLoadOption(boolean value);

	boolean isSaveOption();

	void setSaveOption(boolean value);

} // OptionKey
