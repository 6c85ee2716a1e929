/*
 * Extends EMF's package registry so that a namespace URI lookup yields a VersionedEPackage
 * carrying a version identifier and a package id. getEPackage asks the superclass first and wraps
 * a plain EPackage it finds, storing the wrapper under the same URI; when the superclass finds
 * nothing, a VersionedEPackage.Descriptor stored under the URI is resolved instead. getVersion and
 * getPackageId read uriToVersionInfoMap first and otherwise inspect the raw registered value, and
 * findEPackage scans every key with them. createGlobalRegistry chooses which registry
 * implementation the process should use.
 */
package com.ixrorex.emf.emodel.packageevolution.descriptor;

import com.ixrorex.emf.emodel.EModelFactory;
import com.ixrorex.emf.emodel.EPackageEvolution;
import com.ixrorex.emf.emodel.VersionedEPackage;
import com.ixrorex.emf.emodel.VersionedEPackageDescriptor;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageRegistryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

public class VersionedEPackageRegistry extends EPackageRegistryImpl {

	private static final long serialVersionUID = 1L;
	/**
	 * Matches three dot-separated digit groups such as "1.2.3"; only the no-argument constructor
	 * assigns it, so a registry built with a delegate holds null until setVersionMatchRegEx is
	 * called.
	 */
	public static final String DEFAULT_VERSION_MATCH_REGEX_VALUE = "\\d+\\.\\d+\\.\\d+";
	
	private static Logger logger = Logger.getLogger(VersionedEPackageRegistry.class);
	
	public static VersionedEPackageRegistry INSTANCE = new VersionedEPackageRegistry();
	
	protected String versionMatchRegEx;
	
	/**
	 * Keyed by nsURI; an entry here makes getVersion and getPackageId return its values without
	 * looking at the registered object. Nothing in this class adds entries; callers fill it
	 * through getUriToVersionInfoMap.
	 */
	protected Map<String, VersionInfo> uriToVersionInfoMap = new HashMap<String, VersionInfo>();
	
	/**
	 * An inner, non-static class, so an instance needs an enclosing registry, as in registry.new
	 * VersionInfo(version, id).
	 */
	public class VersionInfo {
		VersionIdentifier versionId;
		String packageId;
		
		public VersionInfo(VersionIdentifier versionId, String packageId) {
			this.versionId = versionId;
			this.packageId = packageId;
		}

		public VersionIdentifier getVersionId() {
			return versionId;
		}

		public String getPackageId() {
			return packageId;
		}
	}
	
	public VersionedEPackageRegistry() {
		super();
		this.versionMatchRegEx = DEFAULT_VERSION_MATCH_REGEX_VALUE;
	}
	
	public VersionedEPackageRegistry(EPackage.Registry delegateRegistry) {
		super(delegateRegistry);
	}
	
	/**
	 * Tries in turn a class named by a system property, Ecore's default registry, a new
	 * VersionedEPackageRegistry when Eclipse is running, and otherwise a Delegator; any Exception
	 * on the way is logged and a new VersionedEPackageRegistry is returned.
	 */
	public static EPackage.Registry createGlobalRegistry()
	  {
	    EPackage.Registry packageRegistry = null;

	    try
	    {
	      String externalRegistryClassName = System.getProperty("org.eclipse.emf.ecore.EPackage.Registry.INSTANCE");
	      if (externalRegistryClassName != null)
	      {
	        // The named class needs a public no-argument constructor and must implement
	        // EPackage.Registry, or the resulting exception sends control to the outer catch.
	        packageRegistry = (EPackage.Registry)Class.forName(externalRegistryClassName).newInstance();
	      }
	      else if (EcorePlugin.getDefaultRegistryImplementation() != null)
	      {
	        packageRegistry = EcorePlugin.getDefaultRegistryImplementation();
	      }
	      else if (EMFPlugin.IS_ECLIPSE_RUNNING)
	      {
	        packageRegistry = new VersionedEPackageRegistry();
	      }
	      else 
	      {
	        try
	        {
	          SecurityManager securityManager = System.getSecurityManager();
	          if (securityManager != null)
	          {
	            // Whether or not this check throws, a Delegator results; the inner catch keeps a
	            // denied permission from reaching the outer handler.
	            securityManager.checkPermission(new RuntimePermission("classLoader"));
	          }
	          
	          packageRegistry = new Delegator();
	        }
	        catch (Throwable throwable)
	        {
	          packageRegistry = new Delegator();
	        }
	      }
	    }
	    catch (Exception exception)
	    {
	      EcorePlugin.INSTANCE.log(exception);
	      packageRegistry = new VersionedEPackageRegistry();
	    }

	    return packageRegistry;
	  }	
	
	
	@Override
	public VersionedEPackage getEPackage(String nsURI) {
		VersionedEPackage versionedEPackage = null;
		EPackage ePackage = super.getEPackage(nsURI);
		if (ePackage instanceof VersionedEPackage){
			versionedEPackage = (VersionedEPackage) ePackage;
		} else if (ePackage != null){
			// Unless uriToVersionInfoMap holds an entry or the raw value is a versioned
			// descriptor, these calls throw, and the exception is only logged, so null is
			// returned.
			try {
				VersionIdentifier versionId = getVersion(nsURI);
				String packageId = getPackageId(nsURI);
				versionedEPackage = EModelFactory.eINSTANCE.createVersionedEPackage();
				versionedEPackage.setEPackage(ePackage);
				versionedEPackage.setVersionId(versionId);
				versionedEPackage.setPackageId(packageId);
				// Replacing the entry with the wrapper makes the next lookup of this URI take the
				// first branch directly.
				this.put(nsURI, versionedEPackage);
				this.initialize(versionedEPackage);
			} catch (VersionedEPackageException e) {
				logger.warn(e.getMessage());
			}
		} else {
			// Reached only when the superclass returned null, so the raw entry is checked for a
			// versioned descriptor.
			Object resourceObj = get(nsURI);
			if (resourceObj != null){
				if (resourceObj instanceof VersionedEPackage.Descriptor){
					VersionedEPackage.Descriptor versionedEPackageDescriptor = (VersionedEPackage.Descriptor) resourceObj;
					versionedEPackage = versionedEPackageDescriptor.getEPackage();
					if (versionedEPackage != null){
						this.put(nsURI, versionedEPackage);
						this.initialize(versionedEPackage);
					}
				}
			} 
		}
		if (versionedEPackage == null){
			logger.debug("Returning null for VersionedEPackage");
		}
		return versionedEPackage;
	}


