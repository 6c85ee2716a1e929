/*
 * Makes one JUnit temporary directory the EMFStore data location and registers a dynamic library
 * package holding a Book class. It then builds the headless persistence factory for Book. Each
 * test takes fresh services from that factory and uses URIs of the form
 * emfstore:/<project>/<path>. The first segment names a local project in the shared workspace and
 * the rest names a location in its project directory. All tests share the one workspace singleton,
 * so each uses its own project names.
 */
package com.ixrorex.emf.edocument.persist.emfstore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixrorex.emf.emfstore.client.sync.SyncCallback;
import com.ixrorex.emf.emfstore.client.sync.SyncController;
import com.ixrorex.emf.emfstore.projectdirectory.ProjectDirectoryPackage;
import com.ixrorex.emf.emfstore.projectdirectory.util.ProjectDirectoryHelper;

import java.nio.file.Path;

import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.common.ESSystemOutProgressMonitor;
import org.eclipse.emf.emfstore.internal.client.model.ESWorkspaceProviderImpl;
import org.eclipse.emf.emfstore.internal.client.model.exceptions.ChangeConflictException;
import org.eclipse.emf.emfstore.server.model.versionspec.ESPrimaryVersionSpec;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Documents kept in EMFStore projects through the headless persistence service, with the in-process server's data
 * in a temporary directory: put into a project-directory location and opened back, committed, checked out into a
 * second local copy, updated, synced, and a conflicting change reported and resolved.
 */
class EMFStorePersistenceTest {

	@TempDir
	static Path data;

	static EClass book;

	static EAttribute title;

	static HeadlessEMFStoreEDocumentPersistenceFactory factory;

	@BeforeAll
	static void setUp() {
		// Set before the first workspace call in this class, so the in-process data goes into the
		// temporary directory.
		System.setProperty("emfstore.data", data.toString());
		// Touching eINSTANCE initialises and registers the project-directory package; the returned
		// name is not used.
		ProjectDirectoryPackage.eINSTANCE.getName();
		EPackage library = EcoreFactory.eINSTANCE.createEPackage();
		library.setName("library");
		library.setNsURI("http://test/emfstore/library");
		book = EcoreFactory.eINSTANCE.createEClass();
		book.setName("Book");
		title = EcoreFactory.eINSTANCE.createEAttribute();
		title.setName("title");
		title.setEType(EcorePackage.Literals.ESTRING);
		book.getEStructuralFeatures().add(title);
		library.getEClassifiers().add(book);
		// Registers the package under its namespace URI so it can be found by that URI, for
		// example when a checked-out copy is loaded.
		EPackage.Registry.INSTANCE.put(library.getNsURI(), library);
		// The supplier fetches the workspace editing domain's adapter factory only when the
		// service asks for it.
		factory = new HeadlessEMFStoreEDocumentPersistenceFactory(book,
				() -> ((AdapterFactoryEditingDomain) ESWorkspaceProviderImpl.getInstance().getEditingDomain()).getAdapterFactory());
	}

	/**
	 * Returns a new service on each call, and each service opens or creates one document.
	 */
	static AbstractEMFStoreEDocumentPersistenceService service() {
		return (AbstractEMFStoreEDocumentPersistenceService) factory.createEDocumentPersistenceService();
	}

	/** A shared project with a book at emfstore:/&lt;project&gt;/shelf/dune, opened by the returned service. */
	static AbstractEMFStoreEDocumentPersistenceService sharedBook(String project) throws Exception {
		ESLocalProject localProject = ESWorkspaceProviderImpl.getInstance().getWorkspace().createLocalProject(project);
		ProjectDirectoryHelper helper = new ProjectDirectoryHelper();
		// The shelf directory must exist under the project root before a document can be placed at
		// /shelf/dune.
		helper.createDirectory(helper.getRootDirectory(localProject), "shelf");
		AbstractEMFStoreEDocumentPersistenceService service = service();
		EObject dune = EcoreUtil.create(book);
		dune.eSet(title, "Dune");
		assertEquals(Diagnostic.OK, service.createNew(URI.createURI("emfstore:/" + project + "/shelf/dune"), dune, new BasicMonitor()).getSeverity());
		// Sharing puts the project on the server, which gives it the remote project that checkout
		// needs.
		service.share();
		return service;
	}

