/*
 * Builds namespace URIs from scheme-and-host, version and package id with a MessageFormat pattern,
 * then checks the result against a regex and rejects it if it does not fit. The same regex drives
 * getPackageId, which reads the package id back out of an existing URI. getVersion instead takes
 * the first version-shaped substring. The format pattern and the validation regex are separate
 * settings, so they must agree both on layout and on group numbering (group 5 is the package id,
 * group 6 the version).
 */
package com.ixrorex.emf.emodel.packageevolution.descriptor;

import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.upgrade.VersionException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.text.MessageFormat;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.URI;

/**
 * Describes and formats an Ecore package namespace URI from a set of regular expressions and a namespace format string
 */
public class RegExNamespaceURIFormat implements NamespaceURIFormat {


    public static final String DEFAULT_VERSION_MATCH_REGEX_VALUE = "\\d+\\.\\d+\\.\\d+";

    // NOTE: this one matches a fully qualified URL followed by a version and a package id
    //      e.g. http://my.marketing.domain.example/0.1.0/CustomExtension
    public static final String DEFAULT_NS_URI_FORMAT_REGEX_1 = "\\w+://(([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+([a-zA-Z]{2,63}))/(\\d+\\.\\d+\\.\\d+)/([a-zA-Z][a-zA-Z0-9\\-]*[a-zA-Z0-9])$";

    // matches a fully qualified URL followed by a package id and a version
    //      e.g. http://my.marketing.domain.example/CustomExtension/0.1.0
    public static final String DEFAULT_NS_URI_FORMAT_REGEX_2 = "\\w+://(([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+([a-zA-Z]{2,63}))/([a-zA-Z][a-zA-Z0-9\\-]*[a-zA-Z0-9])/(\\d+\\.\\d+\\.\\d+)$";

    /**
     * This pattern produces host/package/version, the layout DEFAULT_NS_URI_FORMAT_REGEX_2
     * expects. In both default regexes, groups 1 to 4 cover the host, with labels up to 63
     * characters and a TLD of 2 to 63 letters. Package ids need at least two characters, must
     * start with a letter and end alphanumeric, and may not contain underscores or dots. The
     * methods here read group 5 as the package id and group 6 as the version, which is REGEX_2's
     * order; REGEX_1 numbers them the other way round.
     */
    public static final String DEFAULT_NS_URI_FORMAT = "{0}/{2}/{1}";  // {0} = namespaceSchemaAndHostName, {1} = versionId, {2} = packageName



    /**
     * Matches the version portion, i.e. '0.1.0' in 'http://my.marketing.domain.example/CustomExtension/0.1.0'
     * <p/>
     * Format is {major/minor/patch}, i.e. 0.1.0, 3.2.1
     * <p/>
     * By default, this value is set to {@link #DEFAULT_VERSION_MATCH_REGEX_VALUE}
     */
    protected String versionMatchRegEx;


    /**
     * Validation pattern for formatURI and extraction pattern for getPackageId, defaulting to
     * DEFAULT_NS_URI_FORMAT_REGEX_2. It ends in $ but is applied with find(), so text before the
     * scheme is tolerated while nothing may follow the last group.
     */
    protected String nsRegEx;

    // {0} = scheme and host, {1} = versionId, {2} = packageId
    private String nsFormat;




    public RegExNamespaceURIFormat() {

        this.versionMatchRegEx = DEFAULT_VERSION_MATCH_REGEX_VALUE;
        this.nsRegEx = DEFAULT_NS_URI_FORMAT_REGEX_2;
        this.nsFormat = DEFAULT_NS_URI_FORMAT;

    }

    

    public VersionIdentifier getVersion(String nsURI) throws VersionedEPackageException {

        Pattern regExPattern = Pattern.compile(this.versionMatchRegEx);

        Matcher matcher = regExPattern.matcher(nsURI);

        boolean found = matcher.find();

        if (found) {
            MatchResult matchResult = matcher.toMatchResult();
            String versionString = matchResult.group();

            try {
                VersionIdentifier versionId = new VersionIdentifier(versionString);

                return versionId;
            } catch (VersionException e) {
                throw new VersionedEPackageException("Bad version string '" + versionString + "' in URI '" + nsURI + "'");
            }

        } else {
            throw new VersionedEPackageException("Unable to find version string in URI '" + nsURI + "' matching regex pattern '" + this.versionMatchRegEx + "'");

        }

    }

    public String getPackageId(String nsURI) throws VersionedEPackageException {


        // Unlike getVersion, this uses the whole-URI pattern, so the URI must satisfy nsRegEx from
        // the scheme to the end. Under REGEX_2, group 5 is the package id, for example
        // "CustomExtension".
        Pattern regExPattern = Pattern.compile(this.nsRegEx);

        Matcher matcher = regExPattern.matcher(nsURI);

        boolean found = matcher.find();


        if (found) {
            MatchResult matchResult = matcher.toMatchResult();

            String packageId = matchResult.group(5);

            return packageId;
        } else {
            throw new VersionedEPackageException("Unable to find version string in URI '" + nsURI + "' matching regex pattern '" + this.versionMatchRegEx + "'");

        }

    }


    @Override
    public URI formatURI(final String schemeAndHost, final VersionIdentifier versionId, final String packageId) throws VersionedEPackageException {

        String formattedURI = MessageFormat.format(this.nsFormat, schemeAndHost, versionId, packageId);


        // now validate it against the regex

        Pattern regExPattern = Pattern.compile(this.nsRegEx);
        Matcher matcher = regExPattern.matcher(formattedURI);

        boolean found = matcher.find();


        if (found) {
            MatchResult matchResult = matcher.toMatchResult();

            // verify version number
            String versionString = matchResult.group(6);

            // The identifier is built only to check that group 6 parses. The URI returned is the
            // formatted string.
            try {
                VersionIdentifier parsedVersion = new VersionIdentifier(versionString);

            } catch (VersionException e) {
                throw new VersionedEPackageException("Bad version string '" + versionString + "' in URI '" + formattedURI + "'");
            }

            // verify package ID is filled out
            String parsedPackageId = matchResult.group(5);

            if (parsedPackageId == null || parsedPackageId.length() == 0) {
                throw new VersionedEPackageException("URI '" + formattedURI + "' does not properly produce a package ID using regex pattern '" + this.nsRegEx + "'");
            }
        } else {
            // Any output the regex cannot match ends here, such as a package id containing an
            // underscore or a one-letter id.
            throw new VersionedEPackageException("URI '" + formattedURI + "' does not match regex pattern '" + this.nsRegEx + "'");

        }


        return URI.createURI(formattedURI);

    }


    public static void main (String [] args) {
    }


    public String getVersionMatchRegEx() {
        return versionMatchRegEx;
    }

    public void setVersionMatchRegEx(String versionMatchRegEx) {
        // Used only by getVersion, because formatURI validates versions through group 6 of nsRegEx
        // instead.
        this.versionMatchRegEx = versionMatchRegEx;
    }

    public String getNsRegEx() {
        return nsRegEx;
    }

    public void setNsRegEx(String nsRegEx) {
        // The new pattern must keep the group numbering (5 package id, 6 version) and match what
        // nsFormat produces, or formatURI will reject its own output.
        this.nsRegEx = nsRegEx;
    }

    public String getNsFormat() {
        return nsFormat;
    }

    public void setNsFormat(String nsFormat) {
        // MessageFormat treats single quotes as quoting characters, so a literal quote must be
        // written twice. The resulting layout must still satisfy nsRegEx.
        this.nsFormat = nsFormat;
    }
}
