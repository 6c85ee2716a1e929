package com.ixrorex.emf.emfstore.projectdirectory;

import org.eclipse.emf.ecore.EObject;

/**
 * The root object of the project directory of an EMFStore project: the tree of directories and elements that
 * locates the documents stored in the project.
 *
 * @model
 */
public interface ProjectDirectory extends EObject {

	/**
	 * @model containment="true"
	 */
	Directory getRootDirectory();

	void setRootDirectory(Directory value);
}
