/*
 * Runs the program's File menu actions on its library document, answering the SWT dialogs by title
 * and the native GTK file chooser through xdotool and xprop processes. `@BeforeAll` finds the File
 * menu and, through a private field of its "open" action, the document; these, with a temporary
 * folder, are static state reused by every test and by other test classes. The tests run in the
 * order given, and later ones depend on earlier ones: test 2 reopens the file that test 1 saved.
 * Actions are run asynchronously and their dialogs are answered afterwards, and `waitUntil` polls
 * for the outcome.
 */
package com.ixrorex.uitests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.ixrorex.app.Activator;
import com.ixrorex.app.LibraryNavigator;
import com.ixrorex.emf.edocument.IEDocument;
import com.ixrorex.emf.edocument.IEDocumentProvider;
import com.ixrorex.emf.edocument.actions.EDocumentAction;
import com.ixrorex.emf.emodel.autosave.AutoSaveManager;

/**
 * The program's File menu on its library document, through the menu's actions and the dialog interaction providers;
 * the tests answer the dialogs (the native file dialog by typing into it with xdotool).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FileMenuTest
{
	/**
	 * Temporary folder for the library files; also used by other tests.
	 */
	static Path dir;
	static MenuManager fileMenu;
	static IEDocument<EObject> document;

	@BeforeAll
	@SuppressWarnings("unchecked")
	static void findTheFileMenuAndItsDocument() throws Exception
	{
		dir = Files.createTempDirectory("libraries");
		// Only the internal WorkbenchWindow exposes the menu manager, hence the cast.
		fileMenu = UI.sync(() -> (MenuManager) ((WorkbenchWindow) PlatformUI.getWorkbench().getActiveWorkbenchWindow()).getMenuManager()
				.find(IWorkbenchActionConstants.M_FILE));
		// The document is reached only through this private field of the "open" action.
		Field provider = EDocumentAction.class.getDeclaredField("eDocumentProvider");
		provider.setAccessible(true);
		document = ((IEDocumentProvider<EObject>) provider.get(action("open"))).getEDocument();
	}

	/** The File menu's action, or its submenus' (Open on, Save on). */
	static IAction action(String id)
	{
		// Searches the File menu and then its direct submenus, returning the first item with the
		// id; deeper submenus are not searched. Recent documents are found by their URI as id.
		// get() throws if no item matches, and an item that is not an ActionContributionItem fails
		// the cast.
		return UI.sync(() -> Stream.concat(Stream.of(fileMenu), Arrays.stream(fileMenu.getItems()).filter(MenuManager.class::isInstance))
				.map(menu -> ((MenuManager) menu).find(id)).filter(Objects::nonNull).map(item -> ((ActionContributionItem) item).getAction()).findFirst().get());
	}

	/** Runs the menu action without waiting: its dialogs are answered by the test. */
	static void run(String id)
	{
		IAction action = action(id);
		// Queued so the caller can answer the dialogs the action opens.
		Display.getDefault().asyncExec(action::run);
	}

	/**
	 * Polls up to 300 times, 100 ms apart (about 30 s), then asserts once more, so a condition
	 * still false fails the test.
	 */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * stderr is merged into stdout, and the output is read before waitFor so a full pipe cannot
	 * stall the child; bytes are decoded with the default charset.
	 */
	static String x(String... command) throws Exception
	{
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(process.getInputStream().readAllBytes());
		process.waitFor();
		return out;
	}

	static String fileDialog() throws Exception
	{
		// xdotool prints visible top-level windows with an empty title, one id per line. Of these,
		// the first whose WM_WINDOW_ROLE names the GTK file chooser is taken.
		for (String window : x("xdotool", "search", "--maxdepth", "1", "--onlyvisible", "--name", "^$").split("\\s+"))
			if (!window.isEmpty() && x("xprop", "-id", window, "WM_WINDOW_ROLE").contains("GtkFileChooserDialog"))
				return window;
		return null;
	}

	/**
	 * Answers the native (GTK) file dialog, which is no SWT shell: types the path into its name field (save) or
	 * location field (open) and presses Enter until it closes.
	 */
	static void answerFileDialog(Path file, boolean save) throws Exception
	{
		String dialog = null;
		// Waits up to 100 × 100 ms for the chooser to appear.
		for (int i = 0; i < 100 && (dialog = fileDialog()) == null; i++)
			Thread.sleep(100);
		assertNotNull(dialog, "no file dialog");
		// At most five typing attempts, stopping as soon as the chooser has gone.
		for (int attempt = 0; attempt < 5 && fileDialog() != null; attempt++)
		{
			Thread.sleep(1000); // until its fields take keys
			// Ctrl+A selects the save name so the typed path replaces it; Ctrl+L opens the
			// location field of the open dialog. Keys are typed 50 ms apart.
			x("xdotool", "windowfocus", "--sync", dialog, "key", save ? "ctrl+a" : "ctrl+l", "type", "--delay", "50", file.toString());
			for (int i = 0; i < 6 && fileDialog() != null; i++, Thread.sleep(500))
				x("xdotool", "windowfocus", dialog, "key", "Return"); // no key once it is closed: it would answer the next dialog
		}
		assertEquals(null, fileDialog());
	}

	/** Waits for the dialog with the title, presses its button; returns the title and its labels' texts. */
	static String answer(String title, String button) throws InterruptedException
	{
		// A one-element array, because the lambda in the loop condition cannot assign a local.
		Shell[] shell = new Shell[1];
		for (int i = 0; i < 300 && (shell[0] = UI.sync(() -> Arrays.stream(Display.getDefault().getShells())
				.filter(s -> s.isVisible() && title.equals(s.getText())).findFirst().orElse(null))) == null; i++)
			Thread.sleep(100);
		// On failure, the message lists the titles of the visible shells.
		assertNotNull(shell[0], () -> "no dialog '" + title + "'; shown: " + UI.sync(() -> Arrays.stream(Display.getDefault().getShells())
				.filter(Shell::isVisible).map(Shell::getText).collect(Collectors.joining(", "))));
		// The label texts are read before the press, which may close the dialog and dispose them.
		return UI.sync(() -> {
			String text = title + "\n" + NavigatorTest.descendants(shell[0]).stream().filter(c -> c instanceof Label)
					.map(c -> ((Label) c).getText()).collect(Collectors.joining("\n"));
			NavigatorTest.descendants(shell[0]).stream().filter(c -> c instanceof Button && button.equals(((Button) c).getText())).findFirst().get()
					.notifyListeners(SWT.Selection, new Event());
			return text;
		});
	}

	static void setName(String name)
	{
		// The edit goes through the command stack, which is what enables Save, as the test after
		// it asserts.
		EditingDomain domain = document.getEditingDomainProvider().getEditingDomain();
		EObject library = document.getContents();
		UI.sync(() -> {
			domain.getCommandStack().execute(SetCommand.create(domain, library, library.eClass().getEStructuralFeature("name"), name));
			return null;
		});
	}

	@Test
	@Order(1)
	void newEditSaveAutoSaveAndCloseAskingAboutUnsavedChanges() throws Exception
	{
		Path town = dir.resolve("town.library");
		// New asks for the file first; the path is typed into the save chooser.
		run("new");
		answerFileDialog(town, true);
		waitUntil(() -> document.isOpen());
		assertEquals(URI.createFileURI(town.toString()), document.getURI());

		setName("Town");
		assertTrue(action("save").isEnabled());
		// Ctrl+S, the key File > Save shows, with the navigator active
		UI.sync(() -> {
			// The window and the navigator must have focus, or the real Ctrl+S keystroke would not
			// reach the workbench.
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().forceActive();
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(LibraryNavigator.ID).setFocus();
			return null;
		});
		x("xdotool", "key", "--delay", "100", "ctrl+s");
		// `readString` returns "" while the file is missing or unreadable, so the poll keeps going
		// instead of throwing.
		waitUntil(() -> readString(town).contains("name=\"Town\""));
		assertFalse(action("save").isEnabled());

		// auto-save saves from its own thread, the save's progress dialog on the UI thread
		AutoSaveManager autoSave = new AutoSaveManager(1);
		autoSave.enable(document);
		setName("Town Library");
		waitUntil(() -> Files.exists(town) && readString(town).contains("name=\"Town Library\""));
		// Disabled before the next edit, so that edit stays unsaved for the close prompt.
		autoSave.disable();

		setName("Town Hall Library");
		run("close");
		// Cancel on the prompt leads to a second dialog reporting that the close was cancelled;
		// the document stays open.
		assertTrue(answer("Confirm close", "Cancel").contains("There are unsaved changes. Close anyways?"));
		assertTrue(answer("Close Problem", "OK").contains("Close cancelled."));
		assertTrue(document.isOpen());
		run("close");
		answer("Confirm close", "OK");
		waitUntil(() -> !document.isOpen());
		// The unsaved "Town Hall Library" was discarded by the confirmed close, so the file keeps
		// the auto-saved name.
		assertTrue(Files.readString(town).contains("name=\"Town Library\""));
	}

	static String readString(Path file)
	{
		try
		{
			return Files.readString(file);
		}
		catch (java.io.IOException e)
		{
			// Any IOException, including a missing file, reads as empty text.
			return "";
		}
	}

	@Test
	@Order(2)
	void openReadsItBackAndTheRecentDocumentReopensIt() throws Exception
	{
		Path town = dir.resolve("town.library");
		// The URI string is also the id of the recent-document action.
		String uri = URI.createFileURI(town.toString()).toString();
		run("open");
		answerFileDialog(town, false);
		waitUntil(() -> document.isOpen());
		assertEquals("Town Library", document.getContents().eGet(document.getContents().eClass().getEStructuralFeature("name")));
		// The recent list is stored under the preference keys recentDocument.1 to
		// recentDocument.4; the URI may sit under any of them.
		assertTrue(IntStream.rangeClosed(1, 4).mapToObj(i -> Activator.getDefault().getPreferenceStore().getString("recentDocument." + i)).toList()
				.contains(uri));

		IAction recent = action(uri);
		// "1 " marks the first entry, followed by the file name.
		assertEquals("1 town.library", recent.getText());
		UI.sync(() -> {
			action("close").run();
			return null;
		});
		assertFalse(document.isOpen());
		UI.sync(() -> {
			recent.run();
			return null;
		});
		assertEquals(uri, document.getURI().toString());
	}

	@Test
	@Order(3)
	void openOfA100FileShowsItUpgraded() throws Exception
	{
		// A 1.0.0 file whose writer has name; on open, the writer is expected as 1.1.0 with
		// fullName.
		Path old = Files.writeString(dir.resolve("old.library"), """
				<library:Library xmi:version="2.0" xmlns:xmi="http://www.omg.org/XMI" xmlns:library="http://ixrorex.com/library/1.0.0" name="Old">
				  <writers name="Jane Austen"/>
				</library:Library>""");
		run("open");
		answerFileDialog(old, false);
		// The previous test's document is still open, so the wait also checks that the URI has
		// become this file's.
		waitUntil(() -> document.isOpen() && document.getURI().toFileString().equals(old.toString()));
		EObject writer = ((List<?>) document.getContents().eGet(document.getContents().eClass().getEStructuralFeature("writers"))).stream()
				.map(EObject.class::cast).findFirst().get();
		assertEquals("http://ixrorex.com/library/1.1.0", writer.eClass().getEPackage().getNsURI());
		assertEquals("Jane Austen", writer.eGet(writer.eClass().getEStructuralFeature("fullName")));
	}

	@Test
	@Order(4)
	void aBadFileGivesAnErrorDialog() throws Exception
	{
		// "many" is not a number for pages, so loading fails and the error dialog quotes the
		// value.
		Path bad = Files.writeString(dir.resolve("bad.library"), """
				<library:Library xmi:version="2.0" xmlns:xmi="http://www.omg.org/XMI" xmlns:library="http://ixrorex.com/library/1.0.0" name="Bad">
				  <books title="Emma" pages="many"/>
				</library:Library>""");
		run("open");
		answerFileDialog(bad, false);
		String message = answer("Load or Save Problem", "OK");
		assertTrue(message.contains("many"), message);
	}
}
