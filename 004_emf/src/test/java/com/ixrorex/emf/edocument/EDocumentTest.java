/*
 * Tests documents of a versioned library model stored in XMI files, across create, edit, save,
 * open, version upgrade, auto-save and the model-manager state machine. registerModel builds the
 * model evolution from library.ecore, registers a 1.0.0-to-1.1.0 migrator, the evolution and an
 * XMI persistence factory. Each test then makes a document for the newest version, picking its
 * interaction provider by id; null selects the standard-input prompts. Two statics are shared by
 * all tests: book, which registerModel sets and every helper reads, so it must run first, and
 * loadErrors, which only grows.
 */
package com.ixrorex.emf.edocument;

import static org.junit.jupiter.api.Assertions.*;

import com.ixrorex.emf.edocument.common.ErrorsAndWarningsHandler;
import com.ixrorex.emf.edocument.common.TransactionManagementMethod;
import com.ixrorex.emf.edocument.interactive.NoMonitoredRunner;
import com.ixrorex.emf.edocument.interactive.extension.InteractionProviderFactoryRegistryUtils;
import com.ixrorex.emf.edocument.interactive.extension.InteractionProviderRegistryReader;
import com.ixrorex.emf.edocument.interactive.fixeduri.FixedURIInteractionProviderFactory;
import com.ixrorex.emf.edocument.persist.IEDocumentPersistenceServiceFactory;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration.StorageServiceType;
import com.ixrorex.emf.edocument.persist.xmi.XMIEDocumentPersistenceServiceFactory;
import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.DynamicResourceDescriptor;
import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.EModelFactory;
import com.ixrorex.emf.emodel.EPackageEvolution;
import com.ixrorex.emf.emodel.FixedContentHandlerDescriptor;
import com.ixrorex.emf.emodel.Migrator;
import com.ixrorex.emf.emodel.ResourceType;
import com.ixrorex.emf.emodel.autosave.AutoSaveManager;
import com.ixrorex.emf.emodel.manager.fsm.IModelManagerStateMachine.ModelManagerEvent;
import com.ixrorex.emf.emodel.manager.fsm.IModelManagerStateMachine.ModelManagerState;
import com.ixrorex.emf.emodel.manager.fsm.ModelManagerStateMachineManager;
import com.ixrorex.emf.emodel.packageevolution.factory.directory.DynamicEPackageEvolutionBuilder;
import com.ixrorex.emf.emodel.registry.IMigrator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.net4j.util.fsm.FiniteStateMachine.StateChangedEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Documents of a small versioned 'library' model (a Book, 1.0.0 and 1.1.0) on XMI files, driven through the
 * fixed-URI and command-line interaction providers, auto-save and the model-manager state machine.
 */
public class EDocumentTest {
	/**
	 * Namespace of the old version; a file written with it is migrated on open.
	 */
	static final String V1 = "http://test.ixrorex.com/library/1.0.0";
	/**
	 * Namespace documents are created for; the evolution is registered under it.
	 */
	static final String V2 = "http://test.ixrorex.com/library/1.1.0";

	/**
	 * JUnit gives each test a fresh directory, so files such as new.xmi never carry over from
	 * another test.
	 */
	@TempDir
	Path tmp;

	static EClass book;
	/**
	 * Filled by the factory's load handler and never cleared, so a test compares its size before
	 * and after rather than expecting it empty.
	 */
	static List<Exception> loadErrors = new ArrayList<>();

	/** Copies the title of a 1.0.0 Book into a new 1.1.0 Book. */
	public static class TitleMigrator implements IMigrator {
		EModel next;
		public String getSourceEModelPackageURI() { return V1; }
		public void setSourceEModelPackageURI(String uri) { }
		public String getTargetEModelPackageURI() { return V2; }
		public void setTargetEModelPackageURI(String uri) { }
		public EModel getNextEModel() { return next; }
		public void setNextEModel(EModel eModel) { next = eModel; }
		/**
		 * Builds a fresh newest-version Book and copies only the title; the source feature is
		 * looked up on the source object's own class, because that object belongs to the 1.0.0
		 * package.
		 */
		public EObject migrate(EObject eObject, Monitor monitor) {
			EObject result = book.getEPackage().getEFactoryInstance().create(book);
			result.eSet(book.getEStructuralFeature("title"), eObject.eGet(eObject.eClass().getEStructuralFeature("title")));
			return result;
		}
	}

