/*
 * Limits the choices offered for a reference to objects within one model root. With the ROOT
 * scope, getComboBoxObjects climbs from the edited object to the nearest container that is an
 * instance of rootEClass, or else to the topmost container, and gathers the objects of the
 * reference's type in that subtree. In every other case it returns the inherited choices. Only the
 * longer constructors set the scope and the root class.
 */
package com.ixrorex.emf.editoradapter.navigator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;

/**
 * An item property descriptor whose choices for a reference can be limited to the objects reachable within the
 * model root the edited object belongs to (the nearest ancestor of the root EClass), instead of the whole
 * resource set.
 */
public class NavigatorItemPropertyDescriptor extends ItemPropertyDescriptor
{
	/**
	 * Where the objects offered as values of a reference are looked for.
	 */
	public enum ReachableObjectsScope
	{
		/** All the objects of the resource set (EMF's default). */
		RESOURCE_SET,
		/** The contents of the edited object's model root. */
		ROOT
	}

	/**
	 * Defaults to RESOURCE_SET, so a descriptor built with a shorter constructor keeps the
	 * inherited choices.
	 */
	protected ReachableObjectsScope reachableObjectsScope = ReachableObjectsScope.RESOURCE_SET;

	/**
	 * Class whose nearest instance bounds the search; null means the search always reaches the
	 * topmost container.
	 */
	protected EClass rootEClass;

	public NavigatorItemPropertyDescriptor(AdapterFactory adapterFactory, ResourceLocator resourceLocator,
			String displayName, String description, EStructuralFeature feature, boolean isSettable, boolean multiLine,
			boolean sortChoices, Object staticImage, String category, String[] filterFlags)
	{
		super(adapterFactory, resourceLocator, displayName, description, feature, isSettable, multiLine, sortChoices,
				staticImage, category, filterFlags);
	}

	public NavigatorItemPropertyDescriptor(AdapterFactory adapterFactory, ResourceLocator resourceLocator,
			String displayName, String description, EStructuralFeature feature, boolean isSettable, boolean multiLine,
			boolean sortChoices, Object staticImage, String category, String[] filterFlags,
			ReachableObjectsScope reachableObjectsScope, EClass rootEClass)
	{
		this(adapterFactory, resourceLocator, displayName, description, feature, isSettable, multiLine, sortChoices,
				staticImage, category, filterFlags);
		this.reachableObjectsScope = reachableObjectsScope;
		this.rootEClass = rootEClass;
	}

	public NavigatorItemPropertyDescriptor(AdapterFactory adapterFactory, ResourceLocator resourceLocator,
			String displayName, String description, EStructuralFeature feature, boolean isSettable, Object staticImage,
			String category, String[] filterFlags)
	{
		super(adapterFactory, resourceLocator, displayName, description, feature, isSettable, staticImage, category,
				filterFlags);
	}

	public NavigatorItemPropertyDescriptor(AdapterFactory adapterFactory, ResourceLocator resourceLocator,
			String displayName, String description, EStructuralFeature feature, boolean isSettable, Object staticImage,
			String category, String[] filterFlags, ReachableObjectsScope reachableObjectsScope, EClass rootEClass)
	{
		this(adapterFactory, resourceLocator, displayName, description, feature, isSettable, staticImage, category,
				filterFlags);
		this.reachableObjectsScope = reachableObjectsScope;
		this.rootEClass = rootEClass;
	}

	@Override
	protected Collection<?> getComboBoxObjects(Object object)
	{
		if (reachableObjectsScope != ReachableObjectsScope.ROOT || !(feature instanceof EReference)
				|| !(object instanceof EObject))
			return super.getComboBoxObjects(object);
		EObject root = (EObject) object;
		// The starting object counts too: if it is itself a rootEClass instance, it stays the
		// root. Example: editing a Book held by a Shelf held by a Library, with rootEClass
		// Library, the loop steps Book, Shelf, Library and stops there; if no ancestor matches, it
		// stops at the object without a container.
		while (root.eContainer() != null && (rootEClass == null || !rootEClass.isInstance(root)))
			root = root.eContainer();
		List<Object> result = new ArrayList<Object>();
		// A single-valued optional reference gets a null entry so the value can be cleared.
		if (!((EReference) feature).isMany() && !feature.isRequired())
			result.add(null);
		EClass type = ((EReference) feature).getEReferenceType();
		// getAllContents walks the subtree below root, resolving proxies, but does not return root
		// itself, which is checked after the loop.
		for (Iterator<EObject> i = EcoreUtil.getAllContents(root, true); i.hasNext();)
		{
			EObject candidate = i.next();
			if (type.isInstance(candidate))
				result.add(candidate);
		}
		// Inserted at index 0, the root comes first, ahead of the null entry when there is one.
		if (type.isInstance(root))
			result.add(0, root);
		return result;
	}
}
