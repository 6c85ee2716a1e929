package com.ixrorex.emf.emodel.packageevolution.descriptor;

import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.util.VersionIdentifier;

import org.eclipse.emf.ecore.EFactory;

/**
 * This basic implementation provides the framework for an
 * {@link org.eclipse.emf.ecore.EPackage} that can be versioned.
 * 
 * @param <P> the versioned EPackage type
 */
public class VersionedEPackageDescriptor<P extends VersionedEPackage> implements VersionedEPackage.Descriptor {
	
	/**
	 * The versioned EPackage
	 */
	protected P ePackage;
	
	/**
	 * Version of the model corresponding to the EPackage
	 */
	protected VersionIdentifier versionId;
	
	/**
	 * Internal ID of the model corresponding to the EPackage
	 */
	protected String packageId;
	
	protected String namespaceURI;
	
	
	public VersionedEPackageDescriptor(P ePackage, VersionIdentifier versionId, String packageId) {
		super();
		this.ePackage = ePackage;
		this.versionId = versionId;
		this.packageId = packageId;
		namespaceURI = ePackage.getNsURI();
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
		return null;
	}
	
	public String getNamespaceURI() {
		return namespaceURI;
	}

	public void setNamespaceURI(String namespaceURI) {
		this.namespaceURI = namespaceURI;
	}

}
