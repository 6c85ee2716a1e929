package com.ixrorex.emf.emodel.packageevolution.descriptor;

import com.ixrorex.emf.emodel.EModelFactory;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;
import com.ixrorex.emf.emodel.util.VersionException;
import com.ixrorex.emf.emodel.util.VersionIdentifier;

import java.lang.reflect.Method;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.eclipse.emf.ecore.EPackage;

/**
 * This class allows for the dynamic loading of generated EPackage classes. The generated
 * *PackageImpl class is expected at the following location:
 * <pre>
 * example.model.v1_0_0 (basePackageName)
 *   impl
 *     DescriptionPackageImpl
 * </pre>
 * The information necessary to locate the *PackageImpl class is:
 * <pre>
 * <ul>
 * <li>basePackageName - example.model.v1_0_0</li>
 * <li>packagePrefix - Description</li>
 * </ul>
 * </pre>
 * The package ID and the namespace scheme and host name are supplied to the constructor. The
 * version information is extracted from the *PackageImpl class name, using a configurable regular
 * expression.
 * 
 * @param <P>
 *          the runtime EPackage class type
 */
public class GeneratedEPackageDescriptor<P extends com.ixrorex.emf.emodel.VersionedEPackage> extends CachingVersionedEPackageDescriptor {

  private static Logger logger = Logger.getLogger(GeneratedEPackageDescriptor.class);

  /**
   * RegEx string used to match version strings in package paths
   */
  protected String versionMatchRegEx;

  /**
   * Base package name of generated EMF code. For example:
   * <pre>
   * example.model.v1_0_0
   * </pre>
   * assuming this case:
   * <pre>
   * basePackage/impl/ContractCategoryDomainPackageImpl
   * </pre>
   */
  protected String genModelBasePackage;

  /**
   * Package-Unique prefix for the generated package
   * For example:
   * <pre>
   * ContractCategoryDomain
   * </pre>
   */
  protected String genModelPackagePrefix;

  /**
   * e.g. http://models.example
   */
  protected String namespaceSchemeAndHostName;

  /**
   * Sets the package ID, the namespace prefix and the default version match pattern.
   */
  protected GeneratedEPackageDescriptor(String packageId, String namespaceSchemeAndHostName) {
    this.packageId = packageId;
    this.namespaceSchemeAndHostName = namespaceSchemeAndHostName;
    // Default pattern matches three underscore-separated numbers, as in the v1_0_0 segment of
    // example.model.v1_0_0. extractVersion then turns that into 1.0.0.
    this.versionMatchRegEx = "\\d+_\\d+_\\d+";
  }

  /**
   * Constructor that locates the generated EPackage by its base package and prefix.
   * 
   * @param genModelBasePackage
   *          base package of the generated model code
   * @param genModelPackagePrefix
   *          prefix of the generated *PackageImpl class
   * @param packageId
   *          internal package ID for lookups
   * @param namespaceSchemeAndHostName
   *          package namespace prefix, e.g. http://models.example
   */
  public GeneratedEPackageDescriptor(String genModelBasePackage, String genModelPackagePrefix, String packageId, String namespaceSchemeAndHostName) {
    this(packageId, namespaceSchemeAndHostName);
    this.genModelBasePackage = genModelBasePackage;
    this.genModelPackagePrefix = genModelPackagePrefix;
  }

  /**
   * Constructor that uses an already available EPackage instance.
   * 
   * @param genModelBasePackage
   *          base package of the generated model code (not stored)
   * @param ePackage
   *          instance of the EPackage
   * @param packageId
   *          internal package ID for lookups
   * @param namespaceSchemeAndHostName
   *          package namespace prefix, e.g. http://models.example
   */
  public GeneratedEPackageDescriptor(String genModelBasePackage, P ePackage, String packageId, String namespaceSchemeAndHostName) {
    // Only the given EPackage is kept here. Base package and prefix stay null, so loadEPackage on
    // such an instance throws before any class lookup.
    this(packageId, namespaceSchemeAndHostName);
    this.ePackage = ePackage;
  }

