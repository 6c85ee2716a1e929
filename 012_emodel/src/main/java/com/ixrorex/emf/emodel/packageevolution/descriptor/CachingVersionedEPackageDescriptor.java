package com.ixrorex.emf.emodel.packageevolution.descriptor;

import com.ixrorex.emf.emodel.VersionedEPackage;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.impl.VersionedEPackageDescriptorImpl;
import com.ixrorex.emf.emodel.util.VersionIdentifier;

import org.apache.log4j.Logger;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * An abstract caching implementation of a {@link VersionedEPackageDescriptor} that leverages the Immutable nature of a
 * versioned EPackage.
 * <br>
 * <br>
 * Once loaded, the {@link VersionedEPackage}, its version and its package id are cached for as long as the
 * descriptor remains in memory, as they will never change in the lifetime of the EModel.
 * <br>
 * <br>
 * The drawback is that a second descriptor to the same EPackage semantically will require a separate implementation. The
 * benefit is that loading the package and extracting the version and package id is done once.
 * <br>
 * 
 */
public abstract class CachingVersionedEPackageDescriptor extends VersionedEPackageDescriptorImpl
{

    private static Logger logger = Logger.getLogger(CachingVersionedEPackageDescriptor.class);

    /**
     * Default regular expression for matching a SemVer segment in a file name, path or nsURI.
     *
     */
    public static final String DEFAULT_VERSION_MATCH_REGEX_VALUE = "\\d+\\.\\d+\\.\\d+";

    public static enum VersionEncodingMethod
    {

        ECORE_FILE_NAME, DIRECTORY_PATH, NS_URI, PACKAGE_NAME, MANUAL
    }
    ;

    protected String packageId;

    /**
     * Extracts the version information from the environment for use by {@link #getVersionId()}.
     *
     * @return
     * @throws VersionedEPackageException
     */
    protected abstract VersionIdentifier extractVersion() throws VersionedEPackageException;

    /**
     * Extract a package identifier.
     *
     * @return
     * @throws VersionedEPackageException
     */
    protected abstract String extractPackageId() throws VersionedEPackageException;

    /**
     * Extract the URI Scheme and Host so it can be used for building a formatted NsURI of the EPackage.
     *
     * @return sch://host
     * @throws VersionedEPackageException
     */
    protected abstract String extractNamespaceSchemeAndHostName() throws VersionedEPackageException;

    /**
     * Load the {@link EPackage} on first access and cache it.
     */

    @Override
    public VersionedEPackage getEPackage()
    {
        if (ePackage == null)
        {
            try
            {

                setEPackage(wrapEPackage(loadEPackage()));
            }
            catch (VersionedEPackageException e)
            {
                logger.debug(e);
                e.printStackTrace();
            }
        }
        return ePackage;
    }

    /**
     * Get the version Id.
     *
     * @return
     */
    @Override
    public VersionIdentifier getVersionId()
    {
        if (versionId == null)
        {
            try
            {
                setVersionId(this.extractVersion());
            }
            catch (VersionedEPackageException e)
            {
                e.printStackTrace();
            }
        }
        return versionId;
    }

    /**
     * @return the packageId
     * @throws VersionedEPackageException
     */
    public String getPackageId() throws VersionedEPackageException
    {
        if (this.packageId == null)
        {
            this.packageId = this.extractPackageId();
        }
        return this.packageId;
    }

    
    @Override
    public EFactory getEFactory()
    {
        EFactory eFactory = new EFactoryImpl()
        {

            @Override
            public EPackage getEPackage()
            {
               return CachingVersionedEPackageDescriptor.this.getEPackage();
            }

         
        };
        return eFactory;
    }

}
