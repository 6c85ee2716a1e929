/*
 * A view that shows the document handed out by the workbench's IEDocumentProvider as tree and
 * table tabs, and acts as its site's selection provider. A document listener calls showContents on
 * creation, opening and closing; showContents moves itself onto the UI thread, builds the adapter
 * factory and the tabs on the first open document, then sets the input of every tab. Tabs are
 * created once, from the root class of the first document shown, and later calls only change their
 * input. The edit and New child actions come from the action bar contributor and the current
 * viewer's menu contributor.
 */
package com.ixrorex.app;

import com.ixrorex.emf.editoradapter.icondecoration.IDecoratorProvider;
import com.ixrorex.emf.editoradapter.menucontributions.IEditActionSetProvider;
import com.ixrorex.emf.editoradapter.menucontributions.WorkbenchActionBarContributor;
import com.ixrorex.emf.editoradapter.navigator.Navigator;
import com.ixrorex.emf.editoradapter.navigator.NavigatorActionBarContributor;
import com.ixrorex.emf.editoradapter.navigator.TabViewerDescriptor;
import com.ixrorex.emf.edocument.EDocumentListener;
import com.ixrorex.emf.edocument.IEDocument;
import com.ixrorex.emf.edocument.IEDocumentListener;
import com.ixrorex.emf.edocument.IEDocumentProvider;
import com.ixrorex.emf.edocument.common.IEditingDomainChangeListener;
import com.ixrorex.emf.edocument.common.TransactionManagementMethod;
import com.ixrorex.utils.eclipse.ui.multipageviewer.IMultiPageActiveViewTracker;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ItemProvider;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;

/**
 * The program's navigator: the contents of the open document, a tree tab for each containment feature of its root
 * (the root object with the objects of that feature under it)
 * and a table tab for each too, with New child menus, referential-integrity Delete, Undo/Redo and the document's
 * Save / Save As / Close. The document comes from the {@link IEDocumentProvider} the program offers as a workbench
 * service; the navigator follows it as it is created, opened and closed.
 */
public class LibraryNavigator extends Navigator
{
	public static final String ID = "com.ixrorex.app.navigator";

	/**
	 * Null when the site offers no provider; then the navigator shows nothing and getEditingDomain
	 * returns null.
	 */
	protected IEDocumentProvider<?> eDocumentProvider;

	/** The item providers of the navigator: EMF's for the resource, the {@link NavigatorAdapterFactory} for the objects. */
	protected ComposedAdapterFactory adapterFactory;

	protected final List<FeatureTablePage> tablePages = new ArrayList<FeatureTablePage>();

	/**
	 * The selection reported to the site; it is never null.
	 */
	protected ISelection selection = StructuredSelection.EMPTY;

	protected final IEDocumentListener documentListener = new EDocumentListener()
	{
		public void documentCreated(IEDocument<?> document)
		{
			showContents();
		}

		public void documentOpened(IEDocument<?> document)
		{
			showContents();
		}

		public void documentClosed(URI uri)
		{
			showContents();
		}
	};

	@Override
	public void init(IViewSite site) throws PartInitException
	{
		// Read before super.init; createActionBarContributor and getEditingDomain rely on this
		// field.
		eDocumentProvider = site.getService(IEDocumentProvider.class);
		super.init(site);
		// The navigator reports selections itself, through its own listener list and setSelection.
		site.setSelectionProvider(this);
		if (eDocumentProvider != null)
			eDocumentProvider.getEDocument().addDocumentListener(documentListener);
	}

	@Override
	protected IMultiPageActiveViewTracker createActionBarContributor()
	{
		return eDocumentProvider == null ? new WorkbenchActionBarContributor()
				: new NavigatorActionBarContributor(eDocumentProvider.getEDocument())
				{
				};
	}

	@Override
	protected void createPages()
	{
		showContents();
	}

	/**
	 * Shows the document's contents (nothing while it is closed), creating the tabs for its root class first.
	 */
	protected void showContents()
	{
		// Document events may arrive off the UI thread; such calls are rerun on the display
		// asynchronously and return at once, as widgets may only be touched on the UI thread.
		if (getSite().getShell().getDisplay().getThread() != Thread.currentThread())
		{
			getSite().getShell().getDisplay().asyncExec(this::showContents);
			return;
		}
		// Null when there is no provider or the document is closed; the tabs then get a null input
		// and the tables detach.
		EObject contents = eDocumentProvider == null || !eDocumentProvider.getEDocument().isOpen() ? null : eDocumentProvider.getEDocument().getContents();
		if (contents != null)
		{
			// Built once from the root class of the first document shown and kept for later
			// documents.
			if (adapterFactory == null)
				adapterFactory = new ComposedAdapterFactory(new AdapterFactory[] { new ResourceItemProviderAdapterFactory(), new NavigatorAdapterFactory(contents.eClass()) });
			// The navigator's factory is added to the editing domain's composed factory only when
			// that factory has no factory for IDecoratorProvider yet.
			if (getEditingDomain().getAdapterFactory() instanceof ComposedAdapterFactory composed
					&& composed.getFactoryForType(IDecoratorProvider.class) == null)
				composed.addAdapterFactory(adapterFactory);
			// For a root with the containments books and writers, this makes four pages: Books,
			// Writers, Books table, Writers table.
			if (getPageCount() == 0)
				createTabs(contents);
		}
		for (TabViewerDescriptor descriptor : getTabViewerDescriptors())
		{
			// the root itself at the top, whichever resource holds it (an EMFStore project's holds the whole project)
			descriptor.getViewPart().getViewer().setInput(contents == null ? null : new ItemProvider(List.of(contents)));
			// Level 2 shows the root and its direct children.
			descriptor.getViewPart().getViewer().expandToLevel(2);
		}
		for (FeatureTablePage page : tablePages)
			page.setInput(contents);
	}

