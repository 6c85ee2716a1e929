package com.ixrorex.emf.emodel;

import com.ixrorex.emf.emodel.impl.EModelFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.ixrorex.emf.emodel.EModelPackage
 * @generated
 */
public interface EModelFactory extends EFactory {
	/**
	 * The singleton instance of the factory.
	 * @generated
	 */
	EModelFactory eINSTANCE = EModelFactoryImpl.init();

	EModelEvolution createEModelEvolution();

	EModel createEModel();

	EPackageEvolution createEPackageEvolution();

	DynamicEPackageDescriptor createDynamicEPackageDescriptor();

	GeneratedEPackageDescriptor createGeneratedEPackageDescriptor();

	Migrator createMigrator();

	FixedContentHandlerDescriptor createFixedContentHandlerDescriptor();

	PatternContentHandlerDescriptor createPatternContentHandlerDescriptor();

	DynamicResourceDescriptor createDynamicResourceDescriptor();

	GeneratedResourceDescriptor createGeneratedResourceDescriptor();

	SerializationOption createSerializationOption();

	OptionKey createOptionKey();

	NamespaceURIFormatter createNamespaceURIFormatter();

	EModelPackage getEModelPackage();

} //EModelFactory
