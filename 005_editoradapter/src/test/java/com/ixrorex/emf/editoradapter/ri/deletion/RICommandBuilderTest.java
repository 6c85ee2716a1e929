/*
 * Builds the shelf model once, in a static initialiser. Before each test it creates a fresh
 * editing domain with reflective item providers and one XMI resource holding the instances. Each
 * test builds a deletion through RICommandBuilderFactory, calls setup, executes it on the domain's
 * command stack and then checks the model. Some tests also check the model after undo. The
 * interactive builder is checked for whether it needs a confirmation and for what it reports about
 * the references that go.
 */
package com.ixrorex.emf.editoradapter.ri.deletion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Referential-integrity deletion on a small model: a Shelf holds Books (many) and one Lamp (single-valued
 * containment) and may feature one of its Books; a Reader refers to a favourite Book.
 */
class RICommandBuilderTest
{
	static final EcoreFactory F = EcoreFactory.eINSTANCE;
	/**
	 * The classes and references are shared by all tests; only the instances are recreated for
	 * each test.
	 */
	static EClass shelfClass = F.createEClass(), bookClass = F.createEClass(), lampClass = F.createEClass(), readerClass = F.createEClass();
	static EReference books = F.createEReference(), lamp = F.createEReference(), favourite = F.createEReference(), featured = F.createEReference();

	static
	{
		EPackage ePackage = F.createEPackage();
		ePackage.setName("shelf");
		ePackage.setNsURI("test:shelf");
		shelfClass.setName("Shelf");
		bookClass.setName("Book");
		lampClass.setName("Lamp");
		readerClass.setName("Reader");
		EAttribute title = F.createEAttribute();
		title.setName("title");
		title.setEType(EcorePackage.Literals.ESTRING);
		bookClass.getEStructuralFeatures().add(title);
		// An upper bound of -1 makes books many-valued and 1 makes the others single-valued. Only
		// books and lamp are containments, while favourite and featured are plain
		// cross-references.
		reference(shelfClass, books, "books", bookClass, true, -1);
		reference(shelfClass, lamp, "lamp", lampClass, true, 1);
		reference(readerClass, favourite, "favourite", bookClass, false, 1);
		reference(shelfClass, featured, "featured", bookClass, false, 1);
		ePackage.getEClassifiers().addAll(List.of(shelfClass, bookClass, lampClass, readerClass));
	}

	static void reference(EClass owner, EReference reference, String name, EClass type, boolean containment, int upperBound)
	{
		reference.setName(name);
		reference.setEType(type);
		reference.setContainment(containment);
		reference.setUpperBound(upperBound);
		owner.getEStructuralFeatures().add(reference);
	}

	AdapterFactoryEditingDomain domain;
	Resource resource;
	EObject shelf, book, light, reader;

	@BeforeEach
	void model()
	{
		ReflectiveItemProviderAdapterFactory adapterFactory = new ReflectiveItemProviderAdapterFactory();
		// A BasicCommandStack is used so that executed deletions can be undone.
		domain = new AdapterFactoryEditingDomain(adapterFactory, new BasicCommandStack(), new ResourceSetImpl());
		resource = new XMIResourceImpl(URI.createURI("test:shelf.xmi"));
		domain.getResourceSet().getResources().add(resource);
		shelf = shelfClass.getEPackage().getEFactoryInstance().create(shelfClass);
		book = bookClass.getEPackage().getEFactoryInstance().create(bookClass);
		light = lampClass.getEPackage().getEFactoryInstance().create(lampClass);
		reader = readerClass.getEPackage().getEFactoryInstance().create(readerClass);
		// Setting books to a one-element list makes the shelf the book's container, and the lamp
		// is contained the same way.
		shelf.eSet(books, List.of(book));
		shelf.eSet(lamp, light);
		reader.eSet(favourite, book);
		// The shelf and the reader are both roots, so favourite crosses from outside the shelf's
		// tree into it.
		resource.getContents().addAll(List.of(shelf, reader));
	}

	/**
	 * Calls setup before the builder runs on the stack, in the same order as the delete action.
	 */
	RICommandBuilder execute(RICommandBuilder builder)
	{
		builder.setup();
		domain.getCommandStack().execute(builder);
		return builder;
	}

	@Test
	void plainBuilderDeletesAnObjectInASingleValuedContainmentUndoably()
	{
		// The lamp's only link is its single-valued containment, so the slot becomes null; undo
		// puts back the very same object.
		execute(new RICommandBuilderFactory().createRICommandBuilder(domain, List.of(light)));
		assertNull(shelf.eGet(lamp));
		domain.getCommandStack().undo();
		assertSame(light, shelf.eGet(lamp));
	}

	@Test
	void objectThatItsContainerAlsoRefersToGoesWithThatReference()
	{
		// The book is now both contained by books and referenced by featured on the same shelf.
		shelf.eSet(featured, book);
		execute(new RICommandBuilderFactory().createRICommandBuilder(domain, List.of(book)));
		// Both links from the shelf go: books ends empty and featured becomes null.
		assertEquals(List.of(), shelf.eGet(books));
		assertNull(shelf.eGet(featured));
	}

	@Test
	void topLevelObjectIsRemovedFromItsResourceWithTheReferencesToItsContents()
	{
		// The shelf is a root, so it leaves the resource. Reader.favourite points at the shelf's
		// contained book, so it is cleared as well. Undo restores both the order shelf, reader and
		// the favourite.
		execute(new RICommandBuilderFactory().createRICommandBuilder(domain, List.of(shelf)));
		assertEquals(List.of(reader), resource.getContents());
		assertNull(reader.eGet(favourite));
		domain.getCommandStack().undo();
		assertEquals(List.of(shelf, reader), resource.getContents());
		assertSame(book, reader.eGet(favourite));
	}

	@Test
	void interactiveBuilderAsksOnlyWhenReferencesGoAndCountsThemAsItListsThem()
	{
		RICommandBuilderFactory factory = new RICommandBuilderFactory();
		// Passes a null customizer.
		InteractiveRICommandBuilder lampDeletion = (InteractiveRICommandBuilder) factory.createInteractiveRICommandBuilder(domain, domain.getAdapterFactory(), List.of(light), null);
		lampDeletion.setup();
		// The lamp has no references apart from its containment, so after setup no dialog is
		// needed.
		assertFalse(lampDeletion.showDialog());

		InteractiveRICommandBuilder bookDeletion = (InteractiveRICommandBuilder) factory.createInteractiveRICommandBuilder(domain, domain.getAdapterFactory(), List.of(book), null);
		execute(bookDeletion);
		assertTrue(bookDeletion.showDialog());
		// Only reader.favourite is counted; the containment in books is not.
		assertEquals(1, bookDeletion.getAllEObjectAndChildReferences().length);
		assertEquals("Deleting this 1 Book will also delete 1 references to it.", bookDeletion.getDialogReasonMessage());
		assertEquals(List.of(), shelf.eGet(books));
		assertNull(reader.eGet(favourite));
	}
}
