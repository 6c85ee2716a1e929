/*
 * The tests share one static evolution, built once from the test model directory, saved to the
 * temporary folder and loaded back, so every test reads the reloaded copy and never the built
 * objects. Two tests put a migrator into the global IMigrator.Registry under V1_URI and remove it
 * in a finally block. The last test expects that registry to hold no migrator for V1_URI, so it
 * relies on that cleanup.
 */
package com.ixrorex.emf.emodel;

import static org.junit.jupiter.api.Assertions.*;

import com.ixrorex.emf.emodel.epackage.util.EModelEvolutionResourceSet;
import com.ixrorex.emf.emodel.packageevolution.factory.directory.DynamicEPackageEvolutionBuilder;
import com.ixrorex.emf.emodel.registry.EModelEvolutionRegistryReader;
import com.ixrorex.emf.emodel.registry.IMigrator;
import com.ixrorex.emf.emodel.util.EModelEvolutionUtil;
import com.ixrorex.emf.upgrade.ModelEvolutionException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.resource.ContentHandler;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.resource.URIHandler;
import org.eclipse.emf.ecore.resource.impl.ExtensibleURIConverterImpl;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Builds an evolution of two versions of a small 'library' model from the test model directory,
 * saves and reloads it, and runs the queries, the lazy package loading and one migration step on it.
 */
public class EModelEvolutionTest {
	/**
	 * These are the nsURIs of the two library versions the builder is expected to find. V1_URI is
	 * also the key for migrators and registry lookups, and the id of the content handler.
	 */
	static final String V1_URI = "http://test.ixrorex.com/library/1.0.0";
	static final String V2_URI = "http://test.ixrorex.com/library/1.1.0";

	@TempDir
	static Path tmp;

	/**
	 * Only buildSaveAndReload assigns this field, from the loaded file.
	 */
	static EModelEvolution evolution;

	/** Copies the title of a 1.0.0 Book into a new 1.1.0 Book. */
	public static class TitleMigrator implements IMigrator {
		/**
		 * Only next is read by migrate, so setNextEModel must be called before migrate.
		 */
		String source, target;
		EModel next;
		public String getSourceEModelPackageURI() { return source; }
		public void setSourceEModelPackageURI(String uri) { source = uri; }
		public String getTargetEModelPackageURI() { return target; }
		public void setTargetEModelPackageURI(String uri) { target = uri; }
		public EModel getNextEModel() { return next; }
		public void setNextEModel(EModel eModel) { next = eModel; }
		/**
		 * Builds a Book of the next model's root package and copies only the title into it. The
		 * source feature is looked up on the argument's own EClass because that class belongs to
		 * the 1.0.0 package, not to next's package.
		 */
		public EObject migrate(EObject eObject, Monitor monitor) throws ModelEvolutionException {
			EClass book = (EClass) next.getRootEPackage().getEPackage().getEClassifier("Book");
			EObject result = book.getEPackage().getEFactoryInstance().create(book);
			result.eSet(book.getEStructuralFeature("title"), eObject.eGet(eObject.eClass().getEStructuralFeature("title")));
			return result;
		}
	}

	/**
	 * Turns one package descriptor into an EModel of the same version. The model gets an XMI
	 * resource descriptor whose content type is the package nsURI, and one serialization option
	 * that sets the given key to ASCII. Both the descriptor and the model go into the evolution's
	 * lists. The save test later finds encoding="ASCII" in a file written with no options, and
	 * this option is where that value comes from.
	 */
	static EModel model(EModelEvolution evolution, DynamicEPackageDescriptor descriptor, OptionKey key) {
		EModel model = EModelFactory.eINSTANCE.createEModel();
		model.setVersionId(descriptor.getVersionId());
		model.getDependentEPackages().add(descriptor);
		DynamicResourceDescriptor resourceDescriptor = EModelFactory.eINSTANCE.createDynamicResourceDescriptor();
		resourceDescriptor.setContentType(descriptor.getNsURI());
		resourceDescriptor.setType(ResourceType.XMI);
		SerializationOption option = EModelFactory.eINSTANCE.createSerializationOption();
		option.setKey(key);
		option.setValue("ASCII");
		resourceDescriptor.getSerializationOptions().add(option);
		evolution.getResourceDescriptors().add(resourceDescriptor);
		model.setResourceDescriptor(resourceDescriptor);
		evolution.getModels().add(model);
		return model;
	}

