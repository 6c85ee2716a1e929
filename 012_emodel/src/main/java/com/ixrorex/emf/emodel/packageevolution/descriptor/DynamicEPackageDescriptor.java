package com.ixrorex.emf.emodel.packageevolution.descriptor;

import com.ixrorex.emf.emodel.EModelFactory;
import com.ixrorex.emf.emodel.VersionedEPackage;
import com.ixrorex.emf.emodel.epackage.util.EPackageUtil;
import com.ixrorex.emf.emodel.epackage.util.ModelUtils;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.util.VersionException;
import com.ixrorex.emf.emodel.util.VersionIdentifier;
import com.ixrorex.utils.exception.ExceptionUtil;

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

/**
 * A descriptor for dynamically loaded Ecore files.<br>
 * The version, package id and namespace URI of the {@link EPackage} are derived from the
 * trailing segments of the supplied {@link #ecoreURI} (host/packageId/version/file).
 *
 */
public class DynamicEPackageDescriptor extends CachingVersionedEPackageDescriptor
{
    private static Logger logger = Logger.getLogger(DynamicEPackageDescriptor.class);

    /**
     * Regular expression for matching a fully encoded path
     */
    public static String ENCODED_DIRECTORY_REGEX;

    static
    {
        // use the Ecore parser for .ecore files and the XMI parser for all other resources
        Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("ecore",
                new EcoreResourceFactoryImpl());
        Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("*",
                new XMIResourceFactoryImpl());

        ENCODED_DIRECTORY_REGEX = "(([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+([a-zA-Z]{2,6}))/" // hostname
                + "(([a-zA-Z][a-zA-Z0-9\\-]?[a-zA-Z0-9])+)/"// mnemonic path = no start with number
                + "(\\d+\\.\\d+\\.\\d+)$";// version number

    }

    /**
     * Regular expression for extracting a version number.
     */
    protected String versionMatchRegEx;

    /**
     * Regular expression for matching a fully encoded path
     */
    protected String encodedDirectoryRegEx;

    /**
     * URI of the Ecore file.
     */
    private URI ecoreURI;

    /**
     * {@link NamespaceURIFormat} for generating the nsURI of the package dynamically
     */
    private NamespaceURIFormat nsURIformat;

    /**
     * How should we access the version number?
     * 
     */
    private VersionEncodingMethod versionEncodingMethod;

    /**
     * The protocol of the nsURI
     */
    private String nsScheme;

    /**
     * Result of the regular expression match to the ecore URI
     */
    private MatchResult matchResult;

    /**
     * Creates a descriptor for the Ecore file at the given URI.
     * 
     * @param ecoreURI
     */
    public DynamicEPackageDescriptor(URI ecoreURI)
    {
        super();
        this.ecoreURI = ecoreURI;
        this.versionMatchRegEx = DEFAULT_VERSION_MATCH_REGEX_VALUE;
        this.nsURIformat = new RegExNamespaceURIFormat();
        this.versionEncodingMethod = VersionEncodingMethod.NS_URI;
        this.nsScheme = "http";
        this.encodedDirectoryRegEx = ENCODED_DIRECTORY_REGEX;

    }

    
    @Override
    public VersionedEPackage loadEPackage() throws VersionedEPackageException
    {
        try
        {
            EPackage ePackage = EPackageUtil.loadEcoreFile(this.ecoreURI);
            logger.debug(new StringBuilder().append("Loaded '")
                    .append(this.ecoreURI.toFileString()).append("' with nsURI: ")
                    .append(ePackage.getNsURI()).toString());
           
            // wrap in a VersionedEPackage
            VersionedEPackage versionedEPackage = EModelFactory.eINSTANCE.createVersionedEPackage();
            versionedEPackage.setVersionId(this.getVersionId());
            versionedEPackage.setEPackage(ePackage); 
            versionedEPackage.setPackageId(getPackageId());
                    
            return versionedEPackage;
        }
        catch (IOException e)
        {
            throw new VersionedEPackageException("Unable to load ecore file", e);
        }
    }

    @Override
    public VersionIdentifier extractVersion() throws VersionedEPackageException
    {
        int segmentCount = this.ecoreURI.segmentCount();
        String versionString = this.ecoreURI.segment(segmentCount - 2);
        try
        {
            VersionIdentifier versionId = new VersionIdentifier(versionString);
            return versionId;
        }
        catch (VersionException e)
        {
            throw new VersionedEPackageException(new StringBuilder().append("Bad version string '")
                    .append(versionString).append("'").toString());
        }
    }

    /**
     * Get the mnemonic path
     */
    @Override
    protected String extractPackageId() throws VersionedEPackageException
    {
        int segmentCount = this.ecoreURI.segmentCount();
        return this.ecoreURI.segment(segmentCount - 3);
    }

    /**
     * Extract protocol and host name
     */
    @Override
    protected String extractNamespaceSchemeAndHostName() throws VersionedEPackageException
    {
        int segmentCount = this.ecoreURI.segmentCount();
        return new StringBuilder().append(nsScheme).append("://").append(this.ecoreURI.segment(segmentCount-4))
                .toString();
    }

