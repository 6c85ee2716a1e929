/*
 * Builds one navigator tab from a root EClass and a list of child features: a tree view part, its
 * content and label providers, and its child and sibling menu contributor. getViewPart lazily
 * creates the part, and its createPartControl makes the tree and the contributor. setupViewer must
 * run after that control exists, because it reads the part's viewer and site. The transaction
 * management method decides between plain and transactional providers, and each is built once and
 * cached. dispose calls both cached providers, so each must have been created first.
 */
package com.ixrorex.emf.editoradapter.navigator;

import com.ixrorex.emf.editoradapter.ApplicationAdapterFactoryLabelProvider;
import com.ixrorex.emf.editoradapter.TransactionalApplicationAdapterFactoryLabelProvider;
import com.ixrorex.emf.editoradapter.menucontributions.NavigatorChildAndSiblingMenuContributor;
import com.ixrorex.emf.edocument.common.IMutableEditingDomainProvider;
import com.ixrorex.emf.edocument.common.TransactionManagementMethod;

import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.ui.celleditor.AdapterFactoryTreeEditor;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.ui.provider.TransactionalAdapterFactoryContentProvider;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;

/**
 * 
 * A wrapper around the tab pages contained within the navigator. Each viewer is
 * unique and different.
 * 
 * @see {@link Navigator}
 * 
 */
public class TabViewerDescriptor {

	private static Logger logger = LogManager
			.getLogger(TabViewerDescriptor.class);

	/**
	 * Told which viewer part is current whenever this tab's part takes focus.
	 */
	Navigator navigator;

	protected IMutableEditingDomainProvider editingDomainProvider;

	protected AdapterFactory adapterFactory;

	protected String name;

	protected int pageIndex;

	/**
	 * Chooses between transactional and non-transactional content and label providers.
	 */
	protected TransactionManagementMethod method;

	protected List<EStructuralFeature> childFeaturesToInclude;

	protected EClass rootEClass;

	/**
	 * Created on the first getViewPart call and reused afterwards.
	 */
	ViewerPart viewPart;

	/**
	 * Cached undecorated provider; getAdapterFactoryLabelProvider wraps it again on each call.
	 */
	AdapterFactoryLabelProvider adapterFactoryLabelProvider;

	AdapterFactoryContentProvider adapterFactoryContentProvider;

	public TabViewerDescriptor(Navigator navigator,
			IMutableEditingDomainProvider editingDomainProvider,
			AdapterFactory adapterFactory, String name, EClass rootEClass,

			TransactionManagementMethod method,
			List<EStructuralFeature> childFeaturesToInclude) {

		this.name = name;
		this.editingDomainProvider = editingDomainProvider;
		this.navigator = navigator;
		this.method = method;
		this.childFeaturesToInclude = childFeaturesToInclude;

		this.rootEClass = rootEClass;
		this.adapterFactory = adapterFactory;

	}

	// ****************************************************************************************
	// View Part
	// ****************************************************************************************

	public ViewerPart getViewPart() {

		if (viewPart == null) {

			// Built only once, so every caller shares the same part and the same tree.
			viewPart = new ViewerPart(editingDomainProvider) {

				@Override
				public void createPartControl(Composite parent) {
					// SWT.MULTI allows more than one tree item to be selected at once.
					Tree tree = new Tree(parent, SWT.MULTI);

					TreeViewer newTreeViewer = new TreeViewer(tree);

					setViewer(newTreeViewer);

					// This plain provider only labels the menu entries, and it is separate from
					// the cached provider that setupViewer installs on the tree.
					ILabelProvider labelProvider = new AdapterFactoryLabelProvider(
							adapterFactory);

					// Configure child- and sibling-adding actions
					NavigatorChildAndSiblingMenuContributor menuContributor = createMenuContributor(labelProvider);

					setMenuContributor(menuContributor);

				}

				public void setFocus() {
					// Lets the navigator track which tab's part last had focus.
					navigator.setCurrentViewerPart(this);
				}

				public void dispose() {
					super.dispose();

				}
			};

		}
		return viewPart;
	};

	/**
	 * This constructs the menu contributor that will modify the treeViewer
	 */
	protected NavigatorChildAndSiblingMenuContributor createMenuContributor(
			ILabelProvider labelProvider) {

		// Same contributor, but the new-child submenu is named "&New", where the ampersand marks N
		// as the menu mnemonic.
		return new NavigatorChildAndSiblingMenuContributor(labelProvider,
				rootEClass, childFeaturesToInclude) {

			@Override
			public String getNewChildMenuManagerName() {

				return "&New";
			}

		};
	}

	// ****************************************************************************************
	// Content provider
	// ****************************************************************************************
	public boolean isRootEClassInstance(Object object) {

		// The class must match exactly, so instances of subclasses of rootEClass give false, and
		// so does null.
		return (object instanceof EObject && ((EObject) object).eClass()
				.equals(rootEClass));
	}

