/*
 * Contract for an EPackage that also reports its version and package id. The nested Descriptor
 * narrows EPackage.Descriptor.getEPackage to return the versioned type and adds version, package
 * id and namespace URI lookups, which may fail with VersionedEPackageException.
 */
package com.ixrorex.emf.emodel.packageevolution.descriptor;

import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import org.eclipse.emf.ecore.EPackage;

/**
 * Describes a {@link EPackage } that understands its own version and feature ids
 */
public interface VersionedEPackage extends EPackage {

    VersionIdentifier getVersionId() throws VersionedEPackageException;

	String getPackageId();

    EPackage getEPackage();

    interface Descriptor extends EPackage.Descriptor {

        VersionedEPackage getEPackage();

        VersionIdentifier getVersionId() throws VersionedEPackageException;

		String getPackageId() throws VersionedEPackageException;

		String getNamespaceURI() throws VersionedEPackageException;

    }

}
