/*
 * Builds the project directory metamodel in code and publishes it in the global package registry.
 * init first reuses a package already registered as a ProjectDirectoryPackage. Otherwise it
 * creates the classes and features, then gives them names, types, bounds and opposites, freezes
 * the package and registers it. The getters look features up by the ID constants, so features must
 * be created in ID order.
 */
package com.ixrorex.emf.emfstore.projectdirectory.impl;

import com.ixrorex.emf.emfstore.projectdirectory.Directory;
import com.ixrorex.emf.emfstore.projectdirectory.Element;
import com.ixrorex.emf.emfstore.projectdirectory.ProjectDirectory;
import com.ixrorex.emf.emfstore.projectdirectory.ProjectDirectoryFactory;
import com.ixrorex.emf.emfstore.projectdirectory.ProjectDirectoryPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The package of the project directory model, built in code and registered under its nsURI.
 */
public class ProjectDirectoryPackageImpl extends EPackageImpl implements ProjectDirectoryPackage {

	/**
	 * Null until createPackageContents fills them in; initializePackageContents relies on that
	 * order.
	 */
	private EClass projectDirectoryEClass;

	private EClass directoryEClass;

	private EClass elementEClass;

	/**
	 * Private, so instances come only from init; the factory passed here becomes this package's
	 * factory instance, which getProjectDirectoryFactory returns.
	 */
	private ProjectDirectoryPackageImpl() {
		super(eNS_URI, new ProjectDirectoryFactoryImpl());
	}

	/**
	 * Creates, initializes and registers the package (once).
	 */
	public static ProjectDirectoryPackage init() {
		Object registered = EPackage.Registry.INSTANCE.get(eNS_URI);
		// A registry value of another kind, such as a descriptor, is not returned; a new package
		// is built and replaces it under the same key.
		if (registered instanceof ProjectDirectoryPackage) {
			return (ProjectDirectoryPackage) registered;
		}
		ProjectDirectoryPackageImpl thePackage = new ProjectDirectoryPackageImpl();
		// Creation must come before initialization, because initialization sets opposites that
		// point at features of classes created later, such as Element's parentDirectory for
		// Directory's elements.
		thePackage.createPackageContents();
		thePackage.initializePackageContents();
		// Freezing comes only once both steps are done, after which the package is shared through
		// the registry.
		thePackage.freeze();
		EPackage.Registry.INSTANCE.put(eNS_URI, thePackage);
		return thePackage;
	}

	public EClass getProjectDirectory() {
		return projectDirectoryEClass;
	}

	public EReference getProjectDirectory_RootDirectory() {
		// Features are found by position: ROOT_DIRECTORY is 0 because it was the first feature
		// created for ProjectDirectory.
		return (EReference) projectDirectoryEClass.getEStructuralFeatures().get(PROJECT_DIRECTORY__ROOT_DIRECTORY);
	}

	public EClass getDirectory() {
		return directoryEClass;
	}

	public EAttribute getDirectory_Name() {
		return (EAttribute) directoryEClass.getEStructuralFeatures().get(DIRECTORY__NAME);
	}

	public EReference getDirectory_Subdirectories() {
		return (EReference) directoryEClass.getEStructuralFeatures().get(DIRECTORY__SUBDIRECTORIES);
	}

	public EReference getDirectory_Elements() {
		return (EReference) directoryEClass.getEStructuralFeatures().get(DIRECTORY__ELEMENTS);
	}

	public EReference getDirectory_ParentDirectory() {
		return (EReference) directoryEClass.getEStructuralFeatures().get(DIRECTORY__PARENT_DIRECTORY);
	}

	public EClass getElement() {
		return elementEClass;
	}

	public EAttribute getElement_Name() {
		return (EAttribute) elementEClass.getEStructuralFeatures().get(ELEMENT__NAME);
	}

	public EReference getElement_ParentDirectory() {
		return (EReference) elementEClass.getEStructuralFeatures().get(ELEMENT__PARENT_DIRECTORY);
	}

	public EReference getElement_ModelElement() {
		return (EReference) elementEClass.getEStructuralFeatures().get(ELEMENT__MODEL_ELEMENT);
	}

	public ProjectDirectoryFactory getProjectDirectoryFactory() {
		return (ProjectDirectoryFactory) getEFactoryInstance();
	}

	private void createPackageContents() {
		// createEClass takes the classifier ID, and createEReference and createEAttribute take the
		// feature ID; the calls run in ascending ID order, so each feature lands at the index its
		// constant names.
		projectDirectoryEClass = createEClass(PROJECT_DIRECTORY);
		createEReference(projectDirectoryEClass, PROJECT_DIRECTORY__ROOT_DIRECTORY);
		directoryEClass = createEClass(DIRECTORY);
		createEAttribute(directoryEClass, DIRECTORY__NAME);
		createEReference(directoryEClass, DIRECTORY__SUBDIRECTORIES);
		createEReference(directoryEClass, DIRECTORY__ELEMENTS);
		createEReference(directoryEClass, DIRECTORY__PARENT_DIRECTORY);
		elementEClass = createEClass(ELEMENT);
		createEAttribute(elementEClass, ELEMENT__NAME);
		createEReference(elementEClass, ELEMENT__PARENT_DIRECTORY);
		createEReference(elementEClass, ELEMENT__MODEL_ELEMENT);
	}

	private void initializePackageContents() {
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);
		initEClass(projectDirectoryEClass, ProjectDirectory.class, "ProjectDirectory", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// rootDirectory holds at most one Directory, contained, with proxies not resolved and no
		// opposite.
		initEReference(getProjectDirectory_RootDirectory(), directoryEClass, null, "rootDirectory", null, 0, 1, ProjectDirectory.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(directoryEClass, Directory.class, "Directory", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getDirectory_Name(), EcorePackage.Literals.ESTRING, "name", null, 0, 1, Directory.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// subdirectories holds any number (upper bound -1) of contained directories, paired with
		// parentDirectory; getDirectory_ParentDirectory already exists from creation, though it is
		// initialized only below.
		initEReference(getDirectory_Subdirectories(), directoryEClass, getDirectory_ParentDirectory(), "subdirectories", null, 0, -1, Directory.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDirectory_Elements(), elementEClass, getElement_ParentDirectory(), "elements", null, 0, -1, Directory.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The container side of subdirectories: not a containment itself, with at most one parent.
		initEReference(getDirectory_ParentDirectory(), directoryEClass, getDirectory_Subdirectories(), "parentDirectory", null, 0, 1, Directory.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(elementEClass, Element.class, "Element", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getElement_Name(), EcorePackage.Literals.ESTRING, "name", null, 0, 1, Element.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Element's parentDirectory pairs with Directory's elements, the counterpart of
		// Directory's own parentDirectory.
		initEReference(getElement_ParentDirectory(), directoryEClass, getDirectory_Elements(), "parentDirectory", null, 0, 1, Element.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Typed EObject, so an element can contain a root object of any model.
		initEReference(getElement_ModelElement(), EcorePackage.Literals.EOBJECT, null, "modelElement", null, 0, 1, Element.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Gives the package a resource under its nsURI, so its classes get URIs that serialized
		// models can refer to.
		createResource(eNS_URI);
	}
}
