/*
 * Gives ProjectDirectory typed access to its one feature, the contained root directory, kept in
 * the dynamic settings of its class.
 */
package com.ixrorex.emf.emfstore.projectdirectory.impl;

import com.ixrorex.emf.emfstore.projectdirectory.Directory;
import com.ixrorex.emf.emfstore.projectdirectory.ProjectDirectory;
import com.ixrorex.emf.emfstore.projectdirectory.ProjectDirectoryPackage;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * A project directory; its features are kept as the dynamic settings of its class.
 */
public class ProjectDirectoryImpl extends DynamicEObjectImpl implements ProjectDirectory {

	protected ProjectDirectoryImpl() {
		super(ProjectDirectoryPackage.eINSTANCE.getProjectDirectory());
	}

	public Directory getRootDirectory() {
		return (Directory) eGet(ProjectDirectoryPackage.eINSTANCE.getProjectDirectory_RootDirectory());
	}

	/**
	 * rootDirectory is a containment, so setting a directory here makes this object its container
	 * and moves it out of any former one.
	 */
	public void setRootDirectory(Directory value) {
		eSet(ProjectDirectoryPackage.eINSTANCE.getProjectDirectory_RootDirectory(), value);
	}
}