	protected void createTabs(EObject contents)
	{
		try
		{
			// Tree tabs are added before the table tabs, so page 0, activated below, is the first
			// tree tab.
			for (EReference feature : contents.eClass().getEAllContainments())
			{
				TabViewerDescriptor descriptor = createTabViewerDescriptor(this, adapterFactory, getLabel(feature), contents.eClass(),
						TransactionManagementMethod.NON_TRANSACTIONAL, List.of(feature));
				addPage(descriptor.getViewPart(), descriptor.getName());
				TreeViewer viewer = descriptor.setupViewer();
				hookListeners(viewer);
				createContextMenuFor(viewer);
			}
			for (EReference feature : contents.eClass().getEAllContainments())
			{
				FeatureTablePage page = new FeatureTablePage(this, adapterFactory, feature);
				addPage(page, getLabel(feature) + " table");
				tablePages.add(page);
			}
		}
		catch (PartInitException e)
		{
			// A page that cannot be created makes the navigator unusable, so the checked exception
			// becomes an unchecked one.
			throw new IllegalStateException("Cannot create the navigator's pages", e);
		}
		setActivePage(0);
	}

	protected String getLabel(EReference feature)
	{
		// Capitalises the first letter, so books becomes Books.
		return Character.toUpperCase(feature.getName().charAt(0)) + feature.getName().substring(1);
	}

	public List<FeatureTablePage> getTablePages()
	{
		return tablePages;
	}

	/**
	 * Fills the context menu: New child submenus, then the edit actions.
	 */
	public void menuAboutToShow(IMenuManager menuManager)
	{
		// New child entries are contributed only when the current viewer is the current part's own
		// viewer.
		if (currentViewerPart != null && currentViewerPart.getMenuContributor() != null && currentViewer == currentViewerPart.getViewer())
			currentViewerPart.getMenuContributor().contributeToMenu(menuManager, getEditingDomain(), currentViewer.getSelection());
		// Undo, Redo and Delete are added only when the contributor provides edit actions with a
		// Delete action.
		if (getActionBarContributor() instanceof IEditActionSetProvider && ((IEditActionSetProvider) getActionBarContributor()).getDeleteAction() != null)
		{
			IEditActionSetProvider actions = (IEditActionSetProvider) getActionBarContributor();
			menuManager.add(new Separator());
			menuManager.add(actions.getUndoAction());
			menuManager.add(actions.getRedoAction());
			menuManager.add(new Separator());
			menuManager.add(actions.getDeleteAction());
		}
		// The standard additions group lets other contributions join the menu.
		menuManager.add(new Separator("additions"));
	}

	public AdapterFactoryEditingDomain getEditingDomain()
	{
		return eDocumentProvider == null ? null : eDocumentProvider.getEDocument().getEditingDomainProvider().getEditingDomain();
	}

	public void addEditingDomainChangeListener(IEditingDomainChangeListener listener)
	{
		// Needs a provider; without one this throws NullPointerException.
		eDocumentProvider.getEDocument().getEditingDomainProvider().addEditingDomainChangeListener(listener);
	}

	public void removeEditingDomainChangeListener(IEditingDomainChangeListener listener)
	{
		eDocumentProvider.getEDocument().getEditingDomainProvider().removeEditingDomainChangeListener(listener);
	}

	private final List<ISelectionChangedListener> listeners = new ArrayList<ISelectionChangedListener>();

	public void addSelectionChangedListener(ISelectionChangedListener listener)
	{
		listeners.add(listener);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener)
	{
		listeners.remove(listener);
	}

	public ISelection getSelection()
	{
		return selection;
	}

	/**
	 * Takes the current viewer's selection as the view's and tells the listeners (none told when disposing).
	 */
	public void setSelection(ISelection selection)
	{
		this.selection = selection == null ? StructuredSelection.EMPTY : selection;
		if (selection != null)
			for (ISelectionChangedListener listener : new ArrayList<ISelectionChangedListener>(listeners))
				listener.selectionChanged(new SelectionChangedEvent(this, selection));
	}

	@Override
	public void dispose()
	{
		// Stops the document from calling showContents on a disposed view.
		if (eDocumentProvider != null)
			eDocumentProvider.getEDocument().removeDocumentListener(documentListener);
		super.dispose();
	}
}
