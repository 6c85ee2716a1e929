/*
 * Makes the model's objects: create maps a class's classifier ID to its typed creator, and each
 * creator builds the matching dynamic implementation.
 */
package com.ixrorex.emf.emfstore.projectdirectory.impl;

import com.ixrorex.emf.emfstore.projectdirectory.Directory;
import com.ixrorex.emf.emfstore.projectdirectory.Element;
import com.ixrorex.emf.emfstore.projectdirectory.ProjectDirectory;
import com.ixrorex.emf.emfstore.projectdirectory.ProjectDirectoryFactory;
import com.ixrorex.emf.emfstore.projectdirectory.ProjectDirectoryPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * The factory of the project directory model.
 */
public class ProjectDirectoryFactoryImpl extends EFactoryImpl implements ProjectDirectoryFactory {

	/**
	 * EMF calls create, for example while loading a resource, to make an object from its EClass.
	 */
	@Override
	public EObject create(EClass eClass) {
		// The IDs match the package constants because the package creates its classes with those
		// IDs.
		switch (eClass.getClassifierID()) {
		case ProjectDirectoryPackage.PROJECT_DIRECTORY:
			return createProjectDirectory();
		case ProjectDirectoryPackage.DIRECTORY:
			return createDirectory();
		case ProjectDirectoryPackage.ELEMENT:
			return createElement();
		default:
			// A classifier ID other than the three ends up here and is refused.
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	public ProjectDirectory createProjectDirectory() {
		return new ProjectDirectoryImpl();
	}

	public Directory createDirectory() {
		return new DirectoryImpl();
	}

	public Element createElement() {
		return new ElementImpl();
	}
}
