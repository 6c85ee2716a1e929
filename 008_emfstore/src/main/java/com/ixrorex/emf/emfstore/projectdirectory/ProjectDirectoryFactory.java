/*
 * Creates the three classes of the project directory model; eINSTANCE is taken from the package,
 * so first use of it also initializes the package.
 */
package com.ixrorex.emf.emfstore.projectdirectory;

import org.eclipse.emf.ecore.EFactory;

/**
 * The factory of the project directory model.
 */
public interface ProjectDirectoryFactory extends EFactory {

	ProjectDirectoryFactory eINSTANCE = (ProjectDirectoryFactory) ProjectDirectoryPackage.eINSTANCE.getEFactoryInstance();

	ProjectDirectory createProjectDirectory();

	Directory createDirectory();

	Element createElement();
}
