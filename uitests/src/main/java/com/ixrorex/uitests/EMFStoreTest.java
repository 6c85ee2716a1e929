/*
 * Drives library documents through their EMFStore dialogs from the test thread. `start` queues a
 * document operation asynchronously on the display and hands back a holder that stays null until
 * the operation returns. `shell`, `press`, `type` and `select` then find and answer the dialogs
 * that operation opens, and `await` polls for the result. Each `start` must come before the
 * `shell` call that waits for its dialog. A dialog's buttons are found by their exact text and its
 * editable fields in tree order. `labels` flattens trees, such as the browser view's, into a list
 * of item texts for assertions.
 */
package com.ixrorex.uitests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.internal.client.model.ESWorkspaceProviderImpl;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.junit.jupiter.api.Test;

import com.ixrorex.app.LibraryDocumentFactory;
import com.ixrorex.app.LibraryNavigator;
import com.ixrorex.emf.edocument.EDocument;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration.StorageServiceType;
import com.ixrorex.emf.emfstore.dialog.RemoteProjectSelectionDialog;
import com.ixrorex.emf.emfstore.projectdirectory.Element;
import com.ixrorex.emf.emfstore.projectdirectory.dialog.ProjectDirectoryModelElementSelectionDialog;
import com.ixrorex.emf.emfstore.projectdirectory.util.ProjectDirectoryHelper;
import com.ixrorex.emf.emfstore.views.emfstorebrowser.ESBrowserView;

/**
 * A library document kept in EMFStore through the program's document and dialogs (answered here): Save on EMFStore
 * creating a project and a directory in the location dialog, Open on EMFStore, share and commit, a checkout through
 * the remote-project picker; the EMFStore browser view showing it all and refreshing on commit.
 */
class EMFStoreTest
{
	/**
	 * Shared helper that turns emfstore: URIs into directory elements, both to look an element up
	 * and to create one.
	 */
	static final ProjectDirectoryHelper HELPER = new ProjectDirectoryHelper();

	/** Runs the document operation on the UI thread without waiting; its dialogs are answered by the caller. */
	static AtomicReference<Diagnostic> start(Callable<Diagnostic> operation)
	{
		// Stays null until the operation returns; if the operation throws, the RuntimeException
		// goes to the display's event loop, the holder is never set and `await` times out.
		AtomicReference<Diagnostic> result = new AtomicReference<>();
		// asyncExec returns at once, so the caller can answer the modal dialogs the operation
		// opens; a blocking call would wait for dialogs nobody answers.
		Display.getDefault().asyncExec(() -> {
			try
			{
				result.set(operation.call());
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		});
		return result;
	}

	/**
	 * Polls up to 200 times, 50 ms apart (about 10 s). Null and Boolean.FALSE both mean not yet,
	 * so this serves holder getters (saved::get) and conditions (button::isEnabled) alike; for a
	 * condition the returned value is Boolean.TRUE.
	 */
	static <T> T await(Callable<T> value) throws Exception
	{
		for (int i = 0; i < 200; i++)
		{
			T t = UI.sync(value);
			if (t != null && !Boolean.FALSE.equals(t))
				return t;
			Thread.sleep(50);
		}
		// Reached after about 10 s without a usable value.
		throw new AssertionError("Timed out");
	}

	/**
	 * JFace windows put themselves into their shell's data, so the predicate tests the dialog
	 * object, e.g. an instanceof check. Only visible shells count; the first match wins, and no
	 * match keeps `await` polling.
	 */
	static Shell shell(Predicate<Object> window) throws Exception
	{
		return await(() -> {
			for (Shell shell : Display.getDefault().getShells())
				if (shell.isVisible() && window.test(shell.getData()))
					return shell;
			return null;
		});
	}

	/**
	 * Depth-first, in child order, so an index into the result (such as the second Text) depends
	 * on the dialog's layout; fills and returns the list the caller passes.
	 */
	static <T extends Control> List<T> find(Composite parent, Class<T> type, List<T> found)
	{
		for (Control control : parent.getChildren())
		{
			if (type.isInstance(control))
				found.add(type.cast(control));
			if (control instanceof Composite)
				find((Composite) control, type, found);
		}
		return found;
	}

	/** Presses the button without waiting: it may open a modal dialog. */
	static void press(Shell shell, String label) throws Exception
	{
		// The first button whose text equals the label exactly; get() throws if the shell has
		// none.
		Button button = UI.sync(() -> find(shell, Button.class, new ArrayList<>()).stream().filter(b -> b.getText().equals(label)).findFirst().get());
		// Some dialogs enable OK only after input, so a press is sent only once the button is
		// enabled.
		await(button::isEnabled);
		// A synthetic Selection event queued asynchronously, so a modal dialog opened by the
		// listener does not block this thread.
		Display.getDefault().asyncExec(() -> button.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event()));
	}

