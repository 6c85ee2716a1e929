/*
 * Gives Element typed accessors over a dynamic object, each reading or writing its feature's
 * setting through eGet and eSet.
 */
package com.ixrorex.emf.emfstore.projectdirectory.impl;

import com.ixrorex.emf.emfstore.projectdirectory.Directory;
import com.ixrorex.emf.emfstore.projectdirectory.Element;
import com.ixrorex.emf.emfstore.projectdirectory.ProjectDirectoryPackage;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * An element; its features are kept as the dynamic settings of its class.
 */
public class ElementImpl extends DynamicEObjectImpl implements Element {

	protected ElementImpl() {
		super(ProjectDirectoryPackage.eINSTANCE.getElement());
	}

	public String getName() {
		return (String) eGet(ProjectDirectoryPackage.eINSTANCE.getElement_Name());
	}

	public void setName(String value) {
		eSet(ProjectDirectoryPackage.eINSTANCE.getElement_Name(), value);
	}

	/**
	 * Opposite of a directory's elements, so it is set when this element is added to that list.
	 */
	public Directory getParentDirectory() {
		return (Directory) eGet(ProjectDirectoryPackage.eINSTANCE.getElement_ParentDirectory());
	}

	public EObject getModelElement() {
		return (EObject) eGet(ProjectDirectoryPackage.eINSTANCE.getElement_ModelElement());
	}

	/**
	 * modelElement is a containment of any EObject, so setting it makes this element the object's
	 * container.
	 */
	public void setModelElement(EObject value) {
		eSet(ProjectDirectoryPackage.eINSTANCE.getElement_ModelElement(), value);
	}
}