	public AdapterFactoryContentProvider createContentProvider() {

		// Despite the name, the provider is built once and the same instance is returned on later
		// calls.
		if (adapterFactoryContentProvider == null) {
			switch (method) {
			case NON_TRANSACTIONAL:
			// A read-write lock uses the same plain provider as the non-transactional case.
			case READ_WRITE_LOCK:

				adapterFactoryContentProvider = createNonTransactionalContentProvider();

				break;

			case TRANSACTIONAL_EDITING_DOMAIN:

				adapterFactoryContentProvider = createTransactionalContentProvider();

				break;

			default:
				// Any other method leaves the field null, so the next call tries again and
				// setupViewer installs a null content provider.
				adapterFactoryContentProvider = null;
				break;

			}
		}
		return adapterFactoryContentProvider;
	}

	public AdapterFactoryContentProvider createNonTransactionalContentProvider() {
		return new NavigatorAdapterFactoryContentProvider(adapterFactory,
				rootEClass, childFeaturesToInclude);
	}

	public TransactionalAdapterFactoryContentProvider createTransactionalContentProvider() {
		// The cast is checked only at run time and throws ClassCastException if the provider's
		// domain is not a TransactionalEditingDomain.
		return new TransactionalNavigatorAdapterFactoryContentProvider(
				(TransactionalEditingDomain) (Object) editingDomainProvider
						.getEditingDomain(), adapterFactory, rootEClass,
				childFeaturesToInclude);
	}

	// ****************************************************************************************
	// Label provider
	// ****************************************************************************************
	public ILabelProvider getAdapterFactoryLabelProvider() {

		if (adapterFactoryLabelProvider == null) {
			// Only TRANSACTIONAL_EDITING_DOMAIN gets the transactional provider; every other
			// value, null included, gets the plain one.
			if (method == TransactionManagementMethod.TRANSACTIONAL_EDITING_DOMAIN) {
				adapterFactoryLabelProvider = createTransactionalAdapterFactoryLabelProvider();
			} else {
				adapterFactoryLabelProvider = createApplicationAdapterFactoryLabelProvider();
			}

		}

		// The undecorated provider is shared, but each call wraps it in a new decorating provider.
		return createDecoratedLabelProvider(adapterFactoryLabelProvider);
	}

	protected AdapterFactoryLabelProvider createTransactionalAdapterFactoryLabelProvider() {
		return new TransactionalApplicationAdapterFactoryLabelProvider(
				adapterFactory,
				(TransactionalEditingDomain) (Object) editingDomainProvider
						.getEditingDomain());
	}

	protected AdapterFactoryLabelProvider createApplicationAdapterFactoryLabelProvider() {
		return new ApplicationAdapterFactoryLabelProvider(adapterFactory);
	}

	/**
	 * 
	 * Wraps the label provider with the workbench label decorator
	 * 
	 */
	protected ILabelProvider createDecoratedLabelProvider(
			ILabelProvider labelProvider) {
		return new DecoratingLabelProvider(labelProvider,
				createLabelDecorator());
	}

	/**
	 * This returns the label decorator of the workbench
	 */
	protected ILabelDecorator createLabelDecorator() {
		// Needs a running workbench; the decorator manager supplies the decorations contributed
		// there.
		return PlatformUI.getWorkbench().getDecoratorManager()
				.getLabelDecorator();

	}

	public TreeViewer setupViewer() {

		// Returns null until the part's createPartControl has run, and the calls below would then
		// fail.
		TreeViewer treeViewer = getViewPart().getViewer();

		treeViewer.setContentProvider(createContentProvider());
		treeViewer.setLabelProvider(getAdapterFactoryLabelProvider());

		// Attaches in-place item editing to the tree; the editor is not kept in a field.
		new AdapterFactoryTreeEditor(treeViewer.getTree(), adapterFactory);

		// Makes the tree's selection the part's selection, so workbench selection listeners see
		// it.
		viewPart.getSite().setSelectionProvider(treeViewer);

		return treeViewer;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<EStructuralFeature> getChildFeaturesToInclude() {
		return childFeaturesToInclude;
	}

	public void setChildFeaturesToInclude(
			List<EStructuralFeature> childFeaturesToInclude) {
		this.childFeaturesToInclude = childFeaturesToInclude;
	}

	public EObject createInstance(EClass eClass) {
		// Uses the factory registered for the EClass's own package, so the instance has the
		// concrete type generated for that class.
		return getEFactory(eClass).create(eClass);

	}

	protected EFactory getEFactory(EClass eClass) {
		return eClass.getEPackage().getEFactoryInstance();

	}

	public void dispose() {
		// Both providers must have been created, by setupViewer or the create and get methods,
		// before this is called.
		adapterFactoryContentProvider.dispose();
		adapterFactoryLabelProvider.dispose();
	}

}
