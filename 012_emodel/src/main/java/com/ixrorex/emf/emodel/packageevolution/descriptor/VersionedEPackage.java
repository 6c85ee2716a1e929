package com.ixrorex.emf.emodel.packageevolution.descriptor;

import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.util.VersionIdentifier;

import org.eclipse.emf.ecore.EPackage;

/**
 * This variant of the EPackage interface extends its basic capabilities to
 * include having the EPackage know what version it belongs to, and its unique
 * ID within the model.
 */
public interface VersionedEPackage extends EPackage {

	/**
	 * @return version of the model represented by the package
	 */
	public VersionIdentifier getVersionId() throws VersionedEPackageException;
	
	/**
	 * @return unique identifier for the model EPackage
	 */
	public String getPackageId();
	
	/**
	 * @return the EMF EPackage instance
	 */
	public EPackage getEPackage();
	
	public interface Descriptor extends EPackage.Descriptor {
	
		/**
		 * @return the underlying EPackage
		 */
		public VersionedEPackage getEPackage();
		
		/**
		 * @return the {@link VersionIdentifier} for the versioned package
		 * @throws VersionedEPackageException if the version identifier cannot be derived
		 */
		public VersionIdentifier getVersionId() throws VersionedEPackageException;
	
		/**
		 * @return the basic package ID eliminating the version information
		 * @throws VersionedEPackageException if the package ID cannot be derived
		 */
		public String getPackageId() throws VersionedEPackageException;
		
		/**
		 * @return the complete namespace URI
		 * @throws VersionedEPackageException if the namespace URI cannot be derived
		 */
		public String getNamespaceURI() throws VersionedEPackageException;

	}
}
