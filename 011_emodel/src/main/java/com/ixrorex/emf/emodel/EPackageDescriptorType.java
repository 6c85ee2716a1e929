package com.ixrorex.emf.emodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * <!-- begin-user-doc -->
 * A representation of the literals of the enumeration '<em><b>EPackage Descriptor Type</b></em>',
 * and utility methods for working with them.
 * <!-- end-user-doc -->
 * @see com.ixrorex.emf.emodel.EModelPackage#getEPackageDescriptorType()
 * @model
 * @generated
 */
public enum EPackageDescriptorType implements Enumerator {
	DYNAMIC(0, "DYNAMIC", "DYNAMIC"),
	GENERATED(1, "GENERATED", "GENERATED");

	public static final int DYNAMIC_VALUE = 0;

	public static final int GENERATED_VALUE = 1;

	private static final EPackageDescriptorType[] VALUES_ARRAY = new EPackageDescriptorType[] {
		DYNAMIC,
		GENERATED,
	};
	public static final List<EPackageDescriptorType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));
	public static EPackageDescriptorType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			EPackageDescriptorType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static EPackageDescriptorType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			EPackageDescriptorType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static EPackageDescriptorType get(int value) {
		switch (value) {
			case DYNAMIC_VALUE: return DYNAMIC;
			case GENERATED_VALUE: return GENERATED;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private EPackageDescriptorType(int value, String name, String literal) {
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

} //EPackageDescriptorType
