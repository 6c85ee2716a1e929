package com.ixrorex.emf.emodel.packageevolution.descriptor;

import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.util.VersionIdentifier;

import java.text.MessageFormat;

import org.eclipse.emf.common.util.URI;

/**
 * An implementation of the namespace formatting facility that uses a {@link MessageFormat} with some 
 * simple positional replacements.<br>
 * The format is determined by {@link #DEFAULT_NS_URI_FORMAT}, but can be changed<br> 
 * where the {0} positional is the namespace's host name, {1} is the package ID and 
 * {2} is the version number.
 * 
 *
 */
public class BaseNamespaceURIFormat implements NamespaceURIFormat {

	/**
	 * Default formatting of the namespace with positional formatting arguments of<br>
	 * {0} - The scheme and host name of the URI<br>
	 * {1} - The {@link EPackage} name<br>
	 * {2} - The evolution version identifier
	 */
	public static final String DEFAULT_NS_URI_FORMAT = "{0}/{1}/{2}";
	
	private String nsURIFormat = DEFAULT_NS_URI_FORMAT;
	
	@Override
	public URI formatURI(String schemeAndHost, VersionIdentifier versionId, String packageId)
			throws VersionedEPackageException {
		 
		String uriString = MessageFormat.format(nsURIFormat, 
				                                 schemeAndHost, 
				                                 packageId,
				                                 versionId);
		
		return URI.createURI(uriString);
	}


	/**
	 * @return the nsURIFormat
	 */
	public String getNsURIFormat() {
		return nsURIFormat;
	}


	/**
	 * @param nsURIFormat the nsURIFormat to set
	 */
	public void setNsURIFormat(String nsURIFormat) {
		this.nsURIFormat = nsURIFormat;
	}

}
