/*
 * Tests CDOClient against one server started with two repositories, lib and copy. startServer
 * commits a Book titled Emma into /shelf/books of lib through a client session, using a dynamic
 * package. The tests read that book online, read it through an offline clone, check that an
 * unreachable server raises CDOClientException, and back up lib and restore it into copy.
 * firstTitle is the shared check: it opens a view on a session and returns the title of the first
 * object in /shelf/books.
 */
package com.ixrorex.emf.edocument.persistenceservice.cdo.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.eclipse.emf.cdo.common.model.EMFUtil;
import org.eclipse.emf.cdo.net4j.CDONet4jSession;
import org.eclipse.emf.cdo.server.CDOServerMain;
import org.eclipse.emf.cdo.server.CDOServerUtil;
import org.eclipse.emf.cdo.server.IRepository;
import org.eclipse.emf.cdo.transaction.CDOTransaction;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.net4j.tcp.TCPUtil;
import org.eclipse.net4j.util.container.IManagedContainer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * CDOClient against a server started on a free loopback port with two repositories.
 */
public class CDOClientTest {

	@TempDir
	static Path dir;

	static IManagedContainer server;

	static String address;

	static EAttribute title;

	@BeforeAll
	static void startServer() throws Exception {
		// Port 0 takes a free port; the actual port is read from the acceptor and kept in address
		// for every connect.
		server = CDOServerMain.start("localhost:0", dir.toFile(), "lib", "copy");
		address = "localhost:" + TCPUtil.getPort(TCPUtil.getAcceptor(server, "localhost:0"));
		EClass book = EMFUtil.createEClass(EMFUtil.createEPackage("cdoclienttest", "c", "http://cdoclienttest"), "Book", false, false);
		title = EMFUtil.createEAttribute(book, "title", EcorePackage.eINSTANCE.getEString());
		CDOClient client = new CDOClient();
		// With false as the third argument the session works directly on the server's lib
		// repository.
		CDOTransaction transaction = client.connect(address, "lib", false).openTransaction();
		EObject emma = EcoreUtil.create(book);
		emma.eSet(title, "Emma");
		transaction.createResource("/shelf/books").getContents().add(emma);
		transaction.commit();
		// The seed data is committed before the client is closed, so every later session sees it.
		client.close();
	}

	@AfterAll
	static void stopServer() {
		server.deactivate();
	}

	static Object firstTitle(CDONet4jSession session) {
		// Reads through a view; the attribute is looked up by name on the loaded object's own
		// class.
		EObject book = session.openView().getResource("/shelf/books").getContents().get(0);
		return book.eGet(book.eClass().getEStructuralFeature("title"));
	}

	@Test
	void connectsOnlineAndThroughAnOfflineCloneAndRefusesAServerThatIsNotThere() throws Exception {
		CDOClient online = new CDOClient();
		assertEquals("Emma", firstTitle(online.connect(address, "lib", false)));
		online.close();

		CDOClient offline = new CDOClient();
		// With true the session is on the offline clone, whose repository name is lib_local, yet
		// it still sees the book committed online.
		CDONet4jSession session = offline.connect(address, "lib", true);
		assertEquals("lib_local", session.getRepositoryName());
		assertEquals("Emma", firstTitle(session));
		offline.close();

		// Nothing listens on port 1, so connect throws CDOClientException instead of returning a
		// session.
		assertThrows(CDOClientException.class, () -> new CDOClient().connect("localhost:1", "lib", false));
	}

	@Test
	void backupRestoresTheRepositoryIntoAnother() throws Exception {
		CDOClient client = new CDOClient();
		// Both repositories are fetched from the server container by name; backup's bytes go to
		// restore on copy, and a new session on copy then finds Emma.
		byte[] xml = client.backup((IRepository) server.getElement(CDOServerUtil.REPOSITORIES_PRODUCT_GROUP, "default", "lib"));
		client.restore((IRepository) server.getElement(CDOServerUtil.REPOSITORIES_PRODUCT_GROUP, "default", "copy"), xml);
		assertEquals("Emma", firstTitle(client.connect(address, "copy", false)));
		client.close();
	}
}