	static AbstractEMFStoreEDocumentPersistenceService checkout(AbstractEMFStoreEDocumentPersistenceService service, String copy) throws Exception {
		// Checks out the server's project as a second local project named copy, then opens the
		// same path inside it.
		service.localProject.getRemoteProject().checkout(copy, new ESSystemOutProgressMonitor());
		AbstractEMFStoreEDocumentPersistenceService copyService = service();
		assertEquals(Diagnostic.OK, copyService.open(URI.createURI("emfstore:/" + copy + "/shelf/dune"), new BasicMonitor()).getSeverity());
		return copyService;
	}

	@Test
	void putIntoLocationAndOpenBack() {
		// This project has no directories, so the document goes straight under its root.
		ESLocalProject project = ESWorkspaceProviderImpl.getInstance().getWorkspace().createLocalProject("Local");
		URI uri = URI.createURI("emfstore:/Local/dune");
		EObject dune = EcoreUtil.create(book);
		AbstractEMFStoreEDocumentPersistenceService service = service();
		assertEquals(Diagnostic.OK, service.createNew(uri, dune, new BasicMonitor()).getSeverity());
		assertFalse(project.hasUnsavedChanges(), "createNew saves the project");
		// A second createNew at an occupied location reports ERROR instead of replacing the
		// document.
		assertEquals(Diagnostic.ERROR, service().createNew(uri, EcoreUtil.create(book), new BasicMonitor()).getSeverity(), "the location is taken");

		AbstractEMFStoreEDocumentPersistenceService reopened = service();
		assertEquals(Diagnostic.OK, reopened.open(uri, new BasicMonitor()).getSeverity());
		// Both services go through the same local project in the one workspace, so opening gives
		// back the very object that was created.
		assertSame(dune, reopened.getContents());
		assertEquals(uri, reopened.getURI());
		// A missing document and a missing project are both reported as an ERROR diagnostic, not
		// thrown.
		assertEquals(Diagnostic.ERROR, service().open(URI.createURI("emfstore:/Local/missing"), new BasicMonitor()).getSeverity());
		assertEquals(Diagnostic.ERROR, service().open(URI.createURI("emfstore:/NoProject/dune"), new BasicMonitor()).getSeverity());
	}

	@Test
	void commitCheckoutUpdateAndSync() throws Exception {
		AbstractEMFStoreEDocumentPersistenceService first = sharedBook("Shelf");
		// The base version is captured before the commit so the new version can be compared
		// against it.
		ESPrimaryVersionSpec shared = first.localProject.getBaseVersion();
		first.getContents().eSet(title, "Dune Messiah");
		first.commit();
		assertNotEquals(shared, first.localProject.getBaseVersion(), "commit makes a new server version");
		assertFalse(first.hasUncommitedChanges());

		AbstractEMFStoreEDocumentPersistenceService second = checkout(first, "Shelf copy");
		assertEquals("Dune Messiah", second.getContents().eGet(title));
		first.getContents().eSet(title, "Children of Dune");
		first.commit();
		// The copy's base is now behind the server's version.
		assertFalse(second.isUpdated());
		second.update();
		assertEquals("Children of Dune", second.getContents().eGet(title));

		second.getContents().eSet(title, "God Emperor of Dune");
		second.sync();
		assertFalse(second.hasUncommitedChanges(), "sync commits");
		first.sync();
		assertEquals("God Emperor of Dune", first.getContents().eGet(title), "sync updates");
	}

	@Test
	void conflictingChangeIsReportedAndResolved() throws Exception {
		AbstractEMFStoreEDocumentPersistenceService first = sharedBook("Conflicts");
		AbstractEMFStoreEDocumentPersistenceService second = checkout(first, "Conflicts copy");
		first.getContents().eSet(title, "theirs");
		first.commit();
		second.getContents().eSet(title, "mine");
		// Updating over a conflicting uncommitted edit throws and leaves the local value in place.
		assertThrows(ChangeConflictException.class, second::update);
		assertEquals("mine", second.getContents().eGet(title));

		// A one-element array lets the anonymous callback hand its count back to the test.
		int[] resolved = { -1 };
		new SyncController(second.localProject, new SyncCallback() {
			public void syncCompleted(ESPrimaryVersionSpec version, int updates, int commits, int conflictsResolved) {
				resolved[0] = conflictsResolved;
			}

			public void retryLimitExceeded(int retryLimit) {
			}
		}).sync(new ESSystemOutProgressMonitor());
		assertEquals(1, resolved[0]);
		first.update();
		// The first copy only sees the kept local change after its own update.
		assertEquals("mine", first.getContents().eGet(title), "the sync keeps the local change");
		assertTrue(second.isUpdated());
	}
}
