/*
 * Tests cover the library model's evolution between two versions. Setup reads plugin.xml
 * extensions and the evolution registry, then maps the app's platform plugin URI to the classes
 * location so the ecore files resolve without a running platform. One test checks that
 * LibraryEvolutionBuilder produces two versions joined by a migrator. Others load a 1.0.0 file
 * through an UpgradingResourceSet and check it comes back as 1.1.0 objects with values, references
 * and XML ids kept, and check that ModelUpgrader upgrades a stream and rejects a foreign
 * namespace. The last checks that a broken file fails with a ResourceLoadException carrying
 * diagnostics somewhere in its cause chain.
 */
package com.ixrorex.app.model;

import static org.junit.jupiter.api.Assertions.*;

import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.epackage.util.EModelEvolutionResourceSet;
import com.ixrorex.emf.emodel.evolutionbuilder.EModelEvolutionBuilderFactory;
import com.ixrorex.emf.emodel.registry.EModelEvolutionRegistryReader;
import com.ixrorex.emf.emodel.upgrade.ModelUpgrader;
import com.ixrorex.emf.emodel.upgrade.UpgradingResourceSet;
import com.ixrorex.emf.upgrade.ModelEvolutionException;
import com.ixrorex.emf.upgrade.ResourceLoadException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.io.InputStream;

import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The program's library model: its evolution built from the model directory, and a 1.0.0 library
 * opened through the evolution registered in plugin.xml and upgraded to 1.1.0.
 */
public class LibraryUpgradeTest
{
	/**
	 * The two library namespace URIs serve as content types and as keys for looking evolutions up
	 * in the registry.
	 */
	static final String V1 = "http://ixrorex.com/library/1.0.0", V2 = "http://ixrorex.com/library/1.1.0";

	@BeforeAll
	static void readPluginXml()
	{
		// ExtensionProcessor handles plugin.xml files found on the class path when no Eclipse
		// platform is running; the evolution registry is read afterwards.
		EcorePlugin.ExtensionProcessor.process(LibraryUpgradeTest.class.getClassLoader());
		new EModelEvolutionRegistryReader().readRegistry();
		// platform:/plugin/com.ixrorex.app/ (the .emodel's ecore files) is target/classes here
		URIConverter.URI_MAP.put(URI.createPlatformPluginURI("com.ixrorex.app/", true),
				URI.createURI(LibraryEvolutionBuilder.class.getProtectionDomain().getCodeSource().getLocation().toString()));
	}

	/**
	 * The name is looked up from the class path root; a missing file makes getResource return
	 * null, and toString then throws NullPointerException.
	 */
	static URI testFile(String name)
	{
		return URI.createURI(LibraryUpgradeTest.class.getResource("/" + name).toString());
	}

	@Test
	void evolutionBuiltFromModelDirectory() throws Exception
	{
		EModelEvolution evolution = new EModelEvolutionBuilderFactory(new LibraryEvolutionBuilder()).createEModelEvolution();
		assertEquals(2, evolution.getModels().size());
		EModel first = evolution.findEModel(new VersionIdentifier("1.0.0"));
		assertEquals(V1, first.getResourceDescriptor().getContentType());
		// The 1.0.0 model's migrator points straight at the most recent model, so the chain is
		// 1.0.0 to 1.1.0 in one step.
		assertSame(evolution.getMostRecentEModelVersion(), first.getMigrator().getNextEModel());
		assertEquals(V2, evolution.getMostRecentEModelVersion().getRootEPackage().getEPackage().getNsURI());
	}

	@Test
	void oldLibraryIsUpgradedOnLoad()
	{
		// The set is built for the 1.1.0 evolution, and init is called before any load, as in each
		// test here that uses this set.
		UpgradingResourceSet resourceSet = new UpgradingResourceSet(EModelEvolution.Registry.INSTANCE.getEModelEvolution(V2));
		resourceSet.init();
		Resource resource = resourceSet.getResource(testFile("library-1.0.0.library"), true);

		EObject library = resource.getContents().get(0);
		assertEquals(V2, library.eClass().getEPackage().getNsURI());
		assertEquals("Town Library", get(library, "name"));
		// The feature is many-valued, so eGet gives a list; the first element is taken, and get()
		// throws if the list is empty.
		EObject writer = ((java.util.List<?>) get(library, "writers")).stream().map(EObject.class::cast).findFirst().get();
		EObject book = ((java.util.List<?>) get(library, "books")).stream().map(EObject.class::cast).findFirst().get();
		assertEquals("Jane Austen", get(writer, "fullName"));
		assertEquals(474, get(book, "pages"));
		// assertSame shows that the book's author reference resolves to the same writer object
		// inside the upgraded resource, not to a copy.
		assertSame(writer, get(book, "author"));
		// isbn is expected to hold no value after the upgrade, while the XML id "emma" must
		// survive on the book.
		assertNull(get(book, "isbn"));
		assertEquals("emma", ((XMLResource) resource).getID(book));
	}

	@Test
	void upgraderUpgradesAStream() throws Exception
	{
		EModelEvolution evolution = EModelEvolution.Registry.INSTANCE.getEModelEvolution(V2);
		ModelUpgrader upgrader = new ModelUpgrader(evolution);
		// The upgrader's resource set is given V1 in its String array, the namespace of the stream
		// upgraded below.
		upgrader.setResourceSet(new EModelEvolutionResourceSet(evolution, new String[] { V1 }));
		InputStream upgraded;
		try (InputStream in = URIConverter.INSTANCE.createInputStream(testFile("library-1.0.0.library")))
		{
			// upgradeModel returns a new stream, which stays readable after try-with-resources has
			// closed the source.
			upgraded = upgrader.upgradeModel(in, V1, new BasicMonitor());
		}

		EObject library = upgrader.loadModelInstance(upgraded, upgrader.getMostRecentEModel().getRootEPackage().getEPackage());
		assertEquals(V2, library.eClass().getEPackage().getNsURI());
		assertEquals("Town Library", get(library, "name"));
		// A namespace outside this evolution makes needsUpgrade throw instead of returning false.
		assertThrows(ModelEvolutionException.class, () -> upgrader.needsUpgrade("http://ixrorex.com/shop/1.0.0"));
	}

	@Test
	void brokenLibraryGivesResourceLoadException()
	{
		UpgradingResourceSet resourceSet = new UpgradingResourceSet(EModelEvolution.Registry.INSTANCE.getEModelEvolution(V1));
		resourceSet.init();
		// The load failure may arrive wrapped, so the loop walks getCause until it finds a
		// ResourceLoadException or runs out at null.
		RuntimeException failure = assertThrows(RuntimeException.class, () -> resourceSet.getResource(testFile("library-broken.library"), true));
		Throwable cause = failure;
		while (cause != null && !(cause instanceof ResourceLoadException))
			cause = cause.getCause();
		assertNotNull(cause, "no ResourceLoadException in " + failure);
		Resource.Diagnostic[] diagnostics = ((ResourceLoadException) cause).getDiagnostics();
		assertTrue(diagnostics.length > 0);
		assertTrue(diagnostics[0].getMessage().contains("many"), diagnostics[0].getMessage());
	}

	/**
	 * The helper reads a feature by its name, so the tests can check either version's objects
	 * without generated model classes.
	 */
	static Object get(EObject eObject, String feature)
	{
		return eObject.eGet(eObject.eClass().getEStructuralFeature(feature));
	}
}