	/**
	 * Both arguments must be non-null; keys are visited in HashMap order and the first URI whose
	 * package id is equal and whose version passes versionId.isPerfect wins, while entries whose
	 * lookups throw are logged and skipped.
	 */
	public VersionedEPackage findEPackage(String packageId,
			VersionIdentifier versionId) {
		VersionedEPackage versionedEPackage = null;
		for (String nsURI : keySet()) {
			try {
				if (packageId.equals(getPackageId(nsURI))){
					if (versionId.isPerfect(getVersion(nsURI))){
						versionedEPackage = getEPackage(nsURI);
						break;
					}
				}
			} catch (VersionedEPackageException e) {
				logger.warn(e.getMessage());
			}

		}
		return versionedEPackage;
	}

	public VersionIdentifier getVersion(String nsURI) throws VersionedEPackageException {
		VersionIdentifier version;
		VersionInfo versionInfo = uriToVersionInfoMap.get(nsURI);
		if (versionInfo == null){
			Object objValue = get(nsURI);
			// Versions come from VersionedEPackage.Descriptor, whereas getPackageId tests for the
			// VersionedEPackageDescriptor type instead.
			if (objValue instanceof VersionedEPackage.Descriptor){
				VersionedEPackage.Descriptor descriptor = (VersionedEPackage.Descriptor) objValue;
				version = descriptor.getVersionId();
			} else if (objValue instanceof VersionedEPackage){
				VersionedEPackage versionedEPackage = (VersionedEPackage) objValue;
				version = versionedEPackage.getVersionId();
			} else {
				throw new VersionedEPackageException("Can't identify version for package with nsURI = "+nsURI);
			}
		} else {
			version = versionInfo.versionId;
		}
		return version;
	}

	protected String getPackageId(String nsURI) throws VersionedEPackageException {
		String packageId;
		VersionInfo versionInfo = uriToVersionInfoMap.get(nsURI);
		if (versionInfo == null){
			Object objValue = get(nsURI);
			if (objValue instanceof VersionedEPackageDescriptor){
				VersionedEPackageDescriptor descriptor = (VersionedEPackageDescriptor) objValue;
				// The descriptor's package id lives on its containing EPackageEvolution, so an
				// unattached descriptor cannot be resolved.
				EPackageEvolution packageEvolution = (EPackageEvolution) descriptor.eContainer();
				if (packageEvolution == null)
					throw new VersionedEPackageException("EPackage descriptor with nsURI '"+nsURI+"' not attached to an EModelEvolution tree");
				packageId = packageEvolution.getPackageId();
			} else if (objValue instanceof VersionedEPackage){
				VersionedEPackage versionedEPackage = (VersionedEPackage) objValue;
				packageId = versionedEPackage.getPackageId();
			} else {
				throw new VersionedEPackageException("Can't identify package id for package with nsURI = "+nsURI);
			}
		} else {
			packageId = versionInfo.packageId;
		}
		return packageId;
	}
	
	/**
	 * Only sets up console logging at DEBUG, with com.ixrorex at DEBUG and org.apache at ERROR; no
	 * registry work follows.
	 */
	public static void main(String[] args){
		Properties log4jProperties = new Properties();
		log4jProperties.setProperty("log4j.rootLogger", "DEBUG, stdout");
		log4jProperties.setProperty("log4j.appender.stdout","org.apache.log4j.ConsoleAppender");
		log4jProperties.setProperty("log4j.appender.stdout.layout","org.apache.log4j.PatternLayout");
		log4jProperties.setProperty("log4j.appender.stdout.layout.ConversionPattern","%-4r [%t] %-5p %c %x - %m%n");
		log4jProperties.setProperty("log4j.logger.com.ixrorex","DEBUG");
		log4jProperties.setProperty("log4j.logger.org.apache","ERROR");
		PropertyConfigurator.configure(log4jProperties);
	}

	public String getVersionMatchRegEx() {
		return versionMatchRegEx;
	}

	public void setVersionMatchRegEx(String versionMatchRegEx) {
		this.versionMatchRegEx = versionMatchRegEx;
	}

	/**
	 * Returns the live map, so entries callers add or remove change later version and package id
	 * lookups at once.
	 */
	public Map<String, VersionInfo> getUriToVersionInfoMap() {
		return uriToVersionInfoMap;
	}
}
