/*
 * Builds the dynamic and generated package descriptors for versioned models found under one base
 * directory. Each build method asks a subclass to scan for model files, then asks it to create
 * descriptors for each file URI, and joins the results in scan order. scanForFiles is the shared
 * scanner for subclasses: outside Eclipse it walks a local file tree for exact file-name matches,
 * and inside Eclipse it looks in a plugin bundle. formatNsURI combines three values read by the
 * extractor into a namespace URI.
 */
package com.ixrorex.emf.emodel.packageevolution.factory.directory;

import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.GeneratedEPackageDescriptor;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.packageevolution.factory.BatchEPackageEvolutionBuilder;
import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;
import com.ixrorex.emf.emodel.packageevolution.factory.metadataextractor.MetadataExtractor;
import com.ixrorex.emf.emodel.epackage.util.FileUtils;
import com.ixrorex.emf.emodel.util.ExceptionUtil;
import com.ixrorex.emf.emodel.util.URIUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.CommonPlugin;
import org.eclipse.emf.common.util.URI;

/**
 * Scans a directory recursively for versioned models and extracts the packages and version information
 * from the model paths using a {@link MetadataExtractor}.
 * When Eclipse is running, only "platform:/plugin" directory URIs are supported.
 */
public abstract class ModelDirectoryEPackageEvolutionBuilder extends BatchEPackageEvolutionBuilder {
  private static Logger logger = Logger.getLogger(ModelDirectoryEPackageEvolutionBuilder.class);
  /**
   * Base directory for versioned models.
   */
  protected URI modelDirectoryURI;
  
  /**
   * Supplies the scheme and host name, version and package id for formatNsURI; because
   * setExtractor can replace it, formatNsURI uses whichever extractor was set last.
   */
  protected MetadataExtractor extractor;

  public static final boolean IS_ECLIPSE_RUNNING;
  static {
    boolean result = false;
    try {
      result = Platform.isRunning();
    } catch(Throwable t) {
    }
    IS_ECLIPSE_RUNNING = result;
  }
    
  /**
   * Creates a builder that scans the specified model directory, using the given extractor
   * to read metadata from the model paths.
   */
  public ModelDirectoryEPackageEvolutionBuilder(URI modelDirectoryURI, MetadataExtractor extractor) {
    this.modelDirectoryURI = modelDirectoryURI;
    this.extractor = extractor;
  }

  /**
   * An empty scan yields an empty list. The first descriptor failure stops the loop and discards
   * the descriptors already collected.
   */
  @Override
  public List<DynamicEPackageDescriptor> buildDynamicEPackageDescriptors() throws EPackageEvolutionFactoryException {
    List<DynamicEPackageDescriptor> descriptors = new ArrayList<DynamicEPackageDescriptor>();
    List<URI> ecoreFileURIs = scanForEcoreFiles();
    logger.debug("Found "+ecoreFileURIs.size()+" ecore files.");
    List<DynamicEPackageDescriptor> descriptorList;
    for(URI ecoreFileURI : ecoreFileURIs) {
      try {
        descriptorList = createDynamicEPackageDescriptor(ecoreFileURI);
        descriptors.addAll(descriptorList);
        for(DynamicEPackageDescriptor dynamicEPackageDescriptor : descriptorList) {
          logger.debug("Registered version "+dynamicEPackageDescriptor.getVersionId()+" with ecore file "+ecoreFileURI.toString());  
        }        
      } catch (EPackageEvolutionFactoryException e) {
        // Rethrows as a new exception with the same message and the original as its cause; other
        // exception types pass through unwrapped.
        throw new EPackageEvolutionFactoryException(e.getMessage(), e);
      }
    }
    return descriptors;
  }
  
  public abstract List<URI> scanForEcoreFiles();
  
  public abstract List<DynamicEPackageDescriptor> createDynamicEPackageDescriptor(URI ecoreFileURI) throws EPackageEvolutionFactoryException;
  
  /**
   * Same flow as buildDynamicEPackageDescriptors, but over genmodel files and the
   * generated-descriptor factory method.
   */
  @Override
  public List<GeneratedEPackageDescriptor> buildGeneratedEPackageDescriptors()
      throws EPackageEvolutionFactoryException {
    List<GeneratedEPackageDescriptor> descriptors = new ArrayList<GeneratedEPackageDescriptor>();
    List<URI> genModelFileURIs = scanForGenModelFiles();
    logger.debug("Found "+genModelFileURIs.size()+" genmodel files.");
    List<GeneratedEPackageDescriptor> descriptorList;
    for(URI genModelFileURI : genModelFileURIs) {
      try {
        descriptorList = createGeneratedEPackageDecriptor(genModelFileURI);
        descriptors.addAll(descriptorList);
        for(GeneratedEPackageDescriptor generatedEPackageDescriptor : descriptorList) {
          logger.debug("Registered version "+generatedEPackageDescriptor.getVersionId()+" with ecore file "+genModelFileURI.toFileString());  
        }        
      } catch (EPackageEvolutionFactoryException e) {
        throw new EPackageEvolutionFactoryException(e.getMessage(), e);
      }
    }
    return descriptors;
    
  }
  
