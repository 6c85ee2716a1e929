/*
 * Tests the CDO persistence service end to end through EDocument. setUp starts one CDO server for
 * repository repo1 in a temporary directory and publishes its port in cdo.server.port, which
 * getServerAddress reads when no Dawn preference overrides it. It also builds a dynamic library
 * metamodel. Each test gets documents from document(), which points the fixed-URI interaction
 * provider at one cdo URI, and edits them only through set() on the document's command stack. One
 * test stores a library, saves it and reads it back in a fresh document; the other checks that a
 * stale save fails and carries the transaction to roll back.
 */
package com.ixrorex.emf.edocument.persist.cdo;

import static org.junit.jupiter.api.Assertions.*;

import com.ixrorex.emf.edocument.EDocument;
import com.ixrorex.emf.edocument.common.TransactionManagementMethod;
import com.ixrorex.emf.edocument.interactive.extension.InteractionProviderFactoryRegistryUtils;
import com.ixrorex.emf.edocument.interactive.extension.InteractionProviderRegistryReader;
import com.ixrorex.emf.edocument.interactive.fixeduri.FixedURIInteractionProviderFactory;
import com.ixrorex.emf.edocument.persist.IEDocumentPersistenceService.SharedObjectState;
import com.ixrorex.emf.edocument.persist.IEDocumentPersistenceServiceFactory;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration.StorageServiceType;

import java.nio.file.Path;
import java.util.List;

import org.eclipse.emf.cdo.common.model.EMFUtil;
import org.eclipse.emf.cdo.server.CDOServerMain;
import org.eclipse.emf.cdo.transaction.CDOTransaction;
import org.eclipse.emf.cdo.util.CommitException;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.net4j.tcp.TCPUtil;
import org.eclipse.net4j.util.container.IManagedContainer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Library documents stored in a CDO repository (a server on a free loopback port) through EDocument with fixed
 * cdo: URIs, the CDO factory registered as the bundle's activator does.
 */
public class CDOEDocumentPersistenceServiceTest {

	/**
	 * Namespace of the dynamic package built in setUp; every EDocument is created with it as well.
	 */
	static final String NS_URI = "http://test.ixrorex.com/cdo/library";

	@TempDir
	static Path dir;

	static IManagedContainer server;

	static EClass library;

	static EClass book;

	@BeforeAll
	static void setUp() {
		// Port 0 lets the system pick a free port, so the real port is read back from the acceptor
		// bound to that same description. It must be in cdo.server.port before any document
		// connects, or getServerAddress would fall back to 2036.
		server = CDOServerMain.start("localhost:0", dir.toFile(), "repo1");
		System.setProperty("cdo.server.port", String.valueOf(TCPUtil.getPort(TCPUtil.getAcceptor(server, "localhost:0"))));
		// Book has a title and Library has a name; books is a many-valued containment (upper bound
		// -1 is unbounded), so the books are stored inside their library.
		EPackage pkg = EMFUtil.createEPackage("library", "lib", NS_URI);
		book = EMFUtil.createEClass(pkg, "Book", false, false);
		EMFUtil.createEAttribute(book, "title", EcorePackage.eINSTANCE.getEString());
		library = EMFUtil.createEClass(pkg, "Library", false, false);
		EMFUtil.createEAttribute(library, "name", EcorePackage.eINSTANCE.getEString());
		EReference books = EcoreFactory.eINSTANCE.createEReference();
		books.setName("books");
		books.setEType(book);
		books.setContainment(true);
		books.setUpperBound(-1);
		library.getEStructuralFeatures().add(books);

		// Registers the CDO factory by hand, as Activator.start does when the bundle starts.
		CDOEDocumentPersistenceServiceFactory factory = new CDOEDocumentPersistenceServiceFactory();
		IEDocumentPersistenceServiceFactory.Registry.INSTANCE.put(factory.getIdentifier(), factory);
		// Both registry reads run before document() looks up the fixed-URI provider factory by its
		// id.
		EcorePlugin.ExtensionProcessor.process(CDOEDocumentPersistenceServiceTest.class.getClassLoader());
		new InteractionProviderRegistryReader().readRegistry();
	}

	@AfterAll
	static void stopServer() {
		// Deactivating the container stops the server after the last test.
		server.deactivate();
	}

