/*
 * Builds a two-version evolution of a library model once per class from
 * src/test/resources/models/library.ecore and registers a migrator from 1.0.0 to 1.1.0. Each test
 * then gets a LibraryManager from an anonymous factory and drives it through loading, upgrading,
 * creating, editing, saving, archiving and failure cases. Each test writes its files under its own
 * temporary directory. The static evolution, the Book class and the registered migrator are shared
 * by all tests, so buildEvolution must run before any manager is made, and the migrator is removed
 * after the last test.
 */
package com.ixrorex.emf.edocument.persist.resource.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.ixrorex.emf.edocument.common.IDirtyStateChangeListener.DirtyStateChange;
import com.ixrorex.emf.edocument.common.TransactionManagementMethod;
import com.ixrorex.emf.edocument.persist.resource.driver.ModelListener;
import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.DynamicResourceDescriptor;
import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.EModelFactory;
import com.ixrorex.emf.emodel.EPackageEvolution;
import com.ixrorex.emf.emodel.FixedContentHandlerDescriptor;
import com.ixrorex.emf.emodel.Migrator;
import com.ixrorex.emf.emodel.ResourceType;
import com.ixrorex.emf.emodel.packageevolution.factory.directory.DynamicEPackageEvolutionBuilder;
import com.ixrorex.emf.emodel.registry.IMigrator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.transaction.RunnableWithResult;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

/**
 * Opens, upgrades, creates, edits, saves and archives a small 'library' model (versions 1.0.0 and
 * 1.1.0 of a Book) through the smallest concrete {@link XMIPersistenceManager}.
 */
public class XMIPersistenceManagerTest
{
	/**
	 * A test file picks its model version through the namespace URI in its xmlns:library
	 * attribute.
	 */
	static final String V1 = "http://test.ixrorex.com/library/1.0.0";
	static final String V2 = "http://test.ixrorex.com/library/1.1.0";

	/**
	 * JUnit supplies a fresh directory for each test and deletes it afterwards.
	 */
	@TempDir
	Path tmp;

	/**
	 * Set once in buildEvolution and read by every manager and by the migrator.
	 */
	static EModelEvolution evolution;
	static EClass book;

	/** Copies the title of a 1.0.0 Book into a new 1.1.0 Book. */
	public static class TitleMigrator implements IMigrator
	{
		/**
		 * By default the migrator leads from V1 to V2.
		 */
		String source = V1, target = V2;
		EModel next;
		public String getSourceEModelPackageURI() { return source; }
		public void setSourceEModelPackageURI(String uri) { source = uri; }
		public String getTargetEModelPackageURI() { return target; }
		public void setTargetEModelPackageURI(String uri) { target = uri; }
		public EModel getNextEModel() { return next; }
		public void setNextEModel(EModel eModel) { next = eModel; }
		public EObject migrate(EObject eObject, Monitor monitor)
		{
			// The monitor is unused; the result is a new Book of the newest version, and only the
			// title is carried over.
			EObject result = book.getEPackage().getEFactoryInstance().create(book);
			// The title is looked up by name on the old object's own class, because a 1.0.0 Book
			// is an instance of a different EClass than book.
			result.eSet(book.getEStructuralFeature("title"), eObject.eGet(eObject.eClass().getEStructuralFeature("title")));
			return result;
		}
	}

	/** The smallest concrete manager: it keeps the exceptions its handlers get. */
	static class LibraryManager extends XMIPersistenceManager
	{
		/**
		 * Only the exceptions are kept; the error and warning lists are dropped.
		 */
		List<Exception> loadExceptions = new ArrayList<Exception>(), saveExceptions = new ArrayList<Exception>();

