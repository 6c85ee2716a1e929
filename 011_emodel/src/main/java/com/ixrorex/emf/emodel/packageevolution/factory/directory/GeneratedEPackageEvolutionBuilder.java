/*
 * Turns .genmodel files found under a model directory into generated-package descriptors, one per
 * GenPackage, each tagged with the version and nsURI derived from the file's URI by the metadata
 * extractor. scanForGenModelFiles finds the files by name, and createGeneratedEPackageDecriptor
 * loads each one through a lazily built resource set and reads the class names out of its
 * GenPackages. getPackageId scans the same files and requires every one of them to yield the same
 * package id. Ecore file scanning is switched off, so only generated descriptors come out of this
 * builder.
 */
package com.ixrorex.emf.emodel.packageevolution.factory.directory;

import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.EModelFactory;
import com.ixrorex.emf.emodel.GeneratedEPackageDescriptor;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;
import com.ixrorex.emf.emodel.packageevolution.factory.metadataextractor.MetadataExtractor;
import com.ixrorex.emf.emodel.packageevolution.factory.metadataextractor.URISegmentMetadataExtractor;
import com.ixrorex.emf.emodel.util.ExceptionUtil;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.eclipse.emf.codegen.ecore.genmodel.GenModel;
import org.eclipse.emf.codegen.ecore.genmodel.GenModelPackage;
import org.eclipse.emf.codegen.ecore.genmodel.GenPackage;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.resource.impl.ExtensibleURIConverterImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;

/**
 * Scans a directory recursively for .genmodel files and generates versioned packages.
 *
 */
public class GeneratedEPackageEvolutionBuilder extends ModelDirectoryEPackageEvolutionBuilder {
  private static Logger logger = Logger.getLogger(GeneratedEPackageEvolutionBuilder.class);
  /**
   * Model file names to scan for.
   */
  private String genModelFileNames[];
  
  /**
   * Cached by getPackageId; it stays null until a scan finds at least one file with no mismatch.
   */
  protected String packageId;
  
  /**
   * Built on the first load by createResourceSet and reused for every later .genmodel load by this
   * instance.
   */
  ResourceSet resourceSet;
  
  /**
   * Creates a builder that scans the specified directory tree for the given .genmodel files.
   */
  public GeneratedEPackageEvolutionBuilder(String versionedModelsRootDirectory, String[] genModelFileNames) {
    this(URI.createURI(versionedModelsRootDirectory), genModelFileNames);
  }
  
  /**
   * Creates a builder that scans the specified directory tree for the given .genmodel files.
   */
  public GeneratedEPackageEvolutionBuilder(URI modelDirectoryURI, String[] genModelFileNames) {
    // Falls back to a URISegmentMetadataExtractor built with fixed arguments when the caller
    // supplies no extractor.
    this(modelDirectoryURI, genModelFileNames, new URISegmentMetadataExtractor(2, 3, 4, "http"));
  }
  
  /**
   * The extractor is handed to the parent, which keeps it as the extractor field used for version
   * and package id lookups.
   */
  public GeneratedEPackageEvolutionBuilder(URI modelDirectoryURI, String[] genModelFileNames, MetadataExtractor extractor) {
    super(modelDirectoryURI, extractor);
    this.genModelFileNames = genModelFileNames;
  }

  @Override
  public List<URI> scanForEcoreFiles() {
    // Returning empty lists here and below means this builder yields no Ecore files and no dynamic
    // descriptors.
    return Collections.emptyList();
  }

  @Override
  public List<DynamicEPackageDescriptor> createDynamicEPackageDescriptor(URI ecoreFileURI) throws EPackageEvolutionFactoryException {
    return Collections.emptyList();
  }

  @Override
  public List<URI> scanForGenModelFiles() {
    // Only files whose names match genModelFileNames are returned.
    return scanForFiles(genModelFileNames);
  }
  
