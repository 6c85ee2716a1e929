/*
 * Describes an EPackage stored in an .ecore file whose directory layout encodes its identity. The
 * parent folder is the version, the folder above it is the package id, and the folder above that
 * is the host name. The file is read on first request. The namespace URI is assembled from those
 * three path segments plus a configurable scheme, then handed to a NamespaceURIFormat for layout
 * and validation. getMatchGroup offers a separate regex route over the same path and caches its
 * first match.
 */
package com.ixrorex.emf.emodel.packageevolution.descriptor;

import com.ixrorex.emf.emodel.epackage.util.EPackageUtil;
import com.ixrorex.emf.emodel.epackage.util.ModelUtils;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.util.ExceptionUtil;
import com.ixrorex.emf.upgrade.VersionException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.io.File;
import java.io.IOException;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

public class DynamicEPackageDescriptor extends CachingVersionedEPackageDescriptor {

    private static Logger logger = Logger.getLogger(DynamicEPackageDescriptor.class);

    static {

        // Register the Ecore resource factory for .ecore files
        // and the XMI resource factory for all other file extensions.
        Resource.Factory.Registry.INSTANCE
                .getExtensionToFactoryMap().put(
                "ecore",
                new EcoreResourceFactoryImpl());
        // Both entries go into the process-wide registry when the class is first initialised, so
        // they also apply to other code that relies on the global registry. The "*" entry covers
        // every extension not mapped explicitly.
        Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("*",
                new XMIResourceFactoryImpl());


    }

    /**
     * The version, package id and host are all read from the trailing path segments, so this URI
     * needs at least four segments.
     */
    private URI ecoreURI;



    protected String versionMatchRegEx;
    /**
     * The pattern that getMatchGroup applies to the path. It is copied from
     * ENCODED_DIRECTORY_REGEX in the constructor, so later changes to that static field only
     * affect descriptors created afterwards.
     */
    protected String encodedDirectoryRegEx;

    /**
     * Group 1 is the host (its TLD must be 2 to 6 letters), group 5 the package id and group 7 the
     * version. The pattern is anchored with $, so the path must end in the version directory. For
     * "/repo/example.org/CustomExtension/0.1.0", group 1 is "example.org", group 5
     * "CustomExtension" and group 7 "0.1.0".
     */
    public static String ENCODED_DIRECTORY_REGEX = "(([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+([a-zA-Z]{2,6}))/(([a-zA-Z][a-zA-Z0-9\\-]?" +
                                                                 "[a-zA-Z0-9])+)/(\\d+\\.\\d+\\.\\d+)$";
    private NamespaceURIFormat nsURIformat;

    private VersionEncodingMethod versionEncodingMethod;

    private String nsScheme;

    /**
     * Holds the first successful match of encodedDirectoryRegEx against the path, reused by later
     * getMatchGroup calls.
     */
    private MatchResult matchResult;


    public DynamicEPackageDescriptor(URI ecoreURI) {

        this.ecoreURI = ecoreURI;

        // set initial values to defaults, they can be overridden in setter methods
        this.versionMatchRegEx = DEFAULT_VERSION_MATCH_REGEX_VALUE;
        this.nsURIformat = new RegExNamespaceURIFormat();
        this.versionEncodingMethod = VersionEncodingMethod.NS_URI; // assume that the version is encoded as part of the directory structure, i.e. 'MyApp/0.1.0/MyFeature.ecore'
        this.nsScheme = "http";
        this.encodedDirectoryRegEx = ENCODED_DIRECTORY_REGEX;

    }



    @Override
    public EPackage loadEPackage() throws VersionedEPackageException {

        try {

            this.ePackage = EPackageUtil.loadEcoreFile(this.ecoreURI);
            setEPackage(this.ePackage);

            logger.debug("Loaded '" + this.ecoreURI.toFileString() + "' with nsURI: " + this.ePackage.getNsURI());
        }
        catch (IOException e) {
            // IO failures become VersionedEPackageException, which the inherited getEPackage logs
            // before returning null.
            throw new VersionedEPackageException("Unable to load ecore file", e);
        }


        return this.ePackage;

    }

    @Override
    public VersionIdentifier extractVersion() throws VersionedEPackageException {

        // the version is the name of the directory containing the ecore file
        int segmentCount = this.ecoreURI.segmentCount();

        // For ".../my.marketing.domain.example/CustomExtension/0.1.0/Model.ecore" the
        // second-to-last segment is "0.1.0". Any string VersionIdentifier rejects raises
        // VersionedEPackageException.
        String versionString = this.ecoreURI.segment(segmentCount - 2);

        try {
            VersionIdentifier versionId = new VersionIdentifier(versionString);
            return versionId;
        } catch (VersionException e) {
            throw new VersionedEPackageException("Bad version string '" + versionString + "'");
        }

    }