	/** Builds the evolution, registers it and, as the program does at its start, the XMI factory with its error handler. */
	@BeforeAll
	static void registerModel() throws Exception {
		// The model directory is resolved against the working directory, so the tests must run
		// from the module root.
		EPackageEvolution packageEvolution = new DynamicEPackageEvolutionBuilder(URI.createFileURI(new File("src/test/resources/models").getAbsolutePath()),
				new String[] { "library.ecore" }).buildEPackageEvolution();
		EModelEvolution evolution = EModelFactory.eINSTANCE.createEModelEvolution();
		evolution.getPackageEvolutions().add(packageEvolution);
		// Each version gets an EModel, an XMI resource descriptor whose content type is its nsURI,
		// and a content handler keyed by that nsURI, which is how a file is matched to its
		// version.
		for (DynamicEPackageDescriptor descriptor : packageEvolution.getDynamicEPackageDescriptors()) {
			EModel model = EModelFactory.eINSTANCE.createEModel();
			model.setVersionId(descriptor.getVersionId());
			model.getDependentEPackages().add(descriptor);
			DynamicResourceDescriptor resourceDescriptor = EModelFactory.eINSTANCE.createDynamicResourceDescriptor();
			resourceDescriptor.setContentType(descriptor.getNsURI());
			resourceDescriptor.setType(ResourceType.XMI);
			evolution.getResourceDescriptors().add(resourceDescriptor);
			model.setResourceDescriptor(resourceDescriptor);
			evolution.getModels().add(model);
			FixedContentHandlerDescriptor handler = EModelFactory.eINSTANCE.createFixedContentHandlerDescriptor();
			handler.setId(descriptor.getNsURI());
			handler.setNsURI(descriptor.getNsURI());
			handler.setXmlResourceType(ResourceType.XMI);
			evolution.getContentHandlers().add(handler);
		}
		// get() throws if no version has the V1 namespace, failing setup early.
		EModel v1 = evolution.getModels().stream().filter(m -> m.getRootEPackage().getNsURI().equals(V1)).findFirst().get();
		Migrator migrator = EModelFactory.eINSTANCE.createMigrator();
		v1.setMigrator(migrator);
		migrator.setNextEModel(evolution.getMostRecentEModelVersion());
		book = (EClass) evolution.getMostRecentEModelVersion().getRootEPackage().getEPackage().getEClassifier("Book");
		// The migrator is keyed by its source namespace, the evolution by the newest one.
		IMigrator.Registry.INSTANCE.put(V1, new TitleMigrator());
		EModelEvolution.Registry.INSTANCE.put(V2, evolution);

		// The handler records each load exception, so a failed open can be observed; save problems
		// are ignored.
		XMIEDocumentPersistenceServiceFactory factory = new XMIEDocumentPersistenceServiceFactory(book, TransactionManagementMethod.NON_TRANSACTIONAL, new ErrorsAndWarningsHandler() {
			public void handleLoadErrorsAndWarnings(List<Resource.Diagnostic> errors, List<Resource.Diagnostic> warnings, IOException ex) { loadErrors.add(ex); }
			public void handleSaveErrorsAndWarnings(List<Resource.Diagnostic> errors, List<Resource.Diagnostic> warnings, Exception ex) { }
		});
		IEDocumentPersistenceServiceFactory.Registry.INSTANCE.put(factory.getIdentifier(), factory);

		// Reads the extension declarations on the class path; the interaction provider registry
		// read next is where fixedURIDocument finds its factory.
		EcorePlugin.ExtensionProcessor.process(EDocumentTest.class.getClassLoader());
		new InteractionProviderRegistryReader().readRegistry();
	}

	static EDocument<EObject> document(String interactionProviderFactoryId) {
		// The empty braces make an anonymous subclass of EDocument.
		return new EDocument<EObject>(V2, book, TransactionManagementMethod.NON_TRANSACTIONAL, interactionProviderFactoryId) { };
	}

	URI file(String name) {
		return URI.createFileURI(tmp.resolve(name).toString());
	}

	static void setTitle(IEDocument<EObject> document, String title) {
		// The edit runs through the command stack, so it marks the document dirty, as the
		// isSaveNeeded assertions rely on.
		EditingDomain domain = document.getEditingDomainProvider().getEditingDomain();
		domain.getCommandStack().execute(SetCommand.create(domain, document.getContents(), book.getEStructuralFeature("title"), title));
	}

	static Object title(IEDocument<EObject> document) {
		return document.getContents().eGet(book.getEStructuralFeature("title"));
	}

	static EObject newBook() {
		return book.getEPackage().getEFactoryInstance().create(book);
	}

	/** Records the document events. */
	static List<String> listen(IEDocument<EObject> document) {
		// Events are kept in arrival order so tests can compare whole sequences.
		List<String> events = new ArrayList<>();
		document.addDocumentListener(new EDocumentListener() {
			public void documentCreated(IEDocument<?> d) { events.add("created"); }
			public void documentOpened(IEDocument<?> d) { events.add("opened"); }
			public void documentSaved(IEDocument<?> d) { events.add("saved"); }
			public void documentClosed(URI uri) { events.add("closed"); }
		});
		return events;
	}