  @Override
  public List<GeneratedEPackageDescriptor> createGeneratedEPackageDecriptor(URI genModelFileURI)
      throws EPackageEvolutionFactoryException {
    List<GeneratedEPackageDescriptor> descriptors = new ArrayList<GeneratedEPackageDescriptor>();
    GeneratedEPackageDescriptor descriptor = EModelFactory.eINSTANCE.createGeneratedEPackageDescriptor();
    
    // Version and nsURI both come from the file URI, not from the file's contents.
    VersionIdentifier versionId = extractor.extractVersion(genModelFileURI);
    descriptor.setVersionId(versionId);
    descriptor.setGenModelURI(genModelFileURI);
    
    URI nsURI = null;
    try {
      // A formatting failure is rethrown as the factory exception so callers handle a single
      // exception type.
      nsURI = formatNsURI(genModelFileURI);
    } catch(VersionedEPackageException e) {
      throw new EPackageEvolutionFactoryException(e);
    }
    
    logger.debug("Setting nsURI to "+nsURI.toString()+" for .genmodel file '" +genModelFileURI);
    // This nsURI is only a placeholder: the loop replaces it with each Ecore package's own nsURI,
    // and a GenModel with no GenPackages yields an empty list, so this descriptor is dropped.
    descriptor.setNsURI(nsURI.toString());
    try {
      GenModel genModel = loadGenModel(genModelFileURI);
      // Replace the formatted nsURI with the nsURI of each Ecore package in the genModel.
      List<GenPackage> genPackages = genModel.getGenPackages();
      for(GenPackage genPackage : genPackages) {
        // The first package fills the descriptor made before the loop; each later one gets a fresh
        // descriptor with the same version and genmodel URI copied in.
        if(!descriptors.isEmpty()) { // one descriptor per package
          descriptor = EModelFactory.eINSTANCE.createGeneratedEPackageDescriptor();
          descriptor.setVersionId(versionId);
          descriptor.setGenModelURI(genModelFileURI);
        }
        EPackage ePackage = genPackage.getEcorePackage();
        descriptor.setNsURI(ePackage.getNsURI());
        String packagePackageName = null;
        // The package part of the class name depends on the GenModel's suppressInterfaces flag:
        // the class package name when it is off, the reflection package name when it is on.
        if(!genModel.isSuppressInterfaces()) {
          packagePackageName = genPackage.getClassPackageName();
        } else {
          packagePackageName = genPackage.getReflectionPackageName();
        }
        String packageClassName = genPackage.getPackageClassName();
        logger.debug("PackageImpl class name is "+packagePackageName+"."+packageClassName);
        // For example, package name a.b.impl and class name LibraryPackageImpl give
        // a.b.impl.LibraryPackageImpl.
        descriptor.setPackageImplClassName(packagePackageName+"."+packageClassName);
        String utilPackageName = genPackage.getUtilitiesPackageName();
        String resourceFactoryClassName = genPackage.getResourceFactoryClassName();
        logger.debug("ResourceFactoryImpl class name is "+utilPackageName+"."+resourceFactoryClassName);
        // The resource factory name is built the same way, from the utilities package plus the
        // factory class name.
        descriptor.setResourceFactoryImplClassName(utilPackageName+"."+resourceFactoryClassName);
        descriptors.add(descriptor);
      }
      
    } catch (IOException e) {
      throw new EPackageEvolutionFactoryException(e);
    }
    
    return descriptors;
  }

  /**
   * Loads the file and returns the first GenModel among its root objects, or null with a warning
   * when no such root exists.
   */
  private GenModel loadGenModel(URI genModelFileURI) throws IOException {
    GenModel genModel = null;
    ResourceSet genModelResourceSet = createResourceSet();
    Resource genModelResource = genModelResourceSet.createResource(genModelFileURI);
    if (genModelResource != null) {
      // Loading with null options uses the resource's default load options; read errors surface as
      // IOException.
      genModelResource.load(null);
      List<EObject> contents = genModelResource.getContents();
      for (EObject object : contents) {
        if (object instanceof GenModel) {
          genModel = (GenModel) object;
          logger.debug("Loaded genModel '" + genModelFileURI.toFileString());
          break;
        }
      }
    } else {
      logger.debug("Unable to create resource for URI: '"+genModelFileURI);
    }
    // Both the null-resource case and a file without a GenModel root end here with a null result.
    if (genModel == null) {
      logger.warn("No GenModel found for URI: '" + genModelFileURI);
    }
    return genModel;
  }
  
