/*
 * Gives Directory typed accessors over a dynamic object: each accessor reads or writes the setting
 * of the matching feature of the Directory class through eGet and eSet and casts the result.
 */
package com.ixrorex.emf.emfstore.projectdirectory.impl;

import com.ixrorex.emf.emfstore.projectdirectory.Directory;
import com.ixrorex.emf.emfstore.projectdirectory.Element;
import com.ixrorex.emf.emfstore.projectdirectory.ProjectDirectoryPackage;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * A directory; its features are kept as the dynamic settings of its class.
 */
public class DirectoryImpl extends DynamicEObjectImpl implements Directory {

	/**
	 * Reaching the package's eINSTANCE here initializes the package if nothing has done so yet.
	 */
	protected DirectoryImpl() {
		super(ProjectDirectoryPackage.eINSTANCE.getDirectory());
	}

	public String getName() {
		return (String) eGet(ProjectDirectoryPackage.eINSTANCE.getDirectory_Name());
	}

	public void setName(String value) {
		eSet(ProjectDirectoryPackage.eINSTANCE.getDirectory_Name(), value);
	}

	@SuppressWarnings("unchecked")
	public EList<Directory> getSubdirectories() {
		return (EList<Directory>) eGet(ProjectDirectoryPackage.eINSTANCE.getDirectory_Subdirectories());
	}

	@SuppressWarnings("unchecked")
	public EList<Element> getElements() {
		return (EList<Element>) eGet(ProjectDirectoryPackage.eINSTANCE.getDirectory_Elements());
	}

	/**
	 * No setter: the parent is the opposite of subdirectories, filled in when this directory is
	 * added to another directory's subdirectories.
	 */
	public Directory getParentDirectory() {
		return (Directory) eGet(ProjectDirectoryPackage.eINSTANCE.getDirectory_ParentDirectory());
	}
}
