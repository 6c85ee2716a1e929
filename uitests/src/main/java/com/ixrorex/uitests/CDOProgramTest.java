package com.ixrorex.uitests;

import static com.ixrorex.uitests.EMFStoreTest.await;
import static com.ixrorex.uitests.EMFStoreTest.find;
import static com.ixrorex.uitests.EMFStoreTest.press;
import static com.ixrorex.uitests.EMFStoreTest.shell;
import static com.ixrorex.uitests.EMFStoreTest.start;
import static com.ixrorex.uitests.FileMenuTest.action;
import static com.ixrorex.uitests.FileMenuTest.document;
import static com.ixrorex.uitests.FileMenuTest.setName;
import static com.ixrorex.uitests.FileMenuTest.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.eclipse.emf.cdo.server.CDOServerMain;
import org.eclipse.emf.cdo.transaction.CDOTransaction;
import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.action.IAction;
import org.eclipse.net4j.tcp.TCPUtil;
import org.eclipse.net4j.util.container.IManagedContainer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import com.ixrorex.emf.edocument.persistenceservice.cdo.client.CDOClient;
import com.ixrorex.emf.edocument.ui.cdo.CDOResourceNodeSelectionDialog;
import com.ixrorex.emf.edocument.ui.cdo.RollbackTransactionDialog;

/**
 * The program's document on CDO through the File menu (Save on / Open on CDO with the resource chooser, Save, Save
 * on Local File), against a server the test starts on a free loopback port; a stale save offers the rollback.
 */
class CDOProgramTest
{
	static String port;

	/** Names the resource in the chooser and presses the button. */
	static void choose(String name, String button) throws Exception
	{
		Shell dialog = shell(CDOResourceNodeSelectionDialog.class::isInstance);
		UI.sync(() -> {
			// The second Text in depth-first order takes the resource name.
			find(dialog, Text.class, new ArrayList<>()).get(1).setText(name);
			return null;
		});
		press(dialog, button);
	}

	/** Runs the File menu's action without waiting: its dialogs are answered by the test; see {@link #ended}. */
	static AtomicReference<Diagnostic> run(String id)
	{
		// Looked up before start, because action(id) itself waits on the UI thread.
		IAction action = action(id);
		return start(() -> {
			action.run();
			return Diagnostic.OK_INSTANCE;
		});
	}

	/** Waits for the action to end; fails with the dialogs left open (an error dialog keeps it running). */
	static void ended(AtomicReference<Diagnostic> run) throws Exception
	{
		// Up to 300 polls, 100 ms apart (30 s). The failure message lists each visible shell with
		// its labels' texts, which names the dialog holding the action.
		for (int i = 0; i < 300 && run.get() == null; i++)
			Thread.sleep(100);
		assertNotNull(run.get(), () -> "still running, shown: " + UI.sync(() -> Arrays.stream(Display.getDefault().getShells()).filter(Shell::isVisible)
				.map(s -> s.getText() + NavigatorTest.descendants(s).stream().filter(Label.class::isInstance).map(l -> " " + ((Label) l).getText())
						.collect(Collectors.joining()))
				.collect(Collectors.joining("; "))));
	}

	static void save() throws Exception
	{
		// The edit enables Save; polls up to 30 s before running it.
		waitUntil(() -> action("save").isEnabled());
		ended(run("save"));
	}

	/** The library's name as the server holds it. */
	static Object stored() throws Exception
	{
		// A fresh session each call, so the value is what the server has committed, not the open
		// document's. It is closed even when the lookup throws.
		CDOClient client = new CDOClient();
		try
		{
			EObject library = client.connect("localhost:" + port, "repo1", false).openView().getResource("/town.library").getContents().get(0);
			return library.eGet(library.eClass().getEStructuralFeature("name"));
		}
		finally
		{
			client.close();
		}
	}

	static Object name()
	{
		// The open document's in-memory value, read on the UI thread.
		return UI.sync(() -> document.getContents().eGet(document.getContents().eClass().getEStructuralFeature("name")));
	}

