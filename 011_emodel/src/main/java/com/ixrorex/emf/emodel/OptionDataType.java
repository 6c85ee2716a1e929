package com.ixrorex.emf.emodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * <!-- begin-user-doc -->
 * A representation of the literals of the enumeration '<em><b>Option Data Type</b></em>',
 * and utility methods for working with them.
 * <!-- end-user-doc -->
 * @see com.ixrorex.emf.emodel.EModelPackage#getOptionDataType()
 * @model
 * @generated
 */
public enum OptionDataType implements Enumerator {
	BOOLEAN(0, "BOOLEAN", "BOOLEAN"),
	STRING(1, "STRING", "STRING"),
	INTEGER(2, "INTEGER", "INTEGER");

	public static final int BOOLEAN_VALUE = 0;

	public static final int STRING_VALUE = 1;

	public static final int INTEGER_VALUE = 2;

	private static final OptionDataType[] VALUES_ARRAY = new OptionDataType[] {
		BOOLEAN,
		STRING,
		INTEGER,
	};
	public static final List<OptionDataType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));
	public static OptionDataType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			OptionDataType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static OptionDataType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			OptionDataType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static OptionDataType get(int value) {
		switch (value) {
			case BOOLEAN_VALUE: return BOOLEAN;
			case STRING_VALUE: return STRING;
			case INTEGER_VALUE: return INTEGER;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private OptionDataType(int value, String name, String literal) {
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

} //OptionDataType
