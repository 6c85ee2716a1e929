/*
 * Plain holder implementation of VersionedEPackage.Descriptor. All values come from the
 * constructor or setters, nothing is computed lazily, and the getters only return stored fields.
 */
package com.ixrorex.emf.emodel.packageevolution.descriptor;

import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import org.eclipse.emf.ecore.EFactory;

public class VersionedEPackageDescriptor<P extends VersionedEPackage> implements VersionedEPackage.Descriptor {

    protected P ePackage;
    protected VersionIdentifier versionId;
    protected String packageId;
    protected String namespaceURI;

    public VersionedEPackageDescriptor(P ePackage, VersionIdentifier versionId, String packageId) {

        this.ePackage = ePackage;
        this.versionId = versionId;
        this.packageId = packageId;
        // The namespace URI is copied from the package once, so ePackage must be non-null here,
        // and a later setEPackage does not refresh it.
        this.namespaceURI = ePackage.getNsURI();

    }


    public P getEPackage() {
        return ePackage;
    }

    public void setEPackage(P ePackage) {
        this.ePackage = ePackage;
    }

    public VersionIdentifier getVersionId() throws VersionedEPackageException {
        return versionId;
    }

    public void setVersionId(VersionIdentifier versionId) {
        this.versionId = versionId;
    }

    public String getPackageId() throws VersionedEPackageException {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public EFactory getEFactory() {
        // No factory is provided, so callers of EPackage.Descriptor.getEFactory receive null.
        return null;
    }

    @Override
    public String getNamespaceURI() {
        return this.namespaceURI;
    }

    public void setNamespaceURI(String namespaceURI) {
        this.namespaceURI = namespaceURI;
    }
}