		LibraryManager(TransactionManagementMethod method)
		{
			// The newest Book class is the expected root class, and the shared evolution provides
			// the versions and migrations.
			super(book, evolution, method);
		}
		public void handleLoadErrorsAndWarnings(List<Resource.Diagnostic> errors, List<Resource.Diagnostic> warnings, IOException ex) { loadExceptions.add(ex); }
		public void handleSaveErrorsAndWarnings(List<Resource.Diagnostic> errors, List<Resource.Diagnostic> warnings, Exception ex) { saveExceptions.add(ex); }
		/**
		 * Test files are named with this extension, for example old.library.
		 */
		public String getFileNameExtension() { return "library"; }
		public String getBinaryFormatFileNameExtension() { return "libraryz"; }
	}

	@BeforeAll
	static void buildEvolution() throws Exception
	{
		// The path is relative to the working directory, so the tests must run from the module's
		// root folder.
		URI modelDir = URI.createFileURI(new File("src/test/resources/models").getAbsolutePath());
		EPackageEvolution packageEvolution = new DynamicEPackageEvolutionBuilder(modelDir, new String[] {"library.ecore"}).buildEPackageEvolution();
		evolution = EModelFactory.eINSTANCE.createEModelEvolution();
		evolution.getPackageEvolutions().add(packageEvolution);
		// One EModel is made for each version the builder found, each with an XMI resource
		// descriptor whose content type is that version's namespace URI.
		for (DynamicEPackageDescriptor descriptor : packageEvolution.getDynamicEPackageDescriptors())
		{
			EModel model = EModelFactory.eINSTANCE.createEModel();
			model.setVersionId(descriptor.getVersionId());
			model.getDependentEPackages().add(descriptor);
			DynamicResourceDescriptor resourceDescriptor = EModelFactory.eINSTANCE.createDynamicResourceDescriptor();
			resourceDescriptor.setContentType(descriptor.getNsURI());
			resourceDescriptor.setType(ResourceType.XMI);
			evolution.getResourceDescriptors().add(resourceDescriptor);
			model.setResourceDescriptor(resourceDescriptor);
			evolution.getModels().add(model);
		}
		// get() throws if the ecore file has no 1.0.0 version, which fails the whole class.
		EModel v1 = evolution.getModels().stream().filter(m -> m.getRootEPackage().getNsURI().equals(V1)).findFirst().get();
		Migrator migrator = EModelFactory.eINSTANCE.createMigrator();
		v1.setMigrator(migrator);
		// The migrator of 1.0.0 leads straight to the newest model, here 1.1.0.
		migrator.setNextEModel(evolution.getMostRecentEModelVersion());
		for (String nsURI : new String[] {V1, V2})
		{
			// One content handler for each namespace lets a file of either version be recognised
			// by its namespace.
			FixedContentHandlerDescriptor handler = EModelFactory.eINSTANCE.createFixedContentHandlerDescriptor();
			handler.setId(nsURI);
			handler.setNsURI(nsURI);
			handler.setXmlResourceType(ResourceType.XMI);
			evolution.getContentHandlers().add(handler);
		}
		// Book of the newest version: the class every loaded or created root is expected to have.
		book = (EClass) evolution.getMostRecentEModelVersion().getRootEPackage().getEPackage().getEClassifier("Book");
		// The registry is keyed by source namespace; the entry is removed after all tests so it
		// does not leak into other test classes.
		IMigrator.Registry.INSTANCE.put(V1, new TitleMigrator());
	}

	@AfterAll
	static void unregisterMigrator()
	{
		IMigrator.Registry.INSTANCE.remove(V1);
	}

