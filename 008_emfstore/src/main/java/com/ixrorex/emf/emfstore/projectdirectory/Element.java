package com.ixrorex.emf.emfstore.projectdirectory;

import org.eclipse.emf.ecore.EObject;

/**
 * A named entry of a directory holding one document: the root object of the document's model.
 *
 * @model
 */
public interface Element extends EObject {

	/**
	 * @model
	 */
	String getName();

	void setName(String value);

	/**
	 * @model opposite="elements" transient="false"
	 */
	Directory getParentDirectory();

	/**
	 * @model containment="true"
	 */
	EObject getModelElement();

	void setModelElement(EObject value);
}