  public abstract List<URI> scanForGenModelFiles();
  
  public abstract List<GeneratedEPackageDescriptor> createGeneratedEPackageDecriptor(URI genModelFileURI) throws EPackageEvolutionFactoryException;
  
  /**
   * Returns a URI for every file whose name exactly equals one of modelFileNames, using
   * case-sensitive String.equals. Outside Eclipse the list is empty when the directory URI can't
   * be resolved, doesn't exist or isn't a directory. Inside Eclipse an IOException is logged and
   * the list stays empty.
   */
  protected List<URI> scanForFiles(String modelFileNames[]) {
    List<URI> ecoreFiles = new ArrayList<URI>();
    URI ecoreFileURI;
    logger.debug("Model directory = "+modelDirectoryURI.toString());
    File modelDirectory = null;
    if(!IS_ECLIPSE_RUNNING) {
      logger.debug("Eclispe is not running");
      if(modelDirectoryURI.isPlatform()) {
        logger.debug("Resolving model directory URI: '"+modelDirectoryURI+"'");
        // Outside Eclipse a platform URI must be mapped to a file location first; if that fails,
        // modelDirectory stays null and the scan finds nothing.
        URI resolvedURI = CommonPlugin.resolve(modelDirectoryURI);
        if(resolvedURI == null) {
          logger.debug("Unable to resolve platform model directory URI: '"+modelDirectoryURI+"'");
        } else {
          logger.debug("ResolvedURI = "+resolvedURI);
          modelDirectory = new File(resolvedURI.toFileString());
        }
      } else {
        logger.debug("Non-platform URI '"+modelDirectoryURI.toFileString()+"' found.");
        modelDirectory = new File(modelDirectoryURI.toFileString());
      }    
      logger.debug("Scanning for files in '"+(modelDirectory == null ? null : modelDirectory.getAbsolutePath())+"'");
      if(modelDirectory != null && modelDirectory.exists() && modelDirectory.isDirectory()) {
        Iterator<File> files = FileUtils.filesInTree(modelDirectory);
        File file;
        while(files.hasNext()) {
          file = files.next();
          // Each file is compared with every name, so a name listed twice adds the same file
          // twice. Results follow the iteration order of FileUtils.filesInTree.
          for(int i=0; i<modelFileNames.length; i++) {
            if(file.getName().equals(modelFileNames[i])) {
              logger.debug("Model file path "+file.getAbsolutePath());
              ecoreFileURI = URI.createFileURI(file.getAbsolutePath());
              ecoreFiles.add(ecoreFileURI);              
            }
          }
        }
      }
    } else {
      logger.debug("Eclipse is running");
      // Here the resolved URI is only logged; the lookup below works from the unresolved platform
      // URI.
      URI resolvedURI = CommonPlugin.resolve(modelDirectoryURI);
      if(resolvedURI == null) {
        logger.debug("Unable to resolve platform model directory URI: '"+modelDirectoryURI+"'");
      } else {
        logger.debug("ResolvedURI = "+resolvedURI);
      }
      if(modelDirectoryURI.isPlatformPlugin()) {
        // platform:/plugin/<bundle>/<path...>: segment 1 is the bundle, the rest is the directory
        String segments[] = modelDirectoryURI.segments();
        String symbolicBundleName = segments[1];
        // For example, platform:/plugin/my.bundle/models/v1 has the segments plugin, my.bundle,
        // models and v1, which gives bundle my.bundle and directory models/v1. A URI that names
        // only the bundle gives an empty directory string.
        StringBuffer directory = new StringBuffer();
        int size = modelDirectoryURI.segmentCount();
        for(int j=2; j<(size); j++) {
          directory.append(modelDirectoryURI.segment(j));
          // Adds a slash only between segments, so the directory has no trailing slash.
          if((j+1) < size) {
            directory.append('/');
          }
        }
        try {
          ecoreFiles = URIUtil.findURIs(symbolicBundleName, directory.toString(), modelFileNames);
        } catch (IOException e) {
          logger.error(ExceptionUtil.getExceptionSummary(e), e);
        }
      } else {
        // Any other scheme, including platform:/resource, logs this error and returns the empty
        // list.
        logger.error("Only support platform:/plugin at this time.");
      }
      
    }
    return ecoreFiles;
}

  /**
   * Reads the scheme and host name, the version and the package id from the same URI with the
   * current extractor, and passes them in that order to the inherited nsURIformatter. Exceptions
   * from the extractor or the formatter propagate to the caller.
   */
  protected URI formatNsURI(URI ecoreURI) throws VersionedEPackageException, EPackageEvolutionFactoryException {
    URI formattedURI = nsURIformatter.formatURI(extractor.extractNsURISchemeAndHostName(ecoreURI), extractor.extractVersion(ecoreURI), extractor.extractPackageId(ecoreURI));
    return formattedURI;
  }
  
  public static void main(String[] args) {
  }
  
  
  public MetadataExtractor getExtractor() {
    return extractor;
  }

  public void setExtractor(MetadataExtractor extractor) {
    this.extractor = extractor;
  }


}
