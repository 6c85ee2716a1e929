/*
 * Describes an EPackage backed by classes generated from a genmodel, identified by a base Java
 * package and a class-name prefix. Loading resolves "<base>.impl.<prefix>PackageImpl" through the
 * thread context class loader and calls its static init() reflectively. The version is parsed out
 * of that same class name with a regex. The package id and scheme-and-host come from the
 * constructor and are returned unchanged. One constructor takes an already built package; then no
 * reflective load happens, because the inherited getEPackage loads only while the field is null.
 */
package com.ixrorex.emf.emodel.packageevolution.descriptor;

import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;
import com.ixrorex.emf.upgrade.VersionException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.lang.reflect.Method;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.eclipse.emf.ecore.EPackage;

/**
 * Describes An EPackage loaded from instance of modified Genmodel
 */
public class GeneratedEPackageDescriptor<P extends VersionedEPackage> extends CachingVersionedEPackageDescriptor {

    private static Logger logger = Logger.getLogger(GeneratedEPackageDescriptor.class);


    /**
     * Applied with find() to the implementation class name, and the first match becomes the
     * version. The pattern must therefore fit how versions are spelled in the generated package
     * name.
     */
    protected String versionMatchRegEx;

    protected String genModelBasePackage;
	protected String genModelPackagePrefix;
	protected String namespaceSchemeAndHostName;




    /**
     * Shared by the public constructors. A subclass calling it directly must set
     * genModelBasePackage and genModelPackagePrefix itself before anything is loaded.
     */
    protected GeneratedEPackageDescriptor(String packageId, String namespaceSchemeAndHostName) {

        this.packageId = packageId;
        this.namespaceSchemeAndHostName = namespaceSchemeAndHostName;

        // set initial values to defaults, they can be overridden in setter methods
        this.versionMatchRegEx = DEFAULT_VERSION_MATCH_REGEX_VALUE;
    }

    /**
     * With base "com.example.model" and prefix "Model", loadEPackage looks for
     * "com.example.model.impl.ModelPackageImpl".
     */
    public GeneratedEPackageDescriptor(String genModelBasePackage, String genModelPackagePrefix, String packageId, String namespaceSchemeAndHostName) {

        this(packageId, namespaceSchemeAndHostName);

        this.genModelBasePackage = genModelBasePackage;
        this.genModelPackagePrefix = genModelPackagePrefix;

    }

    /**
     * genModelPackagePrefix stays null here, so loadEPackage would throw, and the name used by
     * extractVersion ends in ".impl.nullPackageImpl". The version therefore has to be found in
     * genModelBasePackage.
     */
    public GeneratedEPackageDescriptor(String genModelBasePackage, P ePackage, String packageId, String namespaceSchemeAndHostName) {

        this(packageId, namespaceSchemeAndHostName);

        this.genModelBasePackage = genModelBasePackage;
        this.ePackage = ePackage;

    }






    @Override
	public EPackage loadEPackage() throws VersionedEPackageException {


		// A null or empty base package or prefix is rejected before any class lookup.
		if (this.genModelBasePackage == null || this.genModelPackagePrefix == null || this.genModelBasePackage.length() <= 0 || this.genModelPackagePrefix.length() <= 0) {

			throw new VersionedEPackageException("Package not found : " + this.genModelBasePackage + ".impl." + this.genModelPackagePrefix + "FactoryImpl");

		} else {

			String rPackageImplClassName = getEPackageImplClassName();

			// The context class loader lets generated classes be found when the calling thread can
			// see them even if this class's own loader cannot.
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

            EPackage ePackage = null;
            try {

                // Passing true initialises the class, so its static initialisers run before init()
                // is looked up.
                Class<?> rPackageImpl_Class = Class.forName(rPackageImplClassName, true/* initialize */, classLoader);

                // init must be public and take no arguments. Invoking it with a null target
                // requires it to be static, otherwise a NullPointerException results.
                Method rPackageImpl_Init_Method = rPackageImpl_Class.getMethod("init");

                Object ePackageObject = rPackageImpl_Init_Method.invoke(null);


                if (ePackageObject instanceof EPackage) {
                    ePackage = (EPackage) ePackageObject;

                    setEPackage(ePackage);

                    logger.debug("Loaded and initialized EPackage '" + ePackageObject.getClass().getName() + "'");
                } else {
                    throw new EPackageEvolutionFactoryException("Unable to invoke init() method on ePackage '" + rPackageImplClassName + "'");
                }

            } catch (Exception e) {
                // Reflection failures end up here and are reported as VersionedEPackageException,
                // keeping the original message and cause.
                throw new VersionedEPackageException(e.getMessage(), e);
            }

			if (ePackage != null && ePackage instanceof EPackage) {
				return ePackage;

			} else {
				throw new VersionedEPackageException("Unable to load ePackage '" + this.getEPackageImplClassName() + "'");
			}
		}
	}
	
	protected String getEPackageImplClassName() {
        // Shared by loadEPackage and extractVersion, so the version regex runs against the same
        // name that is loaded.
        final String rPackageImplClassName = this.genModelBasePackage + ".impl." + this.genModelPackagePrefix + "PackageImpl";
        return rPackageImplClassName;
	}

    protected String getGenModelBasePackage() {
        return this.genModelBasePackage;
    }
	

    @Override
    protected VersionIdentifier extractVersion() throws VersionedEPackageException {
        // The pattern is compiled on every call, so a regex set through setVersionMatchRegEx takes
        // effect at once. Caching of the version is left to the inherited getVersionId.
        Pattern regExPattern = Pattern.compile(this.versionMatchRegEx);

        // parse the version out of the package implementation class name
        Matcher matcher = regExPattern.matcher(getEPackageImplClassName());

        boolean found = matcher.find();

        if (found) {
            MatchResult matchResult = matcher.toMatchResult();
            String versionString = matchResult.group();

            try {
                VersionIdentifier versionId = new VersionIdentifier(versionString);

                return versionId;
            } catch (VersionException e) {
                throw new VersionedEPackageException("Bad version string '" + versionString + "' in package class name '" + getEPackageImplClassName() + "'");
            }

        } else {
            throw new VersionedEPackageException("Unable to find version string in package class name '" + getEPackageImplClassName() + "' matching regex pattern '" + this.versionMatchRegEx + "'");

        }

    }



    @Override
    protected String extractNamespaceSchemeAndHostName() throws VersionedEPackageException {
        return this.namespaceSchemeAndHostName;
    }

    /**
     * The package id comes only from the constructor, and the inherited getPackageId returns the
     * same field.
     */
    @Override
    protected String extractPackageId() throws VersionedEPackageException {
        return this.packageId;
    }

    public String getGenModelPackagePrefix() {
        return this.genModelPackagePrefix;
    }

    public String getVersionMatchRegEx() {
        return versionMatchRegEx;
    }

    public void setVersionMatchRegEx(String versionMatchRegEx) {
        this.versionMatchRegEx = versionMatchRegEx;
    }
}
