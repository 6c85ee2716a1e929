/*
 * Base descriptor that fills in its package, version and package id lazily on first request. It
 * hands the real work to subclass hooks: loadEPackage and the three extract methods. Results are
 * kept in fields, so each hook normally runs once. A failed load or version extraction is reported
 * and leaves the field null, so the next call tries again.
 */
package com.ixrorex.emf.emodel.packageevolution.descriptor;

import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.impl.VersionedEPackageDescriptorImpl;
import com.ixrorex.emf.emodel.util.ExceptionUtil;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import org.apache.log4j.Logger;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public abstract class CachingVersionedEPackageDescriptor extends VersionedEPackageDescriptorImpl {

    private static Logger logger = Logger.getLogger(CachingVersionedEPackageDescriptor.class);

    public enum VersionEncodingMethod {
        ECORE_FILE_NAME,
        DIRECTORY_PATH,
        NS_URI,
        PACKAGE_NAME,
        MANUAL

    }

    protected String packageId; // cache

    /**
     * Matches three dot-separated digit runs such as 0.1.0 or 10.20.3. It is used with find(), so
     * it can match inside longer text.
     */
    public static final String DEFAULT_VERSION_MATCH_REGEX_VALUE = "\\d+\\.\\d+\\.\\d+";


    protected abstract VersionIdentifier extractVersion() throws VersionedEPackageException;
    protected abstract String extractPackageId() throws VersionedEPackageException;
    protected abstract String extractNamespaceSchemeAndHostName() throws VersionedEPackageException;



    @Override
    public EPackage getEPackage() {

        if (this.ePackage == null) {

            try {
                setEPackage(loadEPackage());
            } catch (VersionedEPackageException e) {
                // The error is logged, not thrown, so callers get null when loading fails.
                logger.error(ExceptionUtil.getExceptionSummary(e), e);
            }
        }

        return this.ePackage;
    }

    public VersionIdentifier getVersionId() {

        if (this.versionId == null) {

            try {
                setVersionId(extractVersion());
            } catch (VersionedEPackageException e) {
                // A failure only prints a stack trace, so callers get null and must handle it.
                e.printStackTrace();
            }
        }

        return this.versionId;
    }

    public String getPackageId() throws VersionedEPackageException {

    	if (this.packageId == null) {
    		// Unlike the other lazy getters, this one lets extraction errors reach the caller.
    		this.packageId = extractPackageId();
    	}

    	return this.packageId;
    }

    public EFactory getEFactory() {

		// Each call creates a new factory. Its getEPackage goes through the descriptor, so asking
		// the factory for its package triggers the lazy load.
		EFactory eFactory = new EFactoryImpl() {

			@Override
			public EPackage getEPackage() {
				return CachingVersionedEPackageDescriptor.this.getEPackage();
			}
		};

		return eFactory;
    }
}
