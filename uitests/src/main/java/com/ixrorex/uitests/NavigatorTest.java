/*
 * Drives the library navigator view through its tabs, context menu, table editing, delete with
 * confirmation, undo and save, on a small library model. The one-time setup saves the model to a
 * temporary XMI file, registers an XMI persistence factory and points the fixed-URI interaction
 * provider at that file. It then opens the document and shows the navigator with the document
 * offered as a workbench service. The tests run in their declared order and share static state:
 * the book added by the second test is the one renamed by the third, and the last test expects
 * that new title in the saved file.
 */
package com.ixrorex.uitests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.ixrorex.app.FeatureTablePage;
import com.ixrorex.app.LibraryNavigator;
import com.ixrorex.emf.editoradapter.EditorAdapterPlugin;
import com.ixrorex.emf.editoradapter.menucontributions.WorkbenchActionBarContributor;
import com.ixrorex.emf.editoradapter.navigator.TabViewerDescriptor;
import com.ixrorex.emf.edocument.EDocument;
import com.ixrorex.emf.edocument.IEDocumentProvider;
import com.ixrorex.emf.edocument.common.ErrorsAndWarningsHandler;
import com.ixrorex.emf.edocument.common.TransactionManagementMethod;
import com.ixrorex.emf.edocument.interactive.extension.InteractionProviderFactoryRegistryUtils;
import com.ixrorex.emf.edocument.interactive.fixeduri.FixedURIInteractionProviderFactory;
import com.ixrorex.emf.edocument.persist.IEDocumentPersistenceServiceFactory;
import com.ixrorex.emf.edocument.persist.xmi.XMIEDocumentPersistenceServiceFactory;
import com.ixrorex.emf.emodel.EModelEvolution;

