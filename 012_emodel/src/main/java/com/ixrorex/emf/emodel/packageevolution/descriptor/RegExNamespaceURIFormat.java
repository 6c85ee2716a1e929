package com.ixrorex.emf.emodel.packageevolution.descriptor;

import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.util.VersionException;
import com.ixrorex.emf.emodel.util.VersionIdentifier;

import java.text.MessageFormat;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.URI;

/**
 * This implementation of the namespace URI class delegates URI formatting
 * to a message format and validates the result with a regular expression.
 */
public class RegExNamespaceURIFormat implements NamespaceURIFormat {

	/**
	 * Default regex matching value for the version ID portion of the URI.
	 */
	public static final String DEFAULT_VERSION_MATCH_REGEX_VALUE = "\\d+\\.\\d+\\.\\d+"; //$NON-NLS-1$
	
	/**
	 * Regex to be used to verify a URI, and locate its version.
	 * Format expects the following variables in the form:<br/>
	 * <br/>
	 * <code>nsScheme://host.example/&lt;versionID&gt;/&lt;packageID&gt;</code>
	 */
	public static final String DEFAULT_NS_URI_FORMAT_REGEX_1 = "\\w+://(([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+([a-zA-Z]{2,6}))/(\\d+\\.\\d+\\.\\d+)/([a-zA-Z][a-zA-Z0-9\\-]?[a-zA-Z0-9])+$"; //$NON-NLS-1$
	
	/**
	 * Regex to be used to verify a URI, and locate its version.
	 * Format expects the following variables in the form:<br/>
	 * <br/>
	 * <code>nsScheme://host.example/&lt;packageID&gt;/&lt;versionID&gt;</code>
	 */
	public static final String DEFAULT_NS_URI_FORMAT_REGEX_2 = "\\w+://(([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+([a-zA-Z]{2,6}))/((?:[a-zA-Z][a-zA-Z0-9\\-]?[a-zA-Z0-9])+)/(\\d+\\.\\d+\\.\\d+)$"; //$NON-NLS-1$
	
	/**
	 * Default value for a namespace URI format.
	 * This will generate URIs of the form:
	 * <br/>
	 * <code>nsScheme://host.example/&lt;packageID&gt;/&lt;versionID&gt;</code>
	 */
	public static final String DEFAULT_NS_URI_FORMAT = "{0}/{2}/{1}"; //$NON-NLS-1$
	
	/**
	 * Regex matching value for the version ID portion of the URI.
	 */
	protected String versionMatchRegEx = DEFAULT_VERSION_MATCH_REGEX_VALUE;
	
	/**
	 * Regex to be used to verify a URI, and locate its version.
	 * Group 5 must yield the package ID and group 6 the version ID, by default:<br/>
	 * <br/>
	 * <code>nsScheme://host.example/&lt;packageID&gt;/&lt;versionID&gt;</code>
	 */
	protected String nsRegEx = DEFAULT_NS_URI_FORMAT_REGEX_2;
	
	/**
	 * Format to be used to create a namespace URI, expecting the following variables:<br/>
	 * <br/>
	 * <code>nsScheme://host.example/&lt;packageID&gt;/&lt;versionID&gt;</code>
	 */
	private String nsFormat = DEFAULT_NS_URI_FORMAT;
	
	/**
	 * Extract the version information from the specified nsURI string.
	 * @param nsURI URI to parse
	 * @return version identifier matching portion
	 * @throws VersionedEPackageException if version is incorrectly formatted
	 */
	public VersionIdentifier getVersion(String nsURI) throws VersionedEPackageException {
		Pattern regExPattern = Pattern.compile(this.versionMatchRegEx);
		Matcher matcher = regExPattern.matcher(nsURI);
		if (matcher.find()) {
			MatchResult matchResult = matcher.toMatchResult();
			String versionString = matchResult.group();
			try {
				VersionIdentifier versionId = new VersionIdentifier(versionString);
				return versionId;
			} catch (VersionException e) {
				throw new VersionedEPackageException("Bad version string '" + versionString + "' in URI '" + nsURI + "'");
			}
		}
		throw new VersionedEPackageException("Unable to find version string in URI '" + nsURI + "' matching regex pattern '" + this.versionMatchRegEx + "'");
				
	}
	