  /**
   * Covers the cast to P. P is erased, so the cast is not checked here, and a wrong P only shows
   * up where the caller uses the result.
   */
  @SuppressWarnings("unchecked")
  @Override
  public P loadEPackage() throws VersionedEPackageException {

    // Both parts are needed to build the class name. Null or empty values fail here instead of
    // yielding a name like null.impl.nullPackageImpl.
    if (genModelBasePackage == null || genModelPackagePrefix == null ||
            genModelBasePackage.length() <= 0 || genModelPackagePrefix.length() <= 0) {
      throw new VersionedEPackageException("Package not found : " + genModelBasePackage + ".impl." + genModelPackagePrefix + "FactoryImpl");
    }

    // construct the name of the xxxPackageImpl class
    String rPackageImplClassName = getEPackageImplClassName();
    // The thread's context class loader is used, so the generated classes resolve from whatever
    // the calling thread can see.
    ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

    P ePackage = null;
    try {
      // attempt to load the class
      Class<?> rPackageImpl_Class = Class.forName(rPackageImplClassName, true, classLoader);
      Method rPackageImpl_Init_Method = rPackageImpl_Class.getMethod("init");
      // init() must be public and static. It is invoked with a null target, and a non-static
      // method would throw NullPointerException, which is rewrapped below.
      Object ePackageObject = rPackageImpl_Init_Method.invoke(null);
      if (!(ePackageObject instanceof EPackage)) {
        throw new EPackageEvolutionFactoryException("Unable to invoke init() method on ePackage '" + rPackageImplClassName + "'");
      }

      // The generated EPackage is wrapped in a new VersionedEPackage that carries this
      // descriptor's version and package ID.
      ePackage = (P) EModelFactory.eINSTANCE.createVersionedEPackage();
      ePackage.setEPackage((EPackage) ePackageObject);
      ePackage.setVersionId(versionId);
      ePackage.setPackageId(packageId);
      logger.debug("Loaded and initialized EPackage '" + ePackageObject.getClass().getName() + "'");
    } catch (Exception e) {
      // Every failure in the block leaves as a VersionedEPackageException with the cause kept.
      // This includes the type check above and all reflective errors.
      throw new VersionedEPackageException(e.getMessage(), e);
    }

    if (ePackage == null || !(ePackage instanceof EPackage)) {
      throw new VersionedEPackageException("Unable to load ePackage '" + getEPackageImplClassName() + "'");
    }

    return ePackage;

  }

  /**
   * Get the full classpath location to find the generated EPackage. This is a combination of
   * the basePackage, impl package, package prefix, and the PackageImpl suffix.
   * 
   * @return module classpath to generated package impl
   */
  protected String getEPackageImplClassName() {
    // Example: example.model.v1_0_0 with prefix Description gives
    // example.model.v1_0_0.impl.DescriptionPackageImpl.
    return this.genModelBasePackage + ".impl." + this.genModelPackagePrefix + "PackageImpl";
  }

  protected String getGenModelBasePackage() {
    return genModelBasePackage;
  }

  @Override
  protected VersionIdentifier extractVersion()
          throws VersionedEPackageException {

    // The pattern is compiled on each call, so a pattern set through setVersionMatchRegEx applies
    // to the next extraction.
    Pattern regExPattern = Pattern.compile(versionMatchRegEx);
    Matcher matcher = regExPattern.matcher(this.getEPackageImplClassName());
    // The first match in the full class name wins, so a matching run earlier in the base package
    // takes precedence.
    if (matcher.find()) {
      MatchResult matchResult = matcher.toMatchResult();
      // Underscores stand in for dots, which cannot appear inside one package segment: 1_0_0
      // becomes 1.0.0.
      String versionString = matchResult.group().replace('_', '.');
      try {
        VersionIdentifier versionId = new VersionIdentifier(versionString);
        return versionId;
      } catch (VersionException e) {
        throw new VersionedEPackageException("Bad version string '" + versionString + "' in package class name '" + this.getEPackageImplClassName() + "'");
      }
    }
    throw new VersionedEPackageException("Unable to find version string in package class name '" + this.getEPackageImplClassName() +
            "' matching regex pattern '" + this.versionMatchRegEx + "'");
  }

  @Override
  protected String extractNamespaceSchemeAndHostName()
          throws VersionedEPackageException {
    return this.namespaceSchemeAndHostName;
  }

  @Override
  protected String extractPackageId()
          throws VersionedEPackageException {
    return this.packageId;
  }

  public String getGenModelPackagePrefix() {
    return genModelPackagePrefix;
  }

  public String getVersionMatchRegEx() {
    return versionMatchRegEx;
  }

  public void setVersionMatchRegEx(String versionMatchRegEx) {
    this.versionMatchRegEx = versionMatchRegEx;
  }

}
