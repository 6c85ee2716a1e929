/*
 * Builds the workbench window's menu bar around the document the provider hands out: a File menu
 * of document actions and a Window menu with the view shortlist. The superclass creates the shared
 * open, save and sharing actions; createApplicationActions adds New, Close and Exit, and
 * fillMenuBar places them all. The recent documents sit under a named separator of the File menu,
 * so fillMenuBar must run before any recent-document action is added or removed, since both work
 * on the fileMenu field.
 */
package com.ixrorex.app;

import com.ixrorex.emf.edocument.BaseEDocument;
import com.ixrorex.emf.edocument.EDocumentActionBarAdvisor;
import com.ixrorex.emf.edocument.IEDocumentProvider;
import com.ixrorex.emf.edocument.actions.CloseAction;
import com.ixrorex.emf.edocument.actions.NewAction;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration.StorageServiceType;

import java.util.EnumSet;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ContributionItemFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * The program's File menu over its document: New, Open, Open on ▸ (a store type each), Save, Save As, Save on ▸,
 * Close, Commit / Update / Sync (shared documents), the recent documents (kept in the program's preference store)
 * and Exit.
 */
public class ApplicationActionBarAdvisor extends EDocumentActionBarAdvisor<EObject>
{
	/** The File menu's group of recent documents. */
	public static final String RECENT_DOCUMENTS = "recentDocuments";

	private final IEDocumentProvider<EObject> eDocumentProvider;

	private IAction newAction, closeAction;

	private IWorkbenchAction exitAction;

	private MenuManager fileMenu;

	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer, IEDocumentProvider<EObject> eDocumentProvider)
	{
		super(configurer, eDocumentProvider);
		this.eDocumentProvider = eDocumentProvider;
	}

	@Override
	protected Set<StorageServiceType> getSupportedStorageServiceTypes()
	{
		// Only these three storage service types are offered by the Open on and Save on submenus.
		return EnumSet.of(StorageServiceType.XMI, StorageServiceType.CDO, StorageServiceType.EMFSTORE);
	}

	@Override
	protected IPreferenceStore getPreferenceStore()
	{
		// Activator.getDefault is null outside the bundle's start and stop, so this must only be
		// called while the bundle is active.
		return Activator.getDefault().getPreferenceStore();
	}

	@Override
	protected int getRecentlyOpenedFileStoreSize()
	{
		// The recent-document store keeps at most four entries.
		return 4;
	}

	@Override
	protected void createApplicationActions()
	{
		super.createApplicationActions();
		// The lambda runs on each New, so it reads the root EClass of the document current at that
		// moment; the provider's document must be a BaseEDocument, or the cast throws
		// ClassCastException.
		newAction = new NewAction<EObject>(eDocumentProvider, () -> EcoreUtil.create(((BaseEDocument<EObject>) eDocumentProvider.getEDocument()).getRootEClass()));
		closeAction = new CloseAction<EObject>(eDocumentProvider);
		exitAction = ActionFactory.QUIT.create(getActionBarConfigurer().getWindowConfigurer().getWindow());
		// Registering the quit action lets the action bar advisor dispose it and bind its key.
		register(exitAction);
	}

	@Override
	protected void fillMenuBar(IMenuManager menuBar)
	{
		// Kept in a field because addRecentDocumentAction and removeRecentDocumentAction insert
		// into and remove from this menu.
		fileMenu = new MenuManager("&File", IWorkbenchActionConstants.M_FILE);
		MenuManager openOnMenu = new MenuManager("Open &on"), saveOnMenu = new MenuManager("Save o&n");
		addOpenOnActions(openOnMenu);
		addSaveOnActions(saveOnMenu);
		fileMenu.add(newAction);
		fileMenu.add(openAction);
		fileMenu.add(openOnMenu);
		fileMenu.add(new Separator());
		fileMenu.add(saveAction);
		fileMenu.add(saveAsAction);
		fileMenu.add(saveOnMenu);
		fileMenu.add(closeAction);
		fileMenu.add(new Separator());
		fileMenu.add(commitAction);
		fileMenu.add(updateAction);
		fileMenu.add(syncAction);
		// This named separator is the anchor the recent documents are inserted after; it must be
		// added before loadRecentDocuments runs below.
		fileMenu.add(new Separator(RECENT_DOCUMENTS));
		fileMenu.add(new Separator());
		fileMenu.add(exitAction);
		menuBar.add(fileMenu);
		// the views the parts contribute (the CDO example's DBManager among them)
		MenuManager showViewMenu = new MenuManager("Show &View");
		showViewMenu.add(ContributionItemFactory.VIEWS_SHORTLIST.create(getActionBarConfigurer().getWindowConfigurer().getWindow()));
		MenuManager windowMenu = new MenuManager("&Window", IWorkbenchActionConstants.M_WINDOW);
		windowMenu.add(showViewMenu);
		menuBar.add(windowMenu);
		// Loading and refreshing the recent documents comes last, once fileMenu and its anchor
		// exist.
		loadRecentDocuments();
		refreshRecentDocumentsActions();
	}

	/**
	 * Adds a recent document at the top of the group (they come oldest first).
	 */
	@Override
	protected void addRecentDocumentAction(IAction action)
	{
		// Each action goes directly below the anchor, so with A then B added, B ends up above A
		// and the newest is listed first.
		fileMenu.insertAfter(RECENT_DOCUMENTS, action);
		// Forces the shown menu to be rebuilt so the inserted item appears at once.
		fileMenu.update(true);
	}

	@Override
	protected IContributionItem removeRecentDocumentAction(IAction action)
	{
		// Removes by the action's id; returns null if no item with that id is in the menu.
		return fileMenu.remove(action.getId());
	}

	@Override
	public void dispose()
	{
		// Recent documents are written to the preference store before the superclass disposes the
		// actions.
		saveRecentDocuments();
		super.dispose();
	}
}
