/*
 * Builds a tiny dynamic Ecore model with no resource or editing domain: a Book with a String
 * title, an enum-typed kind and an author reference to a Writer with a name. It checks three label
 * forms against one Book instance. The first shows an enum value. The second reads an attribute
 * through a reference. The third fills a template from both.
 */
package com.ixrorex.emf.editoradapter.label;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixrorex.emf.editoradapter.decoratordescriptor.IFeatureAccessor;
import com.ixrorex.emf.editoradapter.decoratordescriptor.OwnedFeatureAccessor;
import com.ixrorex.emf.editoradapter.decoratordescriptor.ReferencedEObjectFeatureAccessor;

import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.junit.jupiter.api.Test;

/**
 * Label texts of a Book (title, genre enum, author reference) built from its attributes and a template.
 */
class EAttributeLabelTest
{
	static final EcoreFactory F = EcoreFactory.eINSTANCE;

	/**
	 * Adds the new attribute to the owner's features, so it is part of the class before any
	 * instance is created; its name is what a template placeholder refers to.
	 */
	static EAttribute attribute(EClass owner, String name, org.eclipse.emf.ecore.EClassifier type)
	{
		EAttribute attribute = F.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		owner.getEStructuralFeatures().add(attribute);
		return attribute;
	}

	@Test
	void labelsShowEnumValuesAndFillTemplatesFromOwnedAndReferencedAttributes()
	{
		EPackage ePackage = F.createEPackage();
		EClass book = F.createEClass(), writer = F.createEClass();
		EEnum genre = F.createEEnum();
		genre.setName("Genre");
		EEnumLiteral novel = F.createEEnumLiteral();
		novel.setName("novel");
		genre.getELiterals().add(novel);
		// The classes and the enum go into a package so that the package's factory instance can
		// create dynamic objects of them.
		ePackage.getEClassifiers().addAll(List.of(book, writer, genre));
		EAttribute title = attribute(book, "title", EcorePackage.Literals.ESTRING);
		EAttribute kind = attribute(book, "kind", genre);
		EAttribute name = attribute(writer, "name", EcorePackage.Literals.ESTRING);
		EReference author = F.createEReference();
		author.setName("author");
		author.setEType(writer);
		book.getEStructuralFeatures().add(author);

		EObject austen = ePackage.getEFactoryInstance().create(writer);
		austen.eSet(name, "Austen");
		EObject emma = ePackage.getEFactoryInstance().create(book);
		emma.eSet(title, "Emma");
		// An enum attribute holds the literal's enumerator instance, not its name string.
		emma.eSet(kind, novel.getInstance());
		emma.eSet(author, austen);

		// The enum value's label is the literal's name.
		assertEquals("novel", new EAttributeLabel(kind).getLabelText(emma));
		// Follows author to the writer and shows that object's name.
		assertEquals("Austen", new ReferencedEObjectEAttributeLabel(author, name).getLabelText(emma));
		// ${title} is filled from the book itself and ${name} from the writer reached through
		// author. The doubled $ gives one literal $, so "($$5)" becomes "($5)".
		assertEquals("Emma by Austen ($5)", new LabelBuilderLabelDescriptor("${title} by ${name} ($$5)",
				new IFeatureAccessor[] { new OwnedFeatureAccessor(title), new ReferencedEObjectFeatureAccessor(name, author) }).getLabel().getLabelText(emma));
	}
}