    @Override
    protected String extractPackageId() throws VersionedEPackageException {

        int segmentCount = this.ecoreURI.segmentCount();

        // Takes the third segment from the end, which is "CustomExtension" in the same path.
        return this.ecoreURI.segment(segmentCount - 3);
    }

    @Override
    protected String extractNamespaceSchemeAndHostName() throws VersionedEPackageException {

        int segmentCount = this.ecoreURI.segmentCount();

        // namespace: http://my.marketing.domain.example/integration_extension/0.1.0/CustomExtension

        // schemeAndDomain: http://my.marketing.domain.example

        return this.nsScheme + "://" + this.ecoreURI.segment(segmentCount - 4);
    }

    public String getMatchGroup(int groupNumber) throws VersionedEPackageException {
        
        // The match is computed once and cached, so changing ecoreURI afterwards does not refresh
        // the groups. A failed match is not cached and is retried on the next call.
        if (this.matchResult == null) {
	        Pattern regExPattern = Pattern.compile(this.encodedDirectoryRegEx);
	
	        String path = this.ecoreURI.path();
	
	        Matcher matcher = regExPattern.matcher(path);
	
	        boolean found = matcher.find();
	
	        if (found) {
	            this.matchResult = matcher.toMatchResult();	            
	        } else {
	            throw new VersionedEPackageException("No regular expression match found for directory " + path);
	        }
        }
        
        try {
        	// A group that took no part in the match yields null. A number above the pattern's
        	// group count throws IndexOutOfBoundsException, which is rewrapped below.
        	String match = this.matchResult.group(groupNumber);
        	return match;
        }
        catch (IndexOutOfBoundsException e) {
        	throw new VersionedEPackageException(e);
        }
    }

    public static EPackage loadECoreFile(String fileName) throws IOException {

        File file = new File(fileName);

        // A fresh ResourceSet per call means each call loads an independent copy of the model.
        ResourceSet resourceSet = new ResourceSetImpl();
        // The loaded object must be an EPackage, otherwise the cast throws ClassCastException.
        EPackage ePackage = (EPackage) ModelUtils.load(file, resourceSet);

        logger.debug("Loaded '" + file.toString() + "' with nsURI: " + ePackage.getNsURI());

        return ePackage;

    }

    public EPackage loadEcoreFile(URI ecoreURI) throws IOException {

        ResourceSet resourceSet = new ResourceSetImpl();

        EPackage ePackage = (EPackage) ModelUtils.load(ecoreURI, resourceSet);

        logger.debug("Loaded '" + ecoreURI.toFileString() + "' with nsURI: " + ePackage.getNsURI());

        return ePackage;

    }



    public NamespaceURIFormat getNsURIformat() {
        return nsURIformat;
    }

    public void setNsURIformat(NamespaceURIFormat nsURIformat) {
        this.nsURIformat = nsURIformat;
    }

    public VersionEncodingMethod getVersionEncodingMethod() {
        return versionEncodingMethod;
    }

    public void setVersionEncodingMethod(VersionEncodingMethod versionEncodingMethod) {
        this.versionEncodingMethod = versionEncodingMethod;
    }

    public String getNsScheme() {
        return nsScheme;
    }

    public void setNsScheme(String nsScheme) {
        this.nsScheme = nsScheme;
    }

    public URI getEcoreURI() {
        return ecoreURI;
    }

    /**
     * The cached matchResult is not cleared here, so getMatchGroup keeps returning groups from the
     * earlier path.
     */
    public void setEcoreURI(URI ecoreURI) {
        this.ecoreURI = ecoreURI;
    }

    @Override
    public String getNsURI() {

    	// The value is built lazily from the path. On failure the error is logged and
    	// super.getNsURI() is returned with no formatted value, so later calls try again while
    	// nsURI stays null.
    	if (this.nsURI == null) {
			try {
                String formattedNsURI = formatNsURI();
				setNsURI(formattedNsURI);
			} catch (VersionedEPackageException e) {
	            logger.error(ExceptionUtil.getStackTrace(e), e);
			}
    	}
        
    	return super.getNsURI();
    }

    /**
     * Formats the actual formal namespace URI
     * @return the formatted namespace URI
     * @throws VersionedEPackageException if the URI cannot be formatted
     */
    protected String formatNsURI() throws VersionedEPackageException {

        // setNsURIformat accepts null, so the default format is restored here instead of failing.
        if (this.nsURIformat == null) {
        	setNsURIformat(new RegExNamespaceURIFormat());
        }
        
        return this.nsURIformat.formatURI(extractNamespaceSchemeAndHostName(), extractVersion(), extractPackageId()).toString();
    }
}
