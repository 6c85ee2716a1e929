/*
 * Declares a way to derive a display name from an EObject of type T.
 */
package com.ixrorex.emf.edocument.interactive;

import org.eclipse.emf.ecore.EObject;

public interface INameProvider<T extends EObject> {

	public String getName(T eObject);


}
