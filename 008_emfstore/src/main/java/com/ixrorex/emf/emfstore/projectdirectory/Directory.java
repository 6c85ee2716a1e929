package com.ixrorex.emf.emfstore.projectdirectory;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A named directory holding subdirectories and elements.
 *
 * @model
 */
public interface Directory extends EObject {

	/**
	 * @model
	 */
	String getName();

	void setName(String value);

	/**
	 * @model opposite="parentDirectory" containment="true"
	 */
	EList<Directory> getSubdirectories();

	/**
	 * @model opposite="parentDirectory" containment="true"
	 */
	EList<Element> getElements();

	/**
	 * @return the directory holding this one, null for the root directory
	 * @model opposite="subdirectories" transient="false"
	 */
	Directory getParentDirectory();
}