    /**
     * Get the match value for {@link #ecoreURI} from the {@link DynamicEPackageDescriptor#encodedDirectoryRegEx} with regex
     * groups: <br>
     * 1 - Full Hostname (hostname.sld.tld)<br>
     * 4 - Top level domain<br>
     * 5 - {@link EPackage} Mnemonic path<br>
     * 7 - Version Number
     * 
     * @param group
     * @return
     * @throws VersionedEPackageException
     */
    public String getMatchGroup(int group) throws VersionedEPackageException
    {
        if (this.matchResult == null)
        {
            Pattern regExPattern = Pattern.compile(this.encodedDirectoryRegEx);
            String path = this.ecoreURI.path();
            Matcher matcher = regExPattern.matcher(path);
            boolean hasMatch = matcher.find();
            
            if (!hasMatch)
            {
                throw new VersionedEPackageException(new StringBuilder().append("No regular expression match found for directory ")
                        .append(path).toString());
            }
            matchResult = matcher.toMatchResult();
        }

        try
        {
            String matchGroup = matchResult.group(group);
            return matchGroup;
        }
        catch (IndexOutOfBoundsException e)
        {
            throw new VersionedEPackageException(e);
        }
    }

    /**
     * Simply parse an XMI(Ecore) File and create an EMF Model.<br>
     * No further introspection or validation is performed - it's a simple pass through to
     * {@link ModelUtils#load(File, ResourceSet)}
     * 
     * @param fileName
     * @return
     * @throws IOException
     *             on parsing or thrown ecore resource
     */
    public static EPackage loadECoreFile(String fileName) throws IOException
    {
        File file = new File(fileName);

        ResourceSet resourceSet = new ResourceSetImpl();

        EPackage ePackage = (EPackage) ModelUtils.load(file, resourceSet);
        logger.debug(new StringBuilder().append("Loaded '").append(file.toString())
                .append("' with nsURI: ").append(ePackage.getNsURI()).toString());

        return ePackage;
    }

    /**
     * Simply parse an XMI(Ecore) File and create an EMF Model.<br>
     * No further introspection or validation is performed - it's a simple pass through to
     * {@link ModelUtils#load(URI, ResourceSet)}
     * 
     * @param ecoreURI
     * @return
     * @throws IOException
     *             on parsing or thrown ecore resource
     */
    public EPackage loadEcoreFile(URI ecoreURI) throws IOException
    {

        ResourceSet resourceSet = new ResourceSetImpl();

        EPackage ePackage = (EPackage) ModelUtils.load(ecoreURI, resourceSet);
        logger.debug(new StringBuilder().append("Loaded '").append(ecoreURI.toFileString())
                .append("' with nsURI: ").append(ePackage.getNsURI()).toString());

        return ePackage;
    }

    /**
     * @return the nsURIformat
     */
    public NamespaceURIFormat getNsURIformat()
    {
        return nsURIformat;
    }

    /**
     * @param nsURIformat
     *            the nsURIformat to set
     */
    public void setNsURIformat(NamespaceURIFormat nsURIformat)
    {
        this.nsURIformat = nsURIformat;
    }

    /**
     * @return the versionEncodingMethod
     */
    public VersionEncodingMethod getVersionEncodingMethod()
    {
        return versionEncodingMethod;
    }

    /**
     * @param versionEncodingMethod
     *            the versionEncodingMethod to set
     */
    public void setVersionEncodingMethod(VersionEncodingMethod versionEncodingMethod)
    {
        this.versionEncodingMethod = versionEncodingMethod;
    }

    /**
     * @return the nsScheme
     */
    public String getNsScheme()
    {
        return nsScheme;
    }

    /**
     * @param nsScheme
     *            the nsScheme to set
     */
    public void setNsScheme(String nsScheme)
    {
        this.nsScheme = nsScheme;
    }

    /**
     * @return the ecoreURI
     */
    public URI getEcoreURI()
    {
        return ecoreURI;
    }

    /**
     * @param ecoreURI
     *            the ecoreURI to set
     */
    public void setEcoreURI(URI ecoreURI)
    {
        this.ecoreURI = ecoreURI;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrorex.emf.emodel.impl.VersionedEPackageDescriptorImpl#getNsURI()
     */
   
    @Override
    public String getNsURI()
    {

        if (nsURI == null)
        {
            try
            {
                String formattedNsURI = formatNsURI();
                this.setNsURI(formattedNsURI);
            }
            catch (VersionedEPackageException e)
            {
                logger.error(ExceptionUtil.getStackTrace(e), e);
            }
        }

        return super.getNsURI();

    }

    /**
     * Format the {@link #nsURI} from the {@link DynamicEPackageDescriptor#ecoreURI} using the configured
     * {@link DynamicEPackageDescriptor#nsURIformat}
     * 
     * @return
     * @throws VersionedEPackageException
     */
    protected String formatNsURI() throws VersionedEPackageException
    {
        if (this.nsURIformat == null)
        {
            this.setNsURIformat(new RegExNamespaceURIFormat());
        }

        String formattedNs = nsURIformat.formatURI(this.extractNamespaceSchemeAndHostName(),
                this.extractVersion(), this.extractPackageId()).toString();

        return formattedNs;
    }

}
