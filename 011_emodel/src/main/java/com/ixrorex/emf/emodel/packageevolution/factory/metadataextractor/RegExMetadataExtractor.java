package com.ixrorex.emf.emodel.packageevolution.factory.metadataextractor;

import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;

import com.ixrorex.emf.upgrade.VersionException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.URI;

public class RegExMetadataExtractor extends BaseMetadataExtractor
{
	// by default the regular expression is applied to the path of the <em>EPackage</em> location, which must end in
	// <hostName>/<packageId>/<major.minor.service>.  Group 1 matches the host name, group 5 the package id and
	// group 7 the version.
	public static String ENCODED_DIRECTORY_REGEX = "(([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+([a-zA-Z]{2,6}))/(([a-zA-Z][a-zA-Z0-9\\-]?[a-zA-Z0-9])+)/(\\d+\\.\\d+\\.\\d+)$";
    private String  encodedDirectoryRegEx;

	private int     versionMatchGroup;
	private int     packageIdMatchGroup;
	private int     namespaceAndHostNameMatchGroup;
	
	private String nsScheme;   // default is "http"
	
	
	public RegExMetadataExtractor()
	{
		this(ENCODED_DIRECTORY_REGEX, 7, 5, 1, "http"); // default values for path representation noted previously
	}
	
	
	/**
	 * @param encodedDirectoryRegEx
	 * @param versionMatchGroup
	 * @param packageIdMatchGroup
	 * @param namespaceAndHostNameMatchGroup
	 * @param nsScheme
	 */
	public RegExMetadataExtractor(String encodedDirectoryRegEx, int versionMatchGroup
			                           ,int packageIdMatchGroup
			                           ,int namespaceAndHostNameMatchGroup
			                           ,String nsScheme)
	{
		this.encodedDirectoryRegEx = encodedDirectoryRegEx;
		this.versionMatchGroup = versionMatchGroup;
		this.packageIdMatchGroup = packageIdMatchGroup;
		this.namespaceAndHostNameMatchGroup   = namespaceAndHostNameMatchGroup;
		this.nsScheme = nsScheme;
	}
	
	
	/* (non-Javadoc)
	 * @see com.ixrorex.emf.emodel.packageevolution.factory.BaseMetadataExtractor#extractVersion(org.eclipse.emf.common.util.URI)
	 */
	@Override
	public VersionIdentifier extractVersion(URI fileURI) throws EPackageEvolutionFactoryException 
	{
        String versionString = getMatchGroup(fileURI, versionMatchGroup);
        
        VersionIdentifier versionId;
        
        try
        {
            versionId = new VersionIdentifier(versionString);
        }
        catch (VersionException ve)
        {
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
		return getMatchGroup(fileURI, packageIdMatchGroup);
	}
	

	/* (non-Javadoc)
	 * @see com.ixrorex.emf.emodel.packageevolution.factory.BaseMetadataExtractor#extractNsURISchemeAndHostName(org.eclipse.emf.common.util.URI)
	 */
	@Override
	public String extractNsURISchemeAndHostName(URI fileURI)	throws EPackageEvolutionFactoryException 
	{
		return nsScheme + "://" + getMatchGroup(fileURI, namespaceAndHostNameMatchGroup);
	}


	/**
	 * @param fileURI
	 * @param group
	 * @return the text matched by the given group of the regular expression in the path of <code>fileURI</code>
	 */
	public String getMatchGroup(URI fileURI, int group) throws EPackageEvolutionFactoryException 
	{
        String     result       = null;
        
        Pattern    regExPattern = Pattern.compile(encodedDirectoryRegEx);
        
        String     path         = fileURI.path();
        
        Matcher    matcher      = regExPattern.matcher(path);

        if (matcher.find())
        {
            MatchResult matchResult = matcher.toMatchResult(); 
            
            try
            {
                result = matchResult.group(group);
            }
            catch (IndexOutOfBoundsException ioobe)
            {
                throw new EPackageEvolutionFactoryException(ioobe);
            }
        }
        else
        {
            throw new EPackageEvolutionFactoryException("No regular expression match found for directory " + path);
        }
        
        return result;
	}
	
}