	/** A CDO document whose fixed URIs (new and open) are this one. */
	static EDocument<EObject> document(URI uri) {
		// The new and open URIs are set on the factory found by id just before the document is
		// built, so each document gets the URI passed here.
		FixedURIInteractionProviderFactory<EObject> factory = (FixedURIInteractionProviderFactory<EObject>) InteractionProviderFactoryRegistryUtils.<EObject>getInteractionProviderFactoryById(FixedURIInteractionProviderFactory.INTERACTION_PROVIDER_ID);
		factory.setNewURI(uri);
		factory.setOpenURI(uri);
		EDocument<EObject> document = new EDocument<EObject>(NS_URI, library, TransactionManagementMethod.NON_TRANSACTIONAL, FixedURIInteractionProviderFactory.INTERACTION_PROVIDER_ID) { };
		// Selects CDO storage, the persistence kind whose factory setUp registered.
		document.setStorageType(StorageServiceType.CDO);
		return document;
	}

	/**
	 * Builds an unsaved Library holding one Book titled Emma. createNew uses it as the initial
	 * root, so it is what the first commit stores.
	 */
	static EObject newLibrary() {
		EObject emma = EcoreUtil.create(book);
		emma.eSet(book.getEStructuralFeature("title"), "Emma");
		EObject result = EcoreUtil.create(library);
		((List<EObject>) result.eGet(library.getEStructuralFeature("books"))).add(emma);
		return result;
	}

	/**
	 * Goes through the command stack so the change is recorded, which is what makes isSaveNeeded
	 * true afterwards.
	 */
	static void set(EDocument<EObject> document, String attribute, Object value) {
		EditingDomain domain = document.getEditingDomainProvider().getEditingDomain();
		EObject root = document.getContents();
		domain.getCommandStack().execute(SetCommand.create(domain, root, root.eClass().getEStructuralFeature(attribute), value));
	}

	static Object get(EObject object, String feature) {
		return object.eGet(object.eClass().getEStructuralFeature(feature));
	}

	@Test
	void storesALibraryDocumentAndReadsItBack() {
		// The service connects to the repository named by the authority, repo1, and stores the
		// model in the resource at the path, /shelf/city.library.
		URI uri = URI.createURI("cdo://repo1/shelf/city.library");
		EDocument<EObject> document = document(uri);
		assertSame(Diagnostic.OK_INSTANCE, document.createNew(CDOEDocumentPersistenceServiceTest::newLibrary));
		assertEquals(uri, document.getURI());
		set(document, "name", "City library");
		// After the set command the resource is modified, so the root reports DIRTY; the save
		// commits it and the state goes back to CLEAN.
		assertTrue(document.isSaveNeeded());
		assertEquals(SharedObjectState.DIRTY, document.getObjectState(document.getContents()));
		assertSame(Diagnostic.OK_INSTANCE, document.save());
		assertFalse(document.isSaveNeeded());
		assertEquals(SharedObjectState.CLEAN, document.getObjectState(document.getContents()));
		// Closing disconnects, so reader below opens its own session and the values it reads come
		// from the repository, not from memory.
		assertSame(Diagnostic.OK_INSTANCE, document.close());

		EDocument<EObject> reader = document(uri);
		assertSame(Diagnostic.OK_INSTANCE, reader.open());
		EObject read = reader.getContents();
		assertEquals("City library", get(read, "name"));
		assertEquals("Emma", get(((List<EObject>) get(read, "books")).get(0), "title"));
	}

	@Test
	void aSaveAfterAnotherSessionsCommitFailsWithTheTransactionToRollBack() {
		// A resource path of its own, so this test's commits do not touch the other test's
		// library.
		URI uri = URI.createURI("cdo://repo1/shared.library");
		EDocument<EObject> first = document(uri);
		assertSame(Diagnostic.OK_INSTANCE, first.createNew(CDOEDocumentPersistenceServiceTest::newLibrary));
		// The second document opens the same resource in its own session, so both documents hold
		// the committed library.
		EDocument<EObject> second = document(uri);
		assertSame(Diagnostic.OK_INSTANCE, second.open());
		set(first, "name", "first");
		set(second, "name", "second");
		// The first commit succeeds, which leaves the second session's change based on an outdated
		// state.
		assertSame(Diagnostic.OK_INSTANCE, first.save());

		// The second commit is refused, and error() returns the CommitException as the exception
		// and the transaction as data item 1.
		Diagnostic stale = second.save();
		assertEquals(Diagnostic.ERROR, stale.getSeverity());
		assertInstanceOf(CommitException.class, stale.getException());
		CDOTransaction transaction = (CDOTransaction) stale.getData().get(1);
		// Rolling back discards the second document's change, and its root then shows the value
		// the first session committed.
		transaction.rollback();
		assertEquals("first", get(second.getContents(), "name"));
	}
}
