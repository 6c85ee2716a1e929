package com.ixrorex.emf.emodel;

import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.upgrade.ModelEvolutionException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>EModel Evolution</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ixrorex.emf.emodel.EModelEvolution#getName <em>name</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.EModelEvolution#getModels <em>models</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.EModelEvolution#getPackageEvolutions <em>packageEvolutions</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.EModelEvolution#getMostRecentEModelVersion <em>mostRecentEModelVersion</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.EModelEvolution#getResourceDescriptors <em>resourceDescriptors</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.EModelEvolution#getOptionKeys <em>optionKeys</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.EModelEvolution#getContentHandlers <em>contentHandlers</em>}</li>
 * </ul>
 * @see com.ixrorex.emf.emodel.EModelPackage#getEModelEvolution()
 * @model
 * @generated
 */
public interface EModelEvolution extends EObject {
	String getName();

	void setName(String value);

	EList<EModel> getModels();

	EList<EPackageEvolution> getPackageEvolutions();

	EModel getMostRecentEModelVersion();

	EList<ResourceDescriptor> getResourceDescriptors();

	EList<OptionKey> getOptionKeys();

	EList<ContentHandlerDescriptor> getContentHandlers();

	/**
	 * Finds the descriptor of a package evolution's package in the given version.
	 * @model exceptions="VersionedEPackageException"
	 * @generated
	 */
	VersionedEPackageDescriptor findEPackageDescriptor(String packageId, VersionIdentifier versionId, EPackageDescriptorType ePackageDescriptorType) throws VersionedEPackageException;

	/**
	 * Finds the model whose version is perfectly equal to the given one.
	 * @model exceptions="ModelEvolutionException"
	 * @generated
	 */
	EModel findEModel(VersionIdentifier versionId) throws ModelEvolutionException;

	/**
	 * Finds the model whose resource descriptor has the given content type.
	 * @model exceptions="ModelEvolutionException"
	 * @generated
	 */
	EModel findEModel(String contentType) throws ModelEvolutionException;

	/**
	 * Model evolutions by nsURI of their models; a value may be a {@link Descriptor} resolved on first use.
	 */
	interface Registry extends Map<String, Object> {
		Registry INSTANCE = new com.ixrorex.emf.emodel.impl.EModelEvolutionRegistryImpl();

		EModelEvolution getEModelEvolution(String nsURI);
	}

	/**
	 * Creates a model evolution when it is first needed.
	 */
	interface Descriptor {
		EModelEvolution getEModelEvolution();
	}

} // EModelEvolution