	@BeforeAll
	static void buildSaveAndReload() throws Exception {
		// The path is relative, so the tests must run with the module folder as working directory.
		URI modelDir = URI.createFileURI(new File("src/test/resources/models").getAbsolutePath());
		// The builder reads every library.ecore below the directory. The assertions expect the
		// package id "library" and one descriptor per version, two in all.
		EPackageEvolution packageEvolution = new DynamicEPackageEvolutionBuilder(modelDir, new String[] {"library.ecore"}).buildEPackageEvolution();
		assertEquals("library", packageEvolution.getPackageId());
		assertEquals(2, packageEvolution.getDynamicEPackageDescriptors().size());

		EModelEvolution built = EModelFactory.eINSTANCE.createEModelEvolution();
		built.setName("library");
		built.getPackageEvolutions().add(packageEvolution);
		// "ENCODING" is the value of XMLResource.OPTION_ENCODING, so this key supplies the XML
		// encoding when a resource is saved.
		OptionKey encoding = EModelFactory.eINSTANCE.createOptionKey();
		encoding.setName("OPTION_ENCODING");
		encoding.setLiteral("ENCODING");
		encoding.setDataType(OptionDataType.STRING);
		encoding.setSaveOption(true);
		built.getOptionKeys().add(encoding);
		for (DynamicEPackageDescriptor descriptor : packageEvolution.getDynamicEPackageDescriptors()) {
			EModel model = model(built, descriptor, encoding);
			// Only the 1.0.0 model gets a Migrator. The Migrator is given no implementation here;
			// the migration tests supply one through IMigrator.Registry under V1_URI.
			if (descriptor.getNsURI().equals(V1_URI)) {
				Migrator migrator = EModelFactory.eINSTANCE.createMigrator();
				model.setMigrator(migrator);
			}
			// a factory descriptor created before saving must not be saved (it cannot be read back)
			assertNotNull(model.getResourceDescriptor().getFactoryDescriptor());
		}
		// The test of the converted handler expects it to report V1_URI as the content type of an
		// XMI file whose root uses the V1_URI namespace.
		FixedContentHandlerDescriptor handler = EModelFactory.eINSTANCE.createFixedContentHandlerDescriptor();
		handler.setId(V1_URI);
		handler.setNsURI(V1_URI);
		handler.setXmlResourceType(ResourceType.XMI);
		built.getContentHandlers().add(handler);

		// Saving and loading back makes the tests check what survives serialization, such as the
		// migrator's source model.
		String file = URI.createFileURI(tmp.resolve("library.emodel").toString()).toString();
		EModelEvolutionUtil.saveEModelEvolution(built, file);
		evolution = EModelEvolutionUtil.loadEModelEvolution(file);
	}

	@Test
	void queriesFindModelsAndDescriptorsOfTheReloadedEvolution() throws Exception {
		assertEquals(2, evolution.getModels().size());
		assertEquals(new VersionIdentifier("1.1.0"), evolution.getMostRecentEModelVersion().getVersionId());
		// findEModel accepts either a version or a content type. An unknown content type gives
		// null rather than an exception.
		EModel v1 = evolution.findEModel(new VersionIdentifier("1.0.0"));
		assertSame(v1, evolution.findEModel(V1_URI));
		assertNull(evolution.findEModel("no/such/content/type"));
		VersionedEPackageDescriptor descriptor = evolution.findEPackageDescriptor("library", new VersionIdentifier("1.1.0"), EPackageDescriptorType.DYNAMIC);
		assertEquals(V2_URI, descriptor.getNsURI());
		assertSame(descriptor, evolution.getPackageEvolutions().get(0).findEPackageDescriptor(new VersionIdentifier("1.1.0"), EPackageDescriptorType.DYNAMIC));
		assertTrue(descriptor.getEModel().contains(evolution.findEModel(V2_URI)));
		// The migrator's source model is expected to be the model that holds it.
		assertSame(v1, v1.getMigrator().getSourceEModel());
	}

