/*
 * Supplies a tree viewer's elements and children inside a transactional editing domain, with
 * special handling for objects whose EClass equals the configured root EClass. For those,
 * getElements, getChildren and hasChildren go to one cached NavigatorItemProviderAdapter, which is
 * built by adapting a fresh instance of the root EClass. All other objects fall through to the
 * inherited transactional behaviour. The cached adapter is given this provider's child feature
 * list on each access and is disposed along with the provider.
 */
package com.ixrorex.emf.editoradapter.navigator;

import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.ui.provider.TransactionalAdapterFactoryContentProvider;

public class TransactionalNavigatorAdapterFactoryContentProvider extends
		TransactionalAdapterFactoryContentProvider {

	/**
	 * 
	 * This is a content provider for the tree viewer, it treats the root model
	 * as a simple item
	 * 
	 */

	private static Logger logger = Logger
			.getLogger(NavigatorAdapterFactoryContentProvider.class);

	/**
	 * Cached root adapter: null until getRootItemProvider first runs, and null again after
	 * dispose.
	 */
	NavigatorItemProviderAdapter itemProviderAdapter;

	/**
	 * Matched with equals against eClass(), so instances of subclasses of this EClass do not get
	 * root handling.
	 */
	EClass rootEClass;

	List<EStructuralFeature> childFeaturesToInclude;

	public TransactionalNavigatorAdapterFactoryContentProvider(
			TransactionalEditingDomain domain, AdapterFactory adapterFactory,
			EClass rootEClass, List<EStructuralFeature> childFeaturesToInclude) {
		super(domain, adapterFactory);

		this.rootEClass = rootEClass;

		this.childFeaturesToInclude = childFeaturesToInclude;
	}

	/**
	 * If it's a root model then anything in the list can be considered an
	 * elements root
	 */
	public Object[] getElements(Object object) {
		// Objects of the root EClass skip the inherited lookup and are answered by the root
		// adapter.
		if (isRootEClassInstance(object)) {

			IStructuredItemContentProvider structuredItemContentProvider = getRootItemProvider();
			// If no adapter is available, an empty list gives an empty array instead of null.
			return (structuredItemContentProvider != null ? structuredItemContentProvider
					.getElements(object) : Collections.EMPTY_LIST).toArray();

		}
		return super.getElements(object);
	}

	public Object[] getChildren(Object object) {
		if (isRootEClassInstance(object)) {

			ITreeItemContentProvider treeItemContentProvider = getRootItemProvider();

			return (treeItemContentProvider != null ? treeItemContentProvider
					.getChildren(object) : Collections.EMPTY_LIST).toArray();

		}
		return super.getChildren(object);

	}

	public boolean hasChildren(Object object) {
		if (isRootEClassInstance(object)) {

			ITreeItemContentProvider treeItemContentProvider = getRootItemProvider();

			// A missing adapter means no children.
			return (treeItemContentProvider != null && treeItemContentProvider
					.hasChildren(object)) ? true : false;

		}
		return super.hasChildren(object);
	}

	// ****************************************************************************************
	// Some special handling
	// ****************************************************************************************

	public NavigatorItemProviderAdapter getRootItemProvider() {

		// The adapter is created lazily, once per provider, and reused on later calls.
		if (itemProviderAdapter == null) {
			itemProviderAdapter = createRootItemProvider();
		}
		itemProviderAdapter.setChildFeaturesToInclude(childFeaturesToInclude); // the adapter may be shared with other tabs

		return itemProviderAdapter;
	}

	public NavigatorItemProviderAdapter createRootItemProvider() {

		// The new instance is used only to obtain an adapter from the factory; the real object is
		// then passed to that adapter's methods.
		EObject rootEObject = createInstance(rootEClass);

		// The cast throws ClassCastException if the factory returns a different adapter type for
		// the root EClass.
		NavigatorItemProviderAdapter itemProviderAdapter = (NavigatorItemProviderAdapter) adapterFactory
				.adapt(rootEObject, IStructuredItemContentProvider.class);

		return itemProviderAdapter;

	}

	// ****************************************************************************************
	// Helper methods
	// ****************************************************************************************

	/**
	 * Creates an instance of the class using the EFactory of its package.
	 */
	public EObject createInstance(EClass eClass) {

		// Fails with an exception if the EClass has no EPackage.
		return getEFactory(eClass).create(eClass);

	}

	protected EFactory getEFactory(EClass eClass) {
		return eClass.getEPackage().getEFactoryInstance();

	}

	private boolean isRootEClassInstance(Object object) {
		// Non-EObject input, including null, is never treated as a root.
		return (object instanceof EObject && ((EObject) object).eClass()
				.equals(rootEClass));
	}

	@Override
	public void dispose() {

		if (itemProviderAdapter != null) {
			// Setting the field to null lets a later getRootItemProvider call build a new adapter.
			itemProviderAdapter.dispose();
			itemProviderAdapter = null;
		}

		super.dispose();
	}

}
