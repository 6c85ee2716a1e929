/*
 * Reads an EPackage's version, package id and namespace scheme plus host name from fixed positions
 * in a file URI's segments. The constructor stores one offset per value, and each extract method
 * recomputes the segment count and reads segment(count - offset), so the same offsets apply to any
 * URI passed in. Only the version text is checked, by parsing it.
 */
package com.ixrorex.emf.emodel.packageevolution.factory.metadataextractor;

import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;

import com.ixrorex.emf.upgrade.VersionException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import org.eclipse.emf.common.util.URI;

public class URISegmentMetadataExtractor extends BaseMetadataExtractor 
{
	private int versionSegmentOffset;
	private int packageIdSegmentOffset;
	private int nsURIHostNameSegmentOffset;
	private String nsScheme;
	
	
	// each offset is counted back from the end of the URI's segments
	public URISegmentMetadataExtractor(int versionSegmentOffset,
			                           int packageIdSegmentOffset,
			                           int namespaceSchemeAndHostNameSegmentOffset,
			                           String nsScheme)
	{
		// An offset of 1 selects the last segment, 2 the one before it, and so on.
		this.versionSegmentOffset       = versionSegmentOffset;
		this.packageIdSegmentOffset     = packageIdSegmentOffset;
		this.nsURIHostNameSegmentOffset = namespaceSchemeAndHostNameSegmentOffset;
		this.nsScheme                   = nsScheme;
	}

	/* (non-Javadoc)
	 * @see com.ixrorex.emf.emodel.packageevolution.factory.BaseMetadataExtractor#extractVersion(org.eclipse.emf.common.util.URI)
	 */
	@Override
	public VersionIdentifier extractVersion(URI fileURI)	throws EPackageEvolutionFactoryException 
	{
        int     segmentCount  = fileURI.segmentCount();
        
        // For segments [example.org, mypkg, 1.2.3] and offset 1, this reads segment(3 - 1), which
        // is "1.2.3".
        String  versionString = fileURI.segment(segmentCount - versionSegmentOffset);
        
        VersionIdentifier versionId;
        
        try
        {
            versionId = new VersionIdentifier(versionString);
        }
        catch (VersionException ve)
        {
            // The VersionException is dropped and only this message carries the bad text to the
            // caller.
            throw new EPackageEvolutionFactoryException("Bad version string '" + versionString + "'");
        }

        return versionId;
	}
	
	
	/* (non-Javadoc)
	 * @see com.ixrorex.emf.emodel.packageevolution.factory.BaseMetadataExtractor#extractPackageId(org.eclipse.emf.common.util.URI)
	 */
	@Override
	public String extractPackageId(URI fileURI) throws EPackageEvolutionFactoryException 
	{
		int segmentCount = fileURI.segmentCount();
		return fileURI.segment(segmentCount-packageIdSegmentOffset);
	}

	/* (non-Javadoc)
	 * @see com.ixrorex.emf.emodel.packageevolution.factory.BaseMetadataExtractor#extractNsURISchemeAndHostName(org.eclipse.emf.common.util.URI)
	 */
	@Override
	public String extractNsURISchemeAndHostName(URI fileURI) throws EPackageEvolutionFactoryException 
	{
		int segmentCount = fileURI.segmentCount();
		// The segment holds only the host name, so the stored scheme is prefixed, as in "http" +
		// "://" + "example.org".
		return nsScheme + "://" + fileURI.segment(segmentCount-nsURIHostNameSegmentOffset);
	}

}