	static void type(Shell shell, String text)
	{
		UI.sync(() -> {
			// Read-only Text widgets are skipped; the first editable one in tree order gets the
			// text.
			find(shell, Text.class, new ArrayList<>()).stream().filter(Text::getEditable).findFirst().get().setText(text);
			return null;
		});
	}

	static void select(Shell shell, Object element)
	{
		UI.sync(() -> {
			// getTreeViewer is not public, hence reflection; the shell's data must be an
			// ElementTreeSelectionDialog or the invoke fails.
			Method getTreeViewer = ElementTreeSelectionDialog.class.getDeclaredMethod("getTreeViewer");
			getTreeViewer.setAccessible(true);
			TreeViewer viewer = (TreeViewer) getTreeViewer.invoke(shell.getData());
			// Expands everything first so the element's tree item exists; setSelection with reveal
			// true then selects and shows it.
			viewer.expandAll();
			viewer.setSelection(new StructuredSelection(element), true);
			return null;
		});
	}

	/**
	 * Pre-order walk of the items and their children; tree items exist only for expanded nodes, so
	 * callers expand the viewer first.
	 */
	static List<String> labels(TreeItem[] items, List<String> labels)
	{
		for (TreeItem item : items)
		{
			labels.add(item.getText());
			labels(item.getItems(), labels);
		}
		return labels;
	}