	/** A fixed-URI document, its factory taken by id from the registry the extension point filled. */
	EDocument<EObject> fixedURIDocument(URI open, URI saveAs, URI newURI) {
		// The URIs are set on the factory the registry returns for the fixed-URI id; a test passes
		// null for the operations it does not use.
		FixedURIInteractionProviderFactory<EObject> factory = (FixedURIInteractionProviderFactory<EObject>) InteractionProviderFactoryRegistryUtils.<EObject>getInteractionProviderFactoryById(FixedURIInteractionProviderFactory.INTERACTION_PROVIDER_ID);
		factory.setOpenURI(open);
		factory.setSaveAsURI(saveAs);
		factory.setNewURI(newURI);
		return document(FixedURIInteractionProviderFactory.INTERACTION_PROVIDER_ID);
	}

	@Test
	void createEditSaveCloseAndReopenThroughFixedURIs() throws Exception {
		// Trace: createNew picks new.xmi, save writes it, saveAs moves the document to copy.xmi,
		// and the later open reads copy.xmi back.
		EDocument<EObject> document = fixedURIDocument(file("copy.xmi"), file("copy.xmi"), file("new.xmi"));
		List<String> events = listen(document);

		assertSame(Diagnostic.OK_INSTANCE, document.createNew(EDocumentTest::newBook));
		setTitle(document, "Emma");
		assertTrue(document.isSaveNeeded());
		assertSame(Diagnostic.OK_INSTANCE, document.save());
		assertFalse(document.isSaveNeeded());
		assertTrue(Files.readString(tmp.resolve("new.xmi")).contains("Emma"));
		assertSame(Diagnostic.OK_INSTANCE, document.saveAs());
		assertEquals(file("copy.xmi"), document.getURI());
		assertSame(Diagnostic.OK_INSTANCE, document.close());
		assertFalse(document.isOpen());

		assertSame(Diagnostic.OK_INSTANCE, document.open());
		assertEquals("Emma", title(document));
		assertEquals(StorageServiceType.XMI, document.getStorageType());
		// saveAs reports documentSaved too, hence two "saved" entries.
		assertEquals(List.of("created", "saved", "saved", "closed", "opened"), events);
	}

	@Test
	void openingAMissingFileFailsAndTheHandlerIsTold() {
		// Opening a file that does not exist must give an ERROR diagnostic, call the load handler
		// exactly once and fire no event.
		EDocument<EObject> document = fixedURIDocument(file("missing.xmi"), null, null);
		List<String> events = listen(document);
		int before = loadErrors.size();

		assertEquals(Diagnostic.ERROR, document.open().getSeverity());
		assertEquals(before + 1, loadErrors.size());
		assertEquals(List.of(), events);
	}

	@Test
	void anOldVersionFileIsUpgradedOnOpen() throws Exception {
		// The file carries the V1 namespace and a title, so opening it has to go through
		// TitleMigrator.
		Files.writeString(tmp.resolve("old.xmi"), "<?xml version=\"1.0\"?><library:Book xmi:version=\"2.0\" xmlns:xmi=\"http://www.omg.org/XMI\" xmlns:library=\"" + V1 + "\" title=\"Emma\"/>");
		EDocument<EObject> document = fixedURIDocument(file("old.xmi"), null, null);

		assertSame(Diagnostic.OK_INSTANCE, document.open());

		// After the upgrade the root is an instance of the newest Book class, and the migration
		// alone leaves the document clean.
		assertSame(book, document.getContents().eClass());
		assertEquals("Emma", title(document));
		assertFalse(document.isSaveNeeded());
	}

	/** Standard input as a terminal gives it: one line per read. */
	static InputStream typed(String... lines) {
		// Each call of read(byte[]) returns at most one line; for "a\nb\n" the first call gives
		// "a\n" and the second "b\n". A reader that fills a buffer therefore gets only the current
		// line, and later lines stay for the next prompt.
		byte[] bytes = (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8);
		return new InputStream() {
			int next;
			public int read() { return next < bytes.length ? bytes[next++] : -1; }
			public int read(byte[] b, int off, int len) {
				if (next >= bytes.length) return -1;
				int n = 0;
				while (n < len && next < bytes.length && (n == 0 || bytes[next - 1] != '\n')) b[off + n++] = bytes[next++];
				return n;
			}
		};
	}