	static LibraryManager createManager(TransactionManagementMethod method)
	{
		// The cast relies on createPersistenceManager returning the manager built by
		// doCreatePersistenceManager.
		AbstractPersistenceManagerFactory factory = new AbstractPersistenceManagerFactory(
				() -> new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE), evolution)
		{
			protected BasePersistenceManager doCreatePersistenceManager()
			{
				return new LibraryManager(method);
			}
		};
		return (LibraryManager) factory.createPersistenceManager();
	}

	/**
	 * A file URI inside this test's temporary directory.
	 */
	URI file(String name)
	{
		return URI.createFileURI(tmp.resolve(name).toString());
	}

	/**
	 * The title is read by name, so this works for a Book of either version.
	 */
	static Object title(EObject aBook)
	{
		return aBook.eGet(aBook.eClass().getEStructuralFeature("title"));
	}

	@Test
	void opensAnOldVersionFileUpgradedToTheNewestAndTellsTheModelListeners() throws Exception
	{
		// A 1.0.0 file: its namespace is V1 and its title is Emma.
		Files.writeString(tmp.resolve("old.library"), "<?xml version=\"1.0\"?><library:Book xmi:version=\"2.0\" xmlns:xmi=\"http://www.omg.org/XMI\" xmlns:library=\"" + V1 + "\" title=\"Emma\"/>");
		LibraryManager manager = createManager(TransactionManagementMethod.NON_TRANSACTIONAL);
		List<Resource> loaded = new ArrayList<Resource>();
		manager.addModelListener(new ModelListener()
		{
			public void notifyLoadedModel(Resource model, EditingDomain editingDomain) { loaded.add(model); }
			public void notifyAboutToUnloadModel(Resource model, EditingDomain editingDomain) { }
		});

		// Loading upgrades through TitleMigrator, so the root is expected to be a newest-version
		// Book with the title copied.
		EObject root = manager.load(file("old.library"));

		assertSame(book, root.eClass());
		assertEquals("Emma", title(root));
		assertSame(manager.getResourceSet(), root.eResource().getResourceSet());
		// The model listener is told exactly once, with the resource that holds the upgraded root.
		assertEquals(List.of(root.eResource()), loaded);
		// An upgrade made during load does not leave the manager dirty.
		assertFalse(manager.isDirty());
		assertTrue(manager.loadExceptions.isEmpty());
	}

	@ParameterizedTest
	@EnumSource(TransactionManagementMethod.class)
	void createsEditsThroughTheSchemeSavesWithDirtyEventsAndReopens(TransactionManagementMethod method) throws Exception
	{
		// Run once for each of the three transaction management methods.
		LibraryManager manager = createManager(method);
		List<DirtyStateChange> events = new ArrayList<DirtyStateChange>();
		manager.getDirtyStateChangeProvider().addResourceSetDirtyStateListener(events::add);

		// Creating with content type V2 leaves the new model unsaved, hence dirty.
		EObject root = manager.create(file("new.library"), V2, book.getEPackage().getEFactoryInstance().create(book), new BasicMonitor());
		assertTrue(manager.isDirty());
		// A successful save returns the shared OK diagnostic instance.
		assertSame(Diagnostic.OK_INSTANCE, manager.save(new BasicMonitor()));
		assertFalse(manager.isDirty());

		// The edit goes through the manager's write path, so each transaction method registers it
		// as a change.
		manager.runWriteTransaction(() -> root.eSet(book.getEStructuralFeature("title"), "Persuasion"));
		assertTrue(manager.isDirty());
		assertEquals("Persuasion", manager.runReadTransaction(new RunnableWithResult.Impl<Object>()
		{
			public void run() { setResult(title(manager.getModel())); }
		}));
		manager.saveAs(file("copy.library"), new BasicMonitor());
		// Exactly four events are expected: CHANGED on create, SYNCED on save, CHANGED on the
		// edit, SYNCED on saveAs, so a repeated notification would fail the test.
		assertEquals(List.of(DirtyStateChange.CHANGED, DirtyStateChange.SYNCED, DirtyStateChange.CHANGED, DirtyStateChange.SYNCED), events);

		// Closing drops the model, so getModel returns null.
		manager.close(new BasicMonitor());
		assertNull(manager.getModel());
		assertEquals("Persuasion", title(manager.load(file("copy.library"))));
		// The edit was saved only to copy.library, so new.library still holds the untitled Book
		// from the first save.
		assertNull(title(manager.load(file("new.library"))));
	}

	@Test
	void convertsToAnArchiveAndBackToLooseFiles() throws Exception
	{
		LibraryManager manager = createManager(TransactionManagementMethod.NON_TRANSACTIONAL);
		EObject root = manager.create(file("m.library"), V2, book.getEPackage().getEFactoryInstance().create(book), new BasicMonitor());
		root.eSet(book.getEStructuralFeature("title"), "Emma");
		manager.save(new BasicMonitor());
		// The loose file is deleted, so its existence after convertToLooseFiles shows that it was
		// written again.
		Files.delete(tmp.resolve("m.library"));

		manager.convertToArchive();
		// The root resource now lives inside the zip, addressed as archive:<zip file
		// URI>!/m.library.
		assertEquals(URI.createURI("archive:" + file("m.zip") + "!/m.library"), manager.getRootResource().getURI());
		assertTrue(Files.exists(tmp.resolve("m.zip")));
		assertEquals("Emma", title(manager.getModel()));

		manager.convertToLooseFiles();
		assertEquals(file("m.library"), manager.getRootResource().getURI());
		assertTrue(Files.exists(tmp.resolve("m.library")));
		assertEquals("Emma", title(manager.getModel()));
	}

	@Test
	void loadsWithTheManagersLoadOptionsSoAFeatureUnknownToTheModelIsRecordedNotAnError() throws Exception
	{
		// isbn is not a feature of the 1.1.0 Book.
		Files.writeString(tmp.resolve("isbn.library"), "<?xml version=\"1.0\"?><library:Book xmi:version=\"2.0\" xmlns:xmi=\"http://www.omg.org/XMI\" xmlns:library=\"" + V2 + "\" title=\"Emma\" isbn=\"1\"/>");
		LibraryManager manager = createManager(TransactionManagementMethod.READ_WRITE_LOCK);

		EObject root = manager.load(file("isbn.library"));

		assertEquals("Emma", title(root));
		assertTrue(manager.loadExceptions.isEmpty());
		// The unknown attribute is kept in the extension map instead of failing the load, which
		// shows that the manager's load options record unknown features.
		assertTrue(((XMLResource) root.eResource()).getEObjectToExtensionMap().containsKey(root));
	}

	@Test
	void loadAndSaveFailuresReachTheHandlersAndSaveReportsTheError() throws Exception
	{
		LibraryManager manager = createManager(TransactionManagementMethod.NON_TRANSACTIONAL);
		// A missing file gives a null root and reaches the load handler once.
		assertNull(manager.load(file("missing.library")));
		assertEquals(1, manager.loadExceptions.size());

		// A plain file named blocker makes the folder blocker impossible to create, so the later
		// save cannot write.
		Files.writeString(tmp.resolve("blocker"), "a file, not a folder");
		manager.create(file("blocker/m.library"), V2, book.getEPackage().getEFactoryInstance().create(book), new BasicMonitor());
		// A failed save is reported through the returned diagnostic with ERROR severity, and the
		// exception also reaches the save handler.
		assertEquals(Diagnostic.ERROR, manager.save(new BasicMonitor()).getSeverity());
		assertEquals(1, manager.saveExceptions.size());
	}

	@Test
	void aRootOfAnotherClassIsALoadProblemToldToTheLoadProblemListeners() throws Exception
	{
		// The root element is an Author, not the Book the manager expects as its root.
		Files.writeString(tmp.resolve("other.library"), "<?xml version=\"1.0\"?><library:Author xmi:version=\"2.0\" xmlns:xmi=\"http://www.omg.org/XMI\" xmlns:library=\"" + V2 + "\"/>");
		LibraryManager manager = createManager(TransactionManagementMethod.TRANSACTIONAL_EDITING_DOMAIN);
		List<Diagnostic> problems = new ArrayList<Diagnostic>();
		manager.addLoadProblemListener(new ILoadProblemListener()
		{
			public void notifyResourceLoadProblemAdded(Resource resource, Diagnostic diagnostic) { problems.add(diagnostic); }
			public void notifyResourceLoadProblemRemoved(Resource resource) { }
		});

		manager.load(file("other.library"));

		// Exactly one problem of ERROR severity is expected.
		assertEquals(1, problems.size());
		assertEquals(Diagnostic.ERROR, problems.get(0).getSeverity());
	}
}