	@Test
	void saveOnOpenOnCommitCheckoutAndBrowse() throws Exception
	{
		// The cast is unchecked; the factory's root EClass is taken as the library class.
		EDocument<EObject> document = (EDocument<EObject>) new LibraryDocumentFactory().createEDocument();
		EClass libraryClass = document.getRootEClass();
		EStructuralFeature name = libraryClass.getEStructuralFeature("name");
		EObject town = libraryClass.getEPackage().getEFactoryInstance().create(libraryClass);
		town.eSet(name, "Town");
		URI file = URI.createFileURI(Files.createTempFile("town", ".library").toString());
		// The document starts as a local file holding a library named Town, the state Save on
		// EMFStore copies from.
		assertEquals(Diagnostic.OK, UI.sync(() -> document.createNew(file, town, new BasicMonitor())).getSeverity());

		// File > Save on > EMFStore: a new project and directory made in the location dialog
		AtomicReference<Diagnostic> saved = start(() -> document.saveOn(StorageServiceType.EMFSTORE));
		// The location dialog opens only once the queued saveOn runs, which `shell` waits for; the
		// project, then the directory, are created from it.
		Shell dialog = shell(ProjectDirectoryModelElementSelectionDialog.class::isInstance);
		press(dialog, "Create project");
		Shell input = shell(w -> w instanceof org.eclipse.jface.dialogs.InputDialog);
		type(input, "Town project");
		press(input, "OK");
		press(dialog, "Create directory");
		// Matched by simple class name; the null check skips shells that carry no data.
		Shell directory = shell(w -> w != null && w.getClass().getSimpleName().equals("EditDialog"));
		type(directory, "shelf");
		press(directory, "OK");
		// The location dialog's first editable field takes the element name.
		type(dialog, "town");
		press(dialog, "OK");
		press(shell(org.eclipse.jface.dialogs.MessageDialog.class::isInstance), "OK"); // close the unsaved XMI document
		assertEquals(Diagnostic.OK, await(saved::get).getSeverity());
		// The URI is built from project, directory and element; the space in the project name is
		// encoded as %20.
		assertEquals("emfstore:/Town%20project/shelf/town", UI.sync(() -> document.getURI().toString()));

		// File > Open on > EMFStore reads it back
		ESLocalProject project = ESWorkspaceProviderImpl.getInstance().getWorkspace().getLocalProjects().stream()
				.filter(p -> p.getProjectName().equals("Town project")).findFirst().get();
		// The element behind the URI, handed to `select` below to pick it in the dialog's tree.
		Element element = HELPER.retrieveElement(URI.createURI("emfstore:/Town%20project/shelf/town"));
		AtomicReference<Diagnostic> opened = start(() -> document.openOn(StorageServiceType.EMFSTORE));
		dialog = shell(ProjectDirectoryModelElementSelectionDialog.class::isInstance);
		select(dialog, element);
		press(dialog, "OK");
		assertEquals(Diagnostic.OK, await(opened::get).getSeverity());
		assertEquals("Town", UI.sync(() -> document.getContents().eGet(name)));
		// the navigator's tree shows the library, not the EMFStore project holding it
		LibraryNavigator navigator = NavigatorTest.show(document);
		assertEquals("Library Town", UI.sync(() -> navigator.getTabViewerDescriptors().get(0).getViewPart().getViewer().getTree().getItem(0).getText()));

		// the browser view shows the server, the project and its directory
		ESBrowserView view = UI.sync(() -> (ESBrowserView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(ESBrowserView.ID));
		// Expands the view and collects its labels; reused later to poll until the committed
		// change shows.
		Callable<List<String>> browser = () -> {
			view.getViewer().expandAll();
			return labels(view.getViewer().getTree().getItems(), new ArrayList<>());
		};
		List<String> shown = UI.sync(browser);
		// containsAll lets other entries appear; the message shows the whole list on failure.
		assertTrue(shown.containsAll(List.of("localhost [Local EMFStore]", "Town project", "shelf", "town")), shown.toString());

		// share, then commit a change: a new server version; the browser refreshes on commit
		assertEquals(Diagnostic.OK, await(start(document::share)::get).getSeverity());
		// The base version before commit, compared with the version after it.
		Object base = project.getBaseVersion().getIdentifier();
		// One block both edits the name through the command stack, giving the commit a change, and
		// creates a "notes" element, which the browser must show after the commit.
		UI.sync(() -> {
			document.getEditingDomainProvider().getEditingDomain().getCommandStack()
					.execute(SetCommand.create(document.getEditingDomainProvider().getEditingDomain(), document.getContents(), name, "City"));
			return HELPER.createElement(URI.createURI("emfstore:/Town%20project/notes"), EcoreUtil.create(libraryClass), false);
		});
		assertEquals(Diagnostic.OK, await(start(document::commit)::get).getSeverity());
		assertNotEquals(base, project.getBaseVersion().getIdentifier());
		// `contains` gives Boolean.FALSE until the refresh, which keeps `await` polling.
		await(() -> browser.call().contains("notes"));

		// a second local copy checked out through the remote-project picker
		start(() -> document.saveAs());
		// saveAs's result holder is dropped: the dialog is cancelled once the checkout is done.
		Shell saveAs = shell(ProjectDirectoryModelElementSelectionDialog.class::isInstance);
		press(saveAs, "Checkout project");
		Shell picker = shell(RemoteProjectSelectionDialog.class::isInstance);
		select(picker, project.getRemoteProject());
		press(picker, "OK");
		// The checked-out copy appears in the dialog's tree under the name suffixed " (2)".
		await(() -> labels(find(saveAs, org.eclipse.swt.widgets.Tree.class, new ArrayList<>()).get(0).getItems(), new ArrayList<>()).contains("Town project (2)"));
		// The checkout has already made the local copy; Cancel only ends the save-as.
		press(saveAs, "Cancel");
		ESLocalProject copy = ESWorkspaceProviderImpl.getInstance().getWorkspace().getLocalProjects().stream()
				.filter(p -> p.getProjectName().equals("Town project (2)")).findFirst().get();
		// The copy carries City, the name the commit sent, so it came from the server's current
		// version.
		assertEquals("City", HELPER.retrieveElement(URI.createURI("emfstore:/Town%20project%20(2)/shelf/town")).getModelElement().eGet(name));
		assertTrue(copy.isShared());
		assertEquals(project.getBaseVersion().getIdentifier(), copy.getBaseVersion().getIdentifier());
	}
}