  @Override
  public String getPackageId() throws EPackageEvolutionFactoryException {
    // The id is computed once and cached; if no files are found it stays null and the scan repeats
    // on the next call.
    if(packageId == null) {
      List<URI> genModelFileURIs = scanForGenModelFiles();
      String onePackageId;
      for(URI genModelFileURI : genModelFileURIs) {
        try {
          onePackageId = extractor.extractPackageId(genModelFileURI);
          // The first file sets the id and each later file must match it; for example lib, lib
          // gives lib, while lib, shop throws.
          if(packageId == null) {
            packageId = onePackageId;
          } else {
            if(!packageId.equals(onePackageId)) {
              throw new EPackageEvolutionFactoryException("Package ID must be the same for all packages. '"+packageId+"' does not match '"+onePackageId+"' in ecore file URI '"+ genModelFileURI.path()+"'");  
            }
          }
        } catch(EPackageEvolutionFactoryException e) {
          logger.error(ExceptionUtil.getStackTrace(e), e);
          // Clearing the cache before rethrowing means the next call rescans instead of returning
          // a partial result.
          packageId = null;
          throw e;
        }
      }
    }
    return packageId;
  }

  private ResourceSet createResourceSet() {
    // Returns the same resource set on later calls, so the registry setup below runs once per
    // instance.
    if(resourceSet != null) {
      return resourceSet;
    }
    resourceSet = new ResourceSetImpl();
    Resource.Factory.Registry resourceFactoryReg = Resource.Factory.Registry.INSTANCE;
    // Both extensions are mapped to the Ecore XMI factory in the global registry, which affects
    // every resource set in the process that uses it.
    resourceFactoryReg.getExtensionToFactoryMap()
    .put("genmodel", new EcoreResourceFactoryImpl());
    resourceFactoryReg.getExtensionToFactoryMap()
    .put("ecore", new EcoreResourceFactoryImpl());
    EPackage.Registry packageRegistry = EPackage.Registry.INSTANCE;
    // Both GenModel namespace URIs map to GenModelPackage so files written with either one parse
    // into GenModel objects.
    packageRegistry.put("http://www.eclipse.org/emf/2002/GenModel", GenModelPackage.eINSTANCE);
    packageRegistry.put("http://www.eclipse.org/rw/1.1.0/GenModel", GenModelPackage.eINSTANCE);
    packageRegistry.put("http://www.eclipse.org/emf/2002/Ecore", EcorePackage.eINSTANCE);
    // The resource set uses the global registries just filled in rather than private copies.
    resourceSet.setPackageRegistry(EPackage.Registry.INSTANCE);
    resourceSet.setResourceFactoryRegistry(Resource.Factory.Registry.INSTANCE);

    URIConverter converter = new ExtensibleURIConverterImpl();
    URI uri1 = URI.createURI("file:/J:/rw-workspace/com.ixrorex.emf.emodel/../");
    URI uri2 = URI.createURI("file:/J:/rw-workspace/");
    converter.getURIMap().put(uri1, uri2);
    
    return resourceSet;
  }
  
  /**
   * Sets up console logging at DEBUG level for this library's loggers and ERROR for org.apache,
   * then runs a build over a sample directory.
   */
  public static void main(String[] args) {
    Properties props = new Properties();
    props.setProperty("log4j.rootLogger", "DEBUG, stdout");
    props.setProperty("log4j.appender.stdout", "org.apache.log4j.ConsoleAppender");
    props.setProperty("log4j.appender.stdout.layout", "org.apache.log4j.PatternLayout");
    props.setProperty("log4j.appender.stdout.layout.ConversionPattern", "%-4r [%t] %-5p %c %x - %m%n");
    props.setProperty("log4j.logger.com.ixrorex", "DEBUG");
    props.setProperty("log4j.logger.org.apache", "ERROR");

    PropertyConfigurator.configure(props);
    
    // The relative path is resolved against the process's working directory.
    GeneratedEPackageEvolutionBuilder factory = new GeneratedEPackageEvolutionBuilder("../com.ixrorex.emf.emodel.manager.test.model/model", new String[] {"library.genmodel"});
    
    try {
      // Build failures are printed and not rethrown, so main ends normally either way.
      factory.buildEPackageEvolution();
    } catch (EPackageEvolutionFactoryException e) {
      e.printStackTrace();
    }
    
  }

  
}