	@Test
	void saveOnOpenOnSaveAndSaveOnLocalFileThroughTheFileMenu() throws Exception
	{
		IManagedContainer server = CDOServerMain.start("localhost:0", Files.createTempDirectory("cdo").toFile(), "repo1");
		port = String.valueOf(TCPUtil.getPort(TCPUtil.getAcceptor(server, "localhost:0")));
		System.setProperty("cdo.server.port", port);
		try
		{
			// Called directly because this is not that class's test run. Without it, dir and
			// document stay null.
			FileMenuTest.findTheFileMenuAndItsDocument();
			// The current (1.1.0) namespace. The book's author refers to the first writer.
			Path town = Files.writeString(FileMenuTest.dir.resolve("town.library"), """
					<library:Library xmi:version="2.0" xmlns:xmi="http://www.omg.org/XMI" xmlns:library="http://ixrorex.com/library/1.1.0" name="Town">
					  <writers fullName="Jane Austen"/>
					  <books title="Emma" author="//@writers.0"/>
					</library:Library>""");
			URI file = URI.createFileURI(town.toString());
			assertEquals(Diagnostic.OK, await(start(() -> document.open(file, new BasicMonitor()))::get).getSeverity());

			// Save on > CDO Server, then an edit enables Save, which commits
			AtomicReference<Diagnostic> savedOn = run("SaveOnCDO");
			choose("town.library", "OK");
			FileMenuTest.answer("Confirm close", "OK"); // the copy's clean-up is an unsaved change of the local document
			ended(savedOn);
			URI uri = URI.createURI("cdo://repo1/town.library");
			assertEquals(uri, document.getURI());
			assertEquals("Town", stored());
			setName("Village");
			save();
			assertEquals("Village", stored());

			// back to the local file (a recent document), then Open on > CDO Server: cancelled keeps it, OK opens
			UI.sync(() -> {
				// A recent document's action id is its URI string.
				action(file.toString()).run();
				return null;
			});
			assertEquals(file, document.getURI());
			AtomicReference<Diagnostic> cancelled = run("OpenOnCDO");
			// Cancel here must not replace the open local document.
			choose("other.library", "Cancel");
			ended(cancelled);
			assertEquals(file, document.getURI());
			AtomicReference<Diagnostic> openedOn = run("OpenOnCDO");
			choose("town.library", "OK");
			ended(openedOn);
			assertEquals(uri, document.getURI());
			assertEquals("Village", name());
			setName("City");
			save();
			assertEquals("City", stored());

			// another session commits the resource first: the document's save is stale and offers the rollback
			CDOClient other = new CDOClient();
			// A commit from another session makes the document's next save stale.
			CDOTransaction transaction = other.connect("localhost:" + port, "repo1", false).openTransaction();
			EObject theirs = transaction.getResource("/town.library").getContents().get(0);
			theirs.eSet(theirs.eClass().getEStructuralFeature("name"), "Metropolis");
			transaction.commit();
			other.close();
			setName("Hamlet");
			// Started directly so the modal rollback dialog can be answered from this thread.
			AtomicReference<Diagnostic> stale = start(document::save);
			press(shell(RollbackTransactionDialog.class::isInstance), "Rollback");
			// The rolled-back save reports ERROR, and the document now shows the other session's
			// value.
			assertEquals(Diagnostic.ERROR, await(stale::get).getSeverity());
			assertEquals("Metropolis", name());

			// Save on > Local File, its close cancelled: the document stays as it was, not committed and still unsaved
			setName("Town");
			Path copy = FileMenuTest.dir.resolve("metropolis.library");
			AtomicReference<Diagnostic> kept = run("SaveOnXMI");
			FileMenuTest.answerFileDialog(copy, true);
			FileMenuTest.answer("Confirm close", "Cancel");
			// Cancelling the close makes the Save on action report a problem; "OK" ends it.
			FileMenuTest.answer("Save On Problem", "OK");
			ended(kept);
			assertEquals(uri, document.getURI());
			assertTrue(document.isSaveNeeded());
			assertEquals("Metropolis", stored());
			// Back to the server's value, so the copy's name can be checked below.
			setName("Metropolis");

			// Save on > Local File writes the content there and the document continues there; the copy's clean-up
			// removes a reference to an object in no resource (a Book's author set to a Writer added nowhere)
			EditingDomain domain = document.getEditingDomainProvider().getEditingDomain();
			// The books feature holds a list of EObjects; the cast is unchecked.
			EObject book = UI.sync(() -> ((List<EObject>) document.getContents().eGet(document.getContents().eClass().getEStructuralFeature("books"))).get(0));
			EReference author = (EReference) book.eClass().getEStructuralFeature("author");
			UI.sync(() -> {
				domain.getCommandStack().execute(SetCommand.create(domain, book, author, EcoreUtil.create(author.getEReferenceType())));
				return null;
			});
			AtomicReference<Diagnostic> savedLocally = run("SaveOnXMI");
			FileMenuTest.answerFileDialog(copy, true);
			FileMenuTest.answer("Confirm close", "OK");
			ended(savedLocally);
			assertEquals(URI.createFileURI(copy.toString()), document.getURI());
			assertTrue(Files.readString(copy).contains("name=\"Metropolis\""));
			assertTrue(Files.readString(copy).contains("Jane Austen"));
			// No "author" in the file shows that the reference to the unattached Writer was
			// dropped. The real writer is still written.
			assertFalse(Files.readString(copy).contains("author"));

			// Open on > CDO Server naming no resource: the error dialog says so, the program goes on
			AtomicReference<Diagnostic> nothing = run("OpenOnCDO");
			// An empty name names no resource.
			choose("", "OK");
			String problem = FileMenuTest.answer("Open On Problem", "OK");
			assertTrue(problem.contains("No model was found"), problem);
			ended(nothing);
			// The failed open leaves no document open, so the copy is reopened from its recent
			// entry.
			assertFalse(document.isOpen());
			UI.sync(() -> {
				action(URI.createFileURI(copy.toString()).toString()).run();
				return null;
			});
			assertEquals("Metropolis", name());
		}
		finally
		{
			server.deactivate();
			System.clearProperty("cdo.server.port");
		}
	}
}
