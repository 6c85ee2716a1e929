/*
 * Builds a namespace URI from scheme-and-host, version and package id. Implementations choose the
 * layout and may reject a result by throwing VersionedEPackageException.
 */
package com.ixrorex.emf.emodel.packageevolution.descriptor;

import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import org.eclipse.emf.common.util.URI;

public interface NamespaceURIFormat {


    URI formatURI(final String schemeAndHost, final VersionIdentifier versionId, final String packageId) throws VersionedEPackageException;
}