	@Test
	void dynamicPackagesLoadLazilyAndServeAResourceSetWithTheModelsOptions() throws Exception {
		// Asking the package registry for V2_URI loads the 1.1.0 dynamic package at that moment.
		// The "pages" assertion confirms the newer classes were read.
		EModelEvolutionResourceSet resourceSet = new EModelEvolutionResourceSet(evolution, new String[] {V2_URI});
		EPackage library = resourceSet.getPackageRegistry().getEPackage(V2_URI);
		assertEquals(V2_URI, library.getNsURI());
		assertNotNull(((EClass) library.getEClassifier("Book")).getEStructuralFeature("pages"));

		// Passing V2_URI as the content type selects the 1.1.0 resource descriptor. Its ASCII
		// option is applied even though save receives null options.
		Resource resource = resourceSet.createResource(URI.createFileURI(tmp.resolve("book.library").toString()), V2_URI);
		EClass book = (EClass) library.getEClassifier("Book");
		EObject aBook = library.getEFactoryInstance().create(book);
		aBook.eSet(book.getEStructuralFeature("title"), "Emma");
		resource.getContents().add(aBook);
		resource.save(null);
		assertTrue(Files.readString(tmp.resolve("book.library")).contains("encoding=\"ASCII\""));

		ContentHandler handler = EModelEvolutionUtil.convertContentHandlerDescriptor(evolution.getContentHandlers().get(0));
		Files.writeString(tmp.resolve("old.library"), "<?xml version=\"1.0\"?><library:Book xmi:version=\"2.0\" xmlns:xmi=\"http://www.omg.org/XMI\" xmlns:library=\"" + V1_URI + "\" title=\"Emma\"/>");
		// A plain converter that holds only this handler, so the content type reported for
		// old.library comes from the handler's nsURI match.
		URIConverter converter = new ExtensibleURIConverterImpl(URIHandler.DEFAULT_HANDLERS, Collections.singletonList(handler));
		assertEquals(V1_URI, converter.contentDescription(URI.createFileURI(tmp.resolve("old.library").toString()), null).get(ContentHandler.CONTENT_TYPE_PROPERTY));
	}

	@Test
	void migratorMigratesOneStepThroughTheMigratorRegistry() throws Exception {
		// Only the target is set here, and the instance is stored directly rather than as a
		// descriptor, so IMigratorRegistry.getMigrator returns it by cast.
		TitleMigrator titleMigrator = new TitleMigrator();
		titleMigrator.setTargetEModelPackageURI(V2_URI);
		IMigrator.Registry.INSTANCE.put(V1_URI, titleMigrator);
		try {
			EModel v1 = evolution.findEModel(V1_URI);
			EPackage library = v1.getRootEPackage().getEPackage();
			EClass book = (EClass) library.getEClassifier("Book");
			EObject aBook = library.getEFactoryInstance().create(book);
			aBook.eSet(book.getEStructuralFeature("title"), "Emma");

			// The Migrator in the evolution is expected to find TitleMigrator under V1_URI and to
			// return a Book of the 1.1.0 package. Its next model must be the 1.1.0 model.
			EObject migrated = v1.getMigrator().migrate(aBook, new BasicMonitor());

			assertEquals(V2_URI, migrated.eClass().getEPackage().getNsURI());
			assertEquals("Emma", migrated.eGet(migrated.eClass().getEStructuralFeature("title")));
			assertSame(evolution.findEModel(V2_URI), v1.getMigrator().getNextEModel());
		} finally {
			IMigrator.Registry.INSTANCE.remove(V1_URI);
		}
	}

	@Test
	void extensionPointIsReadIntoTheEvolutionAndMigratorRegistries() throws Exception {
		// Reads the plugin.xml files found on the class path into an extension registry without an
		// OSGi runtime, so the registry reader has elements to read.
		EcorePlugin.ExtensionProcessor.process(getClass().getClassLoader());
		new EModelEvolutionRegistryReader().readRegistry();
		try {
			// Before the first lookup, the entry is a descriptor. getEModelEvolution loads the
			// file, and the later assertSame expects the entry to be replaced by the loaded
			// evolution.
			assertTrue(EModelEvolution.Registry.INSTANCE.get(V1_URI) instanceof EModelEvolution.Descriptor);
			// the evolution file saved above stands for the contributing plug-in's models/ folder
			URIConverter.URI_MAP.put(URI.createPlatformPluginURI("com.ixrorex.emf.emodel.test/models/", true), URI.createFileURI(tmp.toString() + "/"));
			EModelEvolution registered = EModelEvolution.Registry.INSTANCE.getEModelEvolution(V1_URI);
			assertEquals(2, registered.getModels().size());
			assertSame(registered, EModelEvolution.Registry.INSTANCE.get(V1_URI));
			// The plugin.xml entry is a descriptor, so getMigrator asks it for a new
			// TitleMigrator. Its target comes from the extension's configuration.
			IMigrator migrator = IMigrator.Registry.INSTANCE.getMigrator(V1_URI);
			assertTrue(migrator instanceof TitleMigrator);
			assertEquals(V2_URI, migrator.getTargetEModelPackageURI());
		} finally {
			EModelEvolution.Registry.INSTANCE.remove(V1_URI);
			IMigrator.Registry.INSTANCE.remove(V1_URI);
		}
	}

	@Test
	void migrationWithoutRegisteredMigratorFails() throws Exception {
		// null is enough as the object to migrate because the expected exception comes from the
		// missing registry entry.
		EModel v1 = evolution.findEModel(V1_URI);
		assertThrows(ModelEvolutionException.class, () -> v1.getMigrator().migrate(null, new BasicMonitor()));
	}
}