	@Test
	void theCommandLineProvidersReadStandardInputAndRefuseABadURI() throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream prompts = new ByteArrayOutputStream();
		// Answers in order: an http URI, which is refused; the temp path, taken for the new model;
		// then the file URI, given when opening.
		System.setIn(typed("http://example.com/book.xmi", tmp.resolve("cmd.xmi").toString(), file("cmd.xmi").toString()));
		// Prompts are captured in memory; the finally block restores both streams so later tests
		// use the real console.
		System.setOut(new PrintStream(prompts, true));
		try {
			// A null provider id makes the document prompt on standard input.
			EDocument<EObject> document = document(null);
			assertSame(Diagnostic.OK_INSTANCE, document.createNew(EDocumentTest::newBook));
			setTitle(document, "Emma");
			assertSame(Diagnostic.OK_INSTANCE, document.save());
			assertSame(Diagnostic.OK_INSTANCE, document.close());
			assertSame(Diagnostic.OK_INSTANCE, document.open());
			assertEquals("Emma", title(document));
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		// n occurrences split the text into n + 1 pieces, so 2 means the new-model prompt came
		// twice: once before and once after the refused URI.
		assertEquals(2, prompts.toString().split("Enter a URI for the new model").length - 1);
		assertTrue(prompts.toString().contains("Enter a URI to open"));
	}

	/**
	 * Polls up to 100 times at 50 ms, about five seconds, then asserts, so a condition that never
	 * holds fails the test rather than hanging it.
	 */
	static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	@Test
	void autoSaveSavesADirtyDocument() throws Exception {
		// The first save writes auto.xmi and leaves the document clean before auto-save is
		// enabled.
		EDocument<EObject> document = fixedURIDocument(null, null, file("auto.xmi"));
		document.createNew(EDocumentTest::newBook);
		document.save();
		AutoSaveManager autoSave = new AutoSaveManager(1);
		autoSave.enable(document);

		setTitle(document, "Emma");
		assertTrue(document.isSaveNeeded());

		// Only an auto-save can clear the dirty flag here, since the test itself never saves
		// again.
		await(() -> !document.isSaveNeeded());
		assertTrue(Files.readString(tmp.resolve("auto.xmi")).contains("Emma"));
		autoSave.dispose();
	}

	@Test
	void theModelManagerStateMachineLoadsSavesOnItsTimerHoldsSavesWhileSuspendedAndCloses() throws Exception {
		// An empty Book file of the newest version, so loading needs no migration.
		Files.writeString(tmp.resolve("m.xmi"), "<?xml version=\"1.0\"?><library:Book xmi:version=\"2.0\" xmlns:xmi=\"http://www.omg.org/XMI\" xmlns:library=\"" + V2 + "\"/>");
		EDocument<EObject> document = fixedURIDocument(file("m.xmi"), null, null);
		ModelManagerStateMachineManager manager = new ModelManagerStateMachineManager(1);
		List<Object> states = new ArrayList<>();
		// Each new state is recorded in order, for the full comparison at the end.
		manager.getStateMachine().addListener(event -> { if (event instanceof StateChangedEvent) states.add(((StateChangedEvent) event).getNewState()); });
		manager.startup(document);
		assertEquals(ModelManagerState.DISABLED, manager.getState());

		// get() waits for each event to be processed before the next one is sent.
		manager.process(ModelManagerEvent.ENABLE).get();
		manager.process(ModelManagerEvent.LOAD).get();
		await(() -> manager.getState() == ModelManagerState.LOADED_CLEAN);
		// While suspended, the edit leads to SAVE_SUSPENDED rather than SAVING, so the document
		// stays dirty until resume.
		assertTrue(manager.suspend(0));
		setTitle(document, "Emma");
		await(() -> manager.getState() == ModelManagerState.SAVE_SUSPENDED);
		assertTrue(document.isSaveNeeded());
		manager.resume();
		await(() -> manager.getState() == ModelManagerState.LOADED_CLEAN);
		assertFalse(document.isSaveNeeded());
		// LOAD has no transition from LOADED_CLEAN; the IllegalStateException arrives wrapped in
		// the ExecutionException thrown by get().
		ExecutionException noTransition = assertThrows(ExecutionException.class, () -> manager.process(ModelManagerEvent.LOAD).get());
		assertInstanceOf(IllegalStateException.class, noTransition.getCause());
		manager.process(ModelManagerEvent.CLOSE).get();
		manager.process(ModelManagerEvent.CLOSE_SUCCESSFUL).get();

		// Expected sequence: ENABLE to READY, LOAD through LOADING to LOADED_CLEAN, the edit to
		// LOADED_DIRTY and SAVE_SUSPENDED, resume through SAVING back to LOADED_CLEAN, then CLOSE
		// to CLOSING and CLOSE_SUCCESSFUL to READY.
		assertEquals(List.of(ModelManagerState.READY, ModelManagerState.LOADING, ModelManagerState.LOADED_CLEAN, ModelManagerState.LOADED_DIRTY,
				ModelManagerState.SAVE_SUSPENDED, ModelManagerState.SAVING, ModelManagerState.LOADED_CLEAN, ModelManagerState.CLOSING, ModelManagerState.READY), states);
		manager.dispose();
	}
}
