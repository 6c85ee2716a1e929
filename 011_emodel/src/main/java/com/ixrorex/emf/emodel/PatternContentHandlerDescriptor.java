package com.ixrorex.emf.emodel;

import java.util.regex.Pattern;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Pattern Content Handler Descriptor</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ixrorex.emf.emodel.PatternContentHandlerDescriptor#getNsURIPattern <em>nsURIPattern</em>}</li>
 * </ul>
 * @see com.ixrorex.emf.emodel.EModelPackage#getPatternContentHandlerDescriptor()
 * @model
 * @generated
 */
public interface PatternContentHandlerDescriptor extends ContentHandlerDescriptor {
	Pattern getNsURIPattern();

	void setNsURIPattern(Pattern value);

} // PatternContentHandlerDescriptor
