package com.ixrorex.emf.emodel;

import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import org.eclipse.emf.ecore.EPackage;

public interface VersionedEPackage extends EPackage {

	/**
	 * Returns the version identifier property.
	 * 
	 * @return the version identifier.
	 */
	VersionIdentifier getVersionId();

	/**
	 * Sets the new value of the version identifier property.
	 * 
	 * @param value new value of the version identifier property.
	 */
	void setVersionId(VersionIdentifier value);

	/**
	 * Returns the package identifier property.
	 * 
	 * @return the package identifier.
	 */
	String getPackageId();

	/**
	 * Sets the new value of the package identifier property.
	 * 
	 * @param value new value of the package identifier property.
	 */
	void setPackageId(String value);

	
	/**
	 * Returns the EPackage property.
	 * 
	 * @return the EPackage.
	 */
	EPackage getEPackage();

	/**
	 * Sets the new value of the EPackage property.
	 * 
	 * @param value new value of the EPackage property.
	 */
	void setEPackage(EPackage value);

	interface Descriptor extends EPackage.Descriptor {

		public VersionedEPackage getEPackage();
		
		/**
		 * Returns the version identifier property.
		 * 
		 * @return the version identifier.
		 * @throws VersionedEPackageException 
		 */
		VersionIdentifier getVersionId() throws VersionedEPackageException;

		String getNsURI() throws VersionedEPackageException;
	}
	

}
