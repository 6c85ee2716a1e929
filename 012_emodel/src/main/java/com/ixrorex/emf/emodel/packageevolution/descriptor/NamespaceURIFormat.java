package com.ixrorex.emf.emodel.packageevolution.descriptor;

import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.util.VersionIdentifier;

import org.eclipse.emf.common.util.URI;

/**
 * An NS URI format interface provides a way to generate a formatted URI
 * from a namespace scheme and host name, a version ID, and a package ID.
 */
public interface NamespaceURIFormat {
	
	/**
	 * Format a valid URI from the provided scheme & host name, version ID, and package ID.
	 * 
	 * @param namespaceSchemeAndHostName e.g. http://models.example (scheme + "://" + hostname)
	 * @param versionIdentifier the version of the package
	 * @param packageId the package ID (minus version)
	 * @return properly formatted URI
	 * @throws VersionedEPackageException if a properly formatted URI cannot be generated
	 */
	public URI formatURI(String namespaceSchemeAndHostName, VersionIdentifier versionIdentifier, String packageId)
		throws VersionedEPackageException;

}