/**
 * The navigator (005) joined to the program as com.ixrorex.app.LibraryNavigator, on a library document
 * (town library: writers Austen and Bronte, the book Emma by Austen), driven through 005's own classes.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NavigatorTest
{
	/**
	 * The temporary XMI file the document is opened from and saved back to.
	 */
	static Path file;
	static EDocument<EObject> document;
	static LibraryNavigator navigator;
	static EClass libraryClass, writerClass, bookClass;
	/**
	 * Taken from the opened document's contents, so the tests work on the objects the navigator
	 * shows.
	 */
	static EObject library, austen, emma;

	/**
	 * Makes an instance through the factory of the class's own package and sets one feature, named
	 * by its string name.
	 */
	static EObject create(EClass eClass, String feature, Object value)
	{
		EObject object = eClass.getEPackage().getEFactoryInstance().create(eClass);
		object.eSet(eClass.getEStructuralFeature(feature), value);
		return object;
	}

	@SuppressWarnings("unchecked")
	static List<EObject> list(EObject owner, String feature)
	{
		// A many-valued feature's value is EMF's live list, so adding to it changes the model.
		return (List<EObject>) owner.eGet(owner.eClass().getEStructuralFeature(feature));
	}

	@BeforeAll
	static void openLibraryInTheNavigator() throws Exception
	{
		// The package comes from the most recent version registered for the namespace URI the
		// document is also opened with, so the classes built here are the document's.
		EPackage ePackage = EModelEvolution.Registry.INSTANCE.getEModelEvolution("http://ixrorex.com/library/1.1.0").getMostRecentEModelVersion()
				.getRootEPackage().getEPackage();
		libraryClass = (EClass) ePackage.getEClassifier("Library");
		writerClass = (EClass) ePackage.getEClassifier("Writer");
		bookClass = (EClass) ePackage.getEClassifier("Book");
		EObject town = create(libraryClass, "name", "Town");
		EObject writer = create(writerClass, "fullName", "Austen");
		// Austen goes first so that index 0 of the writers is Austen after loading.
		list(town, "writers").addAll(List.of(writer, create(writerClass, "fullName", "Bronte")));
		EObject book = create(bookClass, "title", "Emma");
		// The single-valued author reference is the one that deleting Austen must clear and undo
		// must restore.
		book.eSet(bookClass.getEStructuralFeature("author"), writer);
		list(town, "books").add(book);
		file = Files.createTempFile("library", ".xmi");
		Resource resource = new XMIResourceImpl(URI.createFileURI(file.toString()));
		resource.getContents().add(town);
		resource.save(null);

		// the document as the program will hold it (its provider offered as a workbench service)
		XMIEDocumentPersistenceServiceFactory factory = new XMIEDocumentPersistenceServiceFactory(libraryClass,
				TransactionManagementMethod.NON_TRANSACTIONAL, new ErrorsAndWarningsHandler()
				{
					// Load and save problems are not reported through these handlers; the open is
					// checked by its severity instead.
					public void handleLoadErrorsAndWarnings(List<Resource.Diagnostic> errors, List<Resource.Diagnostic> warnings, java.io.IOException e)
					{
					}

					public void handleSaveErrorsAndWarnings(List<Resource.Diagnostic> errors, List<Resource.Diagnostic> warnings, Exception e)
					{
					}
				});
		// Registered under the factory's own identifier.
		IEDocumentPersistenceServiceFactory.Registry.INSTANCE.put(factory.getIdentifier(), factory);
		((FixedURIInteractionProviderFactory<EObject>) InteractionProviderFactoryRegistryUtils.<EObject> getInteractionProviderFactoryById(
				FixedURIInteractionProviderFactory.INTERACTION_PROVIDER_ID)).setOpenURI(URI.createFileURI(file.toString()));
		document = new EDocument<EObject>("http://ixrorex.com/library/1.1.0", libraryClass, TransactionManagementMethod.NON_TRANSACTIONAL,
				FixedURIInteractionProviderFactory.INTERACTION_PROVIDER_ID)
		{
		};
		// Stops the whole class at setup if the file does not open without problems.
		assertEquals(Diagnostic.OK, document.open().getSeverity());
		library = document.getContents();
		austen = list(library, "writers").get(0);
		emma = list(library, "books").get(0);
		navigator = show(document);
	}

	/** The program's navigator shown anew over the document (its provider offered as the workbench service). */
	static LibraryNavigator show(EDocument<EObject> document)
	{
		return UI.sync(() -> {
			// The provider is put in the workbench's context before the view is shown, so the new
			// view finds this document.
			PlatformUI.getWorkbench().getService(IEclipseContext.class).set(IEDocumentProvider.class, (IEDocumentProvider<EObject>) () -> document);
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			// Hides any open instance first, so showView creates the view again instead of
			// returning the old one.
			page.hideView(page.findView(LibraryNavigator.ID));
			return (LibraryNavigator) page.showView(LibraryNavigator.ID);
		});
	}

	static TreeViewer tree(String tab)
	{
		// The first descriptor whose tab name matches; get() throws NoSuchElementException if no
		// tab has that name.
		return navigator.getTabViewerDescriptors().stream().filter(d -> d.getName().equals(tab)).findFirst().get().getViewPart().getViewer();
	}

	@Test
	@Order(1)
	void showsTheDocumentsObjectsInTabsWithIcons()
	{
		assertEquals("[Writers, Books]", UI.sync(() -> navigator.getTabViewerDescriptors().stream().map(TabViewerDescriptor::getName).toList().toString()));
		// Two tree tabs but four pages; the table test selects page 3 and uses the second table
		// page.
		assertEquals(4, (int) UI.sync(() -> navigator.getPageCount()));
		assertEquals("Library Town: [Writer Austen, Writer Bronte]", UI.sync(() -> {
			// The first tree item is the library itself, and its children are the writers in list
			// order.
			var root = tree("Writers").getTree().getItem(0);
			assertNotNull(root.getImage());
			return root.getText() + ": " + Arrays.stream(root.getItems()).map(i -> i.getText()).toList();
		}));
	}

	@Test
	@Order(2)
	void addsANewChildFromTheContextMenu()
	{
		String text = UI.sync(() -> {
			// Page 1 is the Books tree; the library is selected so the menu offers its children.
			navigator.setActivePage(1);
			tree("Books").setSelection(new StructuredSelection(library));
			MenuManager menu = new MenuManager();
			// The menu is filled into a fresh manager, so only what the navigator contributes is
			// seen.
			navigator.menuAboutToShow(menu);
			MenuManager newMenu = (MenuManager) Arrays.stream(menu.getItems()).filter(i -> i instanceof MenuManager && "&New".equals(((MenuManager) i).getMenuText())).findFirst().get();
			IContributionItem[] actions = newMenu.getItems();
			// Exactly one creatable child is expected under the library on this tab; running it
			// adds a second book.
			assertEquals(1, actions.length);
			IAction action = ((ActionContributionItem) actions[0]).getAction();
			action.run();
			return action.getText();
		});
		assertTrue(text.contains("Book"), text);
		assertEquals(2, list(library, "books").size());
	}

	@Test
	@Order(3)
	void tableEditsAnAttributeSortsByHeaderAndKeepsColumnWidths()
	{
		// The book added by the previous test, whose title is not yet set to Persuasion.
		EObject persuasion = list(library, "books").get(1);
		String rows = UI.sync(() -> {
			navigator.setActivePage(3);
			FeatureTablePage page = navigator.getTablePages().get(1);
			TableViewer viewer = (TableViewer) page.getTableEditor().getViewer();
			viewer.editElement(persuasion, 0);
			CellEditor editor = viewer.getCellEditors()[0];
			((Text) editor.getControl()).setText("Persuasion");
			// A default selection on the text control commits the cell editor's value to the
			// model.
			editor.getControl().notifyListeners(SWT.DefaultSelection, new Event());
			return rows(viewer.getTable());
		});
		assertEquals("Persuasion", persuasion.eGet(bookClass.getEStructuralFeature("title")));
		// The order before sorting is not fixed, so either order is accepted; clicking the header
		// must then give the reverse, e.g. [Emma, Persuasion] becomes [Persuasion, Emma].
		assertTrue(rows.equals("[Emma, Persuasion]") || rows.equals("[Persuasion, Emma]"), rows);
		assertEquals(rows.equals("[Emma, Persuasion]") ? "[Persuasion, Emma]" : "[Emma, Persuasion]", UI.sync(() -> {
			Table table = ((TableViewer) navigator.getTablePages().get(1).getTableEditor().getViewer()).getTable();
			table.getColumn(0).notifyListeners(SWT.Selection, new Event());
			table.getColumn(0).setWidth(123);
			return rows(table);
		}));
		// The width set above is expected in the dialog settings under the section named after
		// FeatureTablePage, keyed by the class name and column index.
		assertEquals(123, (int) UI.sync(() -> EditorAdapterPlugin.getPlugin().getDialogSettings().getSection(FeatureTablePage.class.getName()).getInt("BookcolumnWidth0")));
	}

	static String rows(Table table)
	{
		// The column-0 text of each row in display order, e.g. "[Emma, Persuasion]".
		return Arrays.stream(table.getItems()).map(item -> item.getText(0)).toList().toString();
	}

	@Test
	@Order(4)
	void deletesAWriterAndTheReferencesToItAfterConfirmationAndUndoes() throws Exception
	{
		WorkbenchActionBarContributor contributor = (WorkbenchActionBarContributor) navigator.getActionBarContributor();
		UI.sync(() -> {
			navigator.setActivePage(0);
			tree("Writers").setSelection(new StructuredSelection(austen));
			return null;
		});
		// Run asynchronously because the delete opens a modal confirmation dialog that would block
		// a synchronous call.
		Display.getDefault().asyncExec(() -> contributor.getDeleteAction().run());
		Shell dialog = null;
		// Polls up to 100 times, sleeping 100 ms after each check (about 10 s), for an active
		// shell with data that is not the workbench window.
		for (int i = 0; i < 100 && dialog == null; i++, Thread.sleep(100))
			dialog = UI.sync(() -> Display.getDefault().getActiveShell() != null && Display.getDefault().getActiveShell().getData() != null
					&& !(Display.getDefault().getActiveShell() == PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell())
					? Display.getDefault().getActiveShell() : null);
		Shell shell = dialog;
		String message = UI.sync(() -> {
			// Collects the dialog's title and the text of every label under it, one per line.
			String text = shell.getText() + "\n" + descendants(shell).stream().filter(c -> c instanceof Label).map(c -> ((Label) c).getText()).collect(Collectors.joining("\n"));
			// Pressing OK lets the delete go ahead.
			descendants(shell).stream().filter(c -> c instanceof Button && "OK".equals(((Button) c).getText())).findFirst().get().notifyListeners(SWT.Selection, new Event());
			return text;
		});
		assertTrue(message.startsWith("Delete object and all its references"), message);
		// One reference is expected to Austen: the author of Emma, which is nullified.
		assertTrue(message.contains("will also delete 1 references to it") && message.contains("Nullifying single-valued reference to Writer 'Writer Austen'"), message);
		// The deletion is applied after the dialog closes, so this waits up to 5 s for the writers
		// to drop from two to one.
		for (int i = 0; i < 50 && list(library, "writers").size() == 2; i++)
			Thread.sleep(100);
		assertEquals(1, list(library, "writers").size());
		assertNull(emma.eGet(bookClass.getEStructuralFeature("author")));
		UI.sync(() -> {
			contributor.getUndoAction().run();
			return null;
		});
		assertEquals(2, list(library, "writers").size());
		// Undo must restore the same writer object as the book's author, not a copy.
		assertSame(austen, emma.eGet(bookClass.getEStructuralFeature("author")));
	}

	/**
	 * Every control below the composite in depth-first order, parents before their children; the
	 * composite itself is not included.
	 */
	static List<Control> descendants(Composite composite)
	{
		List<Control> controls = new java.util.ArrayList<Control>();
		for (Control child : composite.getChildren())
		{
			controls.add(child);
			if (child instanceof Composite)
				controls.addAll(descendants((Composite) child));
		}
		return controls;
	}

	@Test
	@Order(5)
	void saveFromTheNavigatorsContributorWritesTheFile() throws Exception
	{
		String text = UI.sync(() -> {
			// Save is the handler the navigator registered for the workbench's global save action
			// on its own action bars.
			IAction save = navigator.getViewSite().getActionBars().getGlobalActionHandler(ActionFactory.SAVE.getId());
			save.run();
			return save.getText();
		});
		assertEquals("&Save", text);
		// The title set in the table test must now be in the saved file.
		assertTrue(Files.readString(file).contains("Persuasion"));
	}
}
