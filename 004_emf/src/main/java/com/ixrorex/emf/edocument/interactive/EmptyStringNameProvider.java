/*
 * Supplies a name provider whose getName returns the empty string for every object it is given.
 */
package com.ixrorex.emf.edocument.interactive;

import org.eclipse.emf.ecore.EObject;

public class EmptyStringNameProvider<T extends EObject> implements INameProvider<T> {

	@Override
	public String getName(T eObject) {
		return "";
	}

}
