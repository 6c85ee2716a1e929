/*
 * Tests serialize a CachableEObject subclass with Java object streams and check that the wrapped
 * EObject comes back as a distinct object with its title intact. They cover a book outside any
 * resource and one root out of two in a resource, and they check that compress and uncompress
 * invert each other. A Book package with one string attribute is built once. It is registered by
 * namespace URI, and an XMI resource factory is registered under the same string as a content
 * type, the value CachableBook returns.
 */
package com.ixrorex.emf.serialization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CachableEObjectTest
{
	static class CachableBook extends CachableEObject
	{
		private static final long serialVersionUID = 1L;

		CachableBook(EObject eObject)
		{
			super(eObject);
		}

		@Override
		protected String getContentType()
		{
			return "http://test/book";
		}
	}

	/**
	 * Set once by registerBookPackage before any test; book() reaches the Book class through it
	 * via getEContainingClass.
	 */
	static EAttribute title;

	@BeforeAll
	static void registerBookPackage()
	{
		EPackage pkg = EcoreFactory.eINSTANCE.createEPackage();
		pkg.setName("book");
		pkg.setNsPrefix("book");
		pkg.setNsURI("http://test/book");
		EClass book = EcoreFactory.eINSTANCE.createEClass();
		book.setName("Book");
		title = EcoreFactory.eINSTANCE.createEAttribute();
		title.setName("title");
		title.setEType(EcorePackage.Literals.ESTRING);
		book.getEStructuralFeatures().add(title);
		pkg.getEClassifiers().add(book);
		// Both registries are global singletons, so these entries stay in place for the rest of
		// the JVM.
		EPackage.Registry.INSTANCE.put(pkg.getNsURI(), pkg);
		Resource.Factory.Registry.INSTANCE.getContentTypeToFactoryMap().put(pkg.getNsURI(), new XMIResourceFactoryImpl());
	}

	static EObject book(String name)
	{
		EObject book = EcoreUtil.create(title.getEContainingClass());
		book.eSet(title, name);
		return book;
	}

	/**
	 * The wrapper is written to a byte array and read back through a fresh ObjectInputStream, so
	 * the two sides share nothing but the bytes; the object held by the read-back wrapper is
	 * returned.
	 */
	static EObject roundTrip(EObject eObject) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes))
		{
			out.writeObject(new CachableBook(eObject));
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())))
		{
			return ((CachableEObject) in.readObject()).getWrappedObject();
		}
	}

	@Test
	void objectOutsideAResourceTravelsAsXMI() throws Exception
	{
		EObject original = book("Dune");

		EObject copy = roundTrip(original);
		assertNotSame(original, copy);
		assertEquals("Dune", copy.eGet(title));
		assertEquals(null, original.eResource(), "the original stays where it is");
	}

	@Test
	void oneRootOfSeveralTravelsAlone() throws Exception
	{
		Resource resource = new XMIResourceFactoryImpl().createResource(URI.createURI("shelf.xmi"));
		resource.getContents().add(book("Dune"));
		resource.getContents().add(book("Emma"));

		// Serializing the second root brings back only that book, "Emma", and the next line checks
		// the source resource still holds both roots.
		assertEquals("Emma", roundTrip(resource.getContents().get(1)).eGet(title));
		assertEquals(2, resource.getContents().size());
	}

	@Test
	void compressionRoundTrips()
	{
		// A null wrapped object is enough here, since compress and uncompress are called only on
		// raw bytes.
		CachableBook cachable = new CachableBook(null);
		byte[] data = "a model, a model, a model".getBytes();
		assertEquals(new String(data), new String(cachable.uncompress(cachable.compress(data))));
	}
}