	/**
	 * Extract the package ID from the specified nsURI string.
	 * @param nsURI URI to parse
	 * @return Package ID extracted from the URI
	 * @throws VersionedEPackageException if the URI does not match the namespace regex
	 */
	public String getPackageId(String nsURI) throws VersionedEPackageException {
		
		Pattern regExPattern = Pattern.compile(nsRegEx);
		Matcher matcher = regExPattern.matcher(nsURI);
		if (matcher.find()) {
			MatchResult matchResult = matcher.toMatchResult();
			// Group 5 is the package ID under the default nsRegEx. Any replacement pattern must
			// keep that numbering.
			String packageId = matchResult.group(5);
			return packageId;
		}
		throw new VersionedEPackageException("Unable to find version string in URI '" + nsURI + "' matching regex pattern '" + this.versionMatchRegEx + "'");
	}

	/** {@inheritDoc} */
	@Override
	public URI formatURI(String namespaceSchemeAndHostName, VersionIdentifier versionIdentifier, String packageId) throws VersionedEPackageException {
		
		String formattedURI = MessageFormat.format(this.nsFormat, namespaceSchemeAndHostName, versionIdentifier, packageId);
		
		Pattern regExPattern = Pattern.compile(this.nsRegEx);
		Matcher matcher = regExPattern.matcher(formattedURI);
		// find() with the trailing $ requires the match to reach the end of the URI, but lets it
		// start after any leading text.
		if (matcher.find()) {
			
			MatchResult matchResult = matcher.toMatchResult();
			// Group 6 must be the version and group 5 the package ID.
			// DEFAULT_NS_URI_FORMAT_REGEX_1 numbers them the other way round.
			String versionString = matchResult.group(6);
			try {
				// The version is parsed only to check its text. The returned URI is built from
				// formattedURI, not from this value.
				versionIdentifier = new VersionIdentifier(versionString);
			} catch (VersionException e) {
				throw new VersionedEPackageException("Bad version string '" + versionString + "' in URI '" + formattedURI + "'");
			}

			String parsedPackageId = matchResult.group(5);
			// A match alone is not enough, since an optional or empty group 5 would leave the URI
			// without a package ID.
			if (parsedPackageId == null || parsedPackageId.length() == 0) {
				throw new VersionedEPackageException("URI '" + formattedURI + "' does not properly produce a package ID using regex pattern '" + nsRegEx + "'");
			}
			
		} else {
			throw new VersionedEPackageException("URI '" + formattedURI + "' does not match regex pattern '" + nsRegEx + "'");
		}

		URI uri = URI.createURI(formattedURI);
		return uri;
		
	}

	public static void main(String[] args) {
	}
	
	/**
	 * @return the versionMatchRegEx
	 */
	public String getVersionMatchRegEx() {
		return versionMatchRegEx;
	}

	/**
	 * @param versionMatchRegEx the versionMatchRegEx to set
	 */
	public void setVersionMatchRegEx(String versionMatchRegEx) {
		this.versionMatchRegEx = versionMatchRegEx;
	}

	/**
	 * @return the nsRegEx
	 */
	public String getNsRegEx() {
		return nsRegEx;
	}

	/**
	 * @param nsRegEx the nsRegEx to set
	 */
	public void setNsRegEx(String nsRegEx) {
		this.nsRegEx = nsRegEx;
	}

	/**
	 * @return the nsFormat
	 */
	public String getNsFormat() {
		return nsFormat;
	}

	/**
	 * @param nsFormat the nsFormat to set
	 */
	public void setNsFormat(String nsFormat) {
		this.nsFormat = nsFormat;
	}
	
}
