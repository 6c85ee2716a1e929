package com.ixrorex.emf.emodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * <!-- begin-user-doc -->
 * A representation of the literals of the enumeration '<em><b>Load Option Key Type</b></em>',
 * and utility methods for working with them.
 * Each literal is the value of the XMLResource option of the same name.
 * <!-- end-user-doc -->
 * @see com.ixrorex.emf.emodel.EModelPackage#getLoadOptionKeyType()
 * @model
 * @generated
 */
public enum LoadOptionKeyType implements Enumerator {
	OPTION_DOM_USE_NAMESPACES_IN_SCOPE(1, "OPTION_DOM_USE_NAMESPACES_IN_SCOPE", "DOM_USE_NAMESPACES_IN_SCOPE"),
	OPTION_LAX_FEATURE_PROCESSING(2, "OPTION_LAX_FEATURE_PROCESSING", "LAX_FEATURE_PROCESSING"),
	OPTION_RECORD_ANY_TYPE_NAMESPACE_DECLARATIONS(3, "OPTION_RECORD_ANY_TYPE_NAMESPACE_DECLARATIONS", "RECORD_ANY_TYPE_NAMESPACE_DECLARATIONS"),
	OPTION_RECORD_UNKNOWN_FEATURE(4, "OPTION_RECORD_UNKNOWN_FEATURE", "RECORD_UNKNOWN_FEATURE"),
	OPTION_USE_ENCODED_ATTRIBUTE_STYLE(5, "OPTION_USE_ENCODED_ATTRIBUTE_STYLE", "USE_ENCODED_ATTRIBUTE_STYLE"),
	OPTION_USE_LEXICAL_HANDLER(6, "OPTION_USE_LEXICAL_HANDLER", "USE_LEXICAL_HANDLER"),
	OPTION_DEFER_ATTACHMENT(7, "OPTION_DEFER_ATTACHMENT", "DEFER_ATTACHMENT"),
	OPTION_DEFER_IDREF_RESOLUTION(8, "OPTION_DEFER_IDREF_RESOLUTION", "DEFER_IDREF_RESOLUTION"),
	OPTION_USE_DEPRECATED_METHODS(9, "OPTION_USE_DEPRECATED_METHODS", "USE_DEPRECATED_METHODS"),
	OPTION_DISABLE_NOTIFY(10, "OPTION_DISABLE_NOTIFY", "DISABLE_NOTIFY");

	public static final int OPTION_DOM_USE_NAMESPACES_IN_SCOPE_VALUE = 1;

	public static final int OPTION_LAX_FEATURE_PROCESSING_VALUE = 2;

	public static final int OPTION_RECORD_ANY_TYPE_NAMESPACE_DECLARATIONS_VALUE = 3;

	public static final int OPTION_RECORD_UNKNOWN_FEATURE_VALUE = 4;

	public static final int OPTION_USE_ENCODED_ATTRIBUTE_STYLE_VALUE = 5;

	public static final int OPTION_USE_LEXICAL_HANDLER_VALUE = 6;

	public static final int OPTION_DEFER_ATTACHMENT_VALUE = 7;

	public static final int OPTION_DEFER_IDREF_RESOLUTION_VALUE = 8;

	public static final int OPTION_USE_DEPRECATED_METHODS_VALUE = 9;

	public static final int OPTION_DISABLE_NOTIFY_VALUE = 10;

	private static final LoadOptionKeyType[] VALUES_ARRAY = new LoadOptionKeyType[] {
		OPTION_DOM_USE_NAMESPACES_IN_SCOPE,
		OPTION_LAX_FEATURE_PROCESSING,
		OPTION_RECORD_ANY_TYPE_NAMESPACE_DECLARATIONS,
		OPTION_RECORD_UNKNOWN_FEATURE,
		OPTION_USE_ENCODED_ATTRIBUTE_STYLE,
		OPTION_USE_LEXICAL_HANDLER,
		OPTION_DEFER_ATTACHMENT,
		OPTION_DEFER_IDREF_RESOLUTION,
		OPTION_USE_DEPRECATED_METHODS,
		OPTION_DISABLE_NOTIFY,
	};
	public static final List<LoadOptionKeyType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));
	public static LoadOptionKeyType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			LoadOptionKeyType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static LoadOptionKeyType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			LoadOptionKeyType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static LoadOptionKeyType get(int value) {
		switch (value) {
			case OPTION_DOM_USE_NAMESPACES_IN_SCOPE_VALUE: return OPTION_DOM_USE_NAMESPACES_IN_SCOPE;
			case OPTION_LAX_FEATURE_PROCESSING_VALUE: return OPTION_LAX_FEATURE_PROCESSING;
			case OPTION_RECORD_ANY_TYPE_NAMESPACE_DECLARATIONS_VALUE: return OPTION_RECORD_ANY_TYPE_NAMESPACE_DECLARATIONS;
			case OPTION_RECORD_UNKNOWN_FEATURE_VALUE: return OPTION_RECORD_UNKNOWN_FEATURE;
			case OPTION_USE_ENCODED_ATTRIBUTE_STYLE_VALUE: return OPTION_USE_ENCODED_ATTRIBUTE_STYLE;
			case OPTION_USE_LEXICAL_HANDLER_VALUE: return OPTION_USE_LEXICAL_HANDLER;
			case OPTION_DEFER_ATTACHMENT_VALUE: return OPTION_DEFER_ATTACHMENT;
			case OPTION_DEFER_IDREF_RESOLUTION_VALUE: return OPTION_DEFER_IDREF_RESOLUTION;
			case OPTION_USE_DEPRECATED_METHODS_VALUE: return OPTION_USE_DEPRECATED_METHODS;
			case OPTION_DISABLE_NOTIFY_VALUE: return OPTION_DISABLE_NOTIFY;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private LoadOptionKeyType(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public String getLiteral() {
		return literal;
	}

	@Override
	public String toString() {
		return literal;
	}

} //LoadOptionKeyType
