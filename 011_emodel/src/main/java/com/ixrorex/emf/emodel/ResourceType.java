package com.ixrorex.emf.emodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * <!-- begin-user-doc -->
 * A representation of the literals of the enumeration '<em><b>Resource Type</b></em>',
 * and utility methods for working with them.
 * <!-- end-user-doc -->
 * @see com.ixrorex.emf.emodel.EModelPackage#getResourceType()
 * @model
 * @generated
 */
public enum ResourceType implements Enumerator {
	XML(0, "XML", "XML"),
	XMI(1, "XMI", "XMI");

	public static final int XML_VALUE = 0;

	public static final int XMI_VALUE = 1;

	private static final ResourceType[] VALUES_ARRAY = new ResourceType[] {
		XML,
		XMI,
	};
	public static final List<ResourceType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));
	public static ResourceType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ResourceType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static ResourceType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ResourceType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static ResourceType get(int value) {
		switch (value) {
			case XML_VALUE: return XML;
			case XMI_VALUE: return XMI;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private ResourceType(int value, String name, String literal) {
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

} //ResourceType
