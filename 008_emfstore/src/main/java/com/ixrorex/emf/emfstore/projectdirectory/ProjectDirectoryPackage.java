/*
 * Names the project directory model's classes and features and holds the IDs that tie them
 * together. Classifier IDs pick the class in the factory's create switch, and each feature ID is
 * the feature's position in its class's feature list, which the package getters use.
 */
package com.ixrorex.emf.emfstore.projectdirectory;

import com.ixrorex.emf.emfstore.projectdirectory.impl.ProjectDirectoryPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The package of the project directory model.
 */
public interface ProjectDirectoryPackage extends EPackage {

	String eNAME = "projectdirectory";

	String eNS_URI = "http://ixrorex.com/emfstore/projectdirectory/1.0.0";

	String eNS_PREFIX = "projectdirectory";

	/**
	 * init returns the package already registered under eNS_URI, or builds and registers one.
	 */
	ProjectDirectoryPackage eINSTANCE = ProjectDirectoryPackageImpl.init();

	int PROJECT_DIRECTORY = 0;

	/**
	 * Feature IDs restart at 0 for each class.
	 */
	int PROJECT_DIRECTORY__ROOT_DIRECTORY = 0;

	int DIRECTORY = 1;

	int DIRECTORY__NAME = 0;

	int DIRECTORY__SUBDIRECTORIES = 1;

	int DIRECTORY__ELEMENTS = 2;

	int DIRECTORY__PARENT_DIRECTORY = 3;

	int ELEMENT = 2;

	int ELEMENT__NAME = 0;

	int ELEMENT__PARENT_DIRECTORY = 1;

	int ELEMENT__MODEL_ELEMENT = 2;

	EClass getProjectDirectory();

	EReference getProjectDirectory_RootDirectory();

	EClass getDirectory();

	EAttribute getDirectory_Name();

	EReference getDirectory_Subdirectories();

	EReference getDirectory_Elements();

	EReference getDirectory_ParentDirectory();

	EClass getElement();

	EAttribute getElement_Name();

	EReference getElement_ParentDirectory();

	EReference getElement_ModelElement();

	ProjectDirectoryFactory getProjectDirectoryFactory();
}
