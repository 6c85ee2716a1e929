package com.ixrorex.emf.emodel;

import com.ixrorex.emf.upgrade.ModelEvolutionException;

import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Migrator</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ixrorex.emf.emodel.Migrator#getNextEModel <em>nextEModel</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.Migrator#getSourceEModel <em>sourceEModel</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.Migrator#getSourceEModelPackageURI <em>sourceEModelPackageURI</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.Migrator#getTargetEModelPackageURI <em>targetEModelPackageURI</em>}</li>
 * </ul>
 * @see com.ixrorex.emf.emodel.EModelPackage#getMigrator()
 * @model
 * @generated
 */
public interface Migrator extends EObject {
	EModel getNextEModel();

	void setNextEModel(EModel value);

	EModel getSourceEModel();

	void setSourceEModel(EModel value);

	String getSourceEModelPackageURI();

	void setSourceEModelPackageURI(String value);

	String getTargetEModelPackageURI();

	void setTargetEModelPackageURI(String value);

	/**
	 * Migrates the source object to the next model.
	 * @model exceptions="ModelEvolutionException"
	 * @generated
	 */
	EObject migrate(EObject sourceEObject, Monitor monitor) throws ModelEvolutionException;

	/**
	 * Creates a migrator when it is first needed.
	 */
	interface Descriptor {
		Migrator getMigrator();

		String getSourceEModelPackageURI();

		String getTargetEModelPackageURI();
	}

} // Migrator
