package com.ixrorex.emf.emodel;

import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>EModel</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ixrorex.emf.emodel.EModel#getVersionId <em>versionId</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.EModel#getDependentEPackages <em>dependentEPackages</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.EModel#getResourceDescriptor <em>resourceDescriptor</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.EModel#getMigrator <em>migrator</em>}</li>
 * </ul>
 * @see com.ixrorex.emf.emodel.EModelPackage#getEModel()
 * @model
 * @generated
 */
public interface EModel extends EObject {
	VersionIdentifier getVersionId();

	void setVersionId(VersionIdentifier value);

	EList<VersionedEPackageDescriptor> getDependentEPackages();

	ResourceDescriptor getResourceDescriptor();

	void setResourceDescriptor(ResourceDescriptor value);

	Migrator getMigrator();

	void setMigrator(Migrator value);

	/**
	 * Returns the first dependent package descriptor.
	 * @model
	 * @generated
	 */
	VersionedEPackageDescriptor getRootEPackage();

	/**
	 * Returns the load options of this model.
	 * @model
	 * @generated
	 */
	Map<Object, Object> getLoadOptions();

} // EModel
