package com.ixrorex.uitests;

import static com.ixrorex.uitests.EMFStoreTest.await;
import static com.ixrorex.uitests.EMFStoreTest.find;
import static com.ixrorex.uitests.EMFStoreTest.press;
import static com.ixrorex.uitests.EMFStoreTest.shell;
import static com.ixrorex.uitests.EMFStoreTest.start;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.emf.cdo.server.CDOServerMain;
import org.eclipse.emf.cdo.transaction.CDOTransaction;
import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.net4j.tcp.TCPUtil;
import org.eclipse.net4j.util.container.IManagedContainer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import com.ixrorex.app.LibraryDocumentFactory;
import com.ixrorex.emf.edocument.EDocument;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration.StorageServiceType;
import com.ixrorex.emf.edocument.persistenceservice.cdo.client.CDOClient;
import com.ixrorex.emf.edocument.ui.cdo.CDOResourceNodeSelectionDialog;
import com.ixrorex.emf.edocument.ui.cdo.RollbackTransactionDialog;

/**
 * Save on / Open on CDO of the program's library document, through the resource chooser dialog, against a server
 * the test starts on a free loopback port; a stale save offers the rollback.
 */
class CDOProgramTest
{
	/** Names the resource in the chooser and presses the button. */
	static void choose(String name, String button) throws Exception
	{
		Shell dialog = shell(CDOResourceNodeSelectionDialog.class::isInstance);
		UI.sync(() -> {
			find(dialog, Text.class, new ArrayList<>()).get(1).setText(name);
			return null;
		});
		press(dialog, button);
	}

	static void set(EDocument<EObject> document, String value)
	{
		EditingDomain domain = document.getEditingDomainProvider().getEditingDomain();
		EObject root = document.getContents();
		UI.sync(() -> {
			domain.getCommandStack().execute(SetCommand.create(domain, root, root.eClass().getEStructuralFeature("name"), value));
			return null;
		});
	}

	@SuppressWarnings("unchecked")
	@Test
	void saveOnAndOpenOnCDOCancelKeepsTheDocumentAndAStaleSaveOffersTheRollback() throws Exception
	{
		IManagedContainer server = CDOServerMain.start("localhost:0", Files.createTempDirectory("cdo").toFile(), "repo1");
		String port = String.valueOf(TCPUtil.getPort(TCPUtil.getAcceptor(server, "localhost:0")));
		System.setProperty("cdo.server.port", port);
		try
		{
			EDocument<EObject> document = (EDocument<EObject>)new LibraryDocumentFactory().createEDocument();
			EClass libraryClass = document.getRootEClass();
			EStructuralFeature name = libraryClass.getEStructuralFeature("name");
			EObject town = libraryClass.getEPackage().getEFactoryInstance().create(libraryClass);
			town.eSet(name, "Town");
			URI file = URI.createFileURI(Files.createTempFile("town", ".library").toString());
			assertEquals(Diagnostic.OK, UI.sync(() -> document.createNew(file, town, new BasicMonitor())).getSeverity());

			AtomicReference<Diagnostic> saved = start(() -> document.saveOn(StorageServiceType.CDO));
			choose("town.library", "OK");
			press(shell(MessageDialog.class::isInstance), "OK"); // close the unsaved XMI document
			assertEquals(Diagnostic.OK, await(saved::get).getSeverity());
			URI uri = URI.createURI("cdo://repo1/town.library");
			assertEquals(uri, UI.sync(document::getURI));

			AtomicReference<Diagnostic> cancelled = start(() -> document.openOn(StorageServiceType.CDO));
			choose("other.library", "Cancel");
			assertEquals(Diagnostic.OK, await(cancelled::get).getSeverity());
			assertEquals(uri, UI.sync(document::getURI));

			AtomicReference<Diagnostic> opened = start(() -> document.openOn(StorageServiceType.CDO));
			choose("town.library", "OK");
			assertEquals(Diagnostic.OK, await(opened::get).getSeverity());
			assertEquals(libraryClass, UI.sync(() -> document.getContents().eClass()));
			assertEquals("Town", UI.sync(() -> document.getContents().eGet(name)));

			// another session commits the resource first: the document's save is stale and offers the rollback
			CDOClient other = new CDOClient();
			CDOTransaction transaction = other.connect("localhost:" + port, "repo1", false).openTransaction();
			EObject theirs = transaction.getResource("/town.library").getContents().get(0);
			theirs.eSet(theirs.eClass().getEStructuralFeature("name"), "City");
			transaction.commit();
			other.close();
			set(document, "Village");
			AtomicReference<Diagnostic> stale = start(document::save);
			press(shell(RollbackTransactionDialog.class::isInstance), "Rollback");
			assertEquals(Diagnostic.ERROR, await(stale::get).getSeverity());
			assertEquals("City", UI.sync(() -> document.getContents().eGet(name)));
		}
		finally
		{
			server.deactivate();
			System.clearProperty("cdo.server.port");
		}
	}
}
