/*
 * Builds dynamic and generated EPackage descriptors in batch by asking subclasses to find model
 * files and turn each file into descriptors, collecting every result into one list. Both create
 * methods follow the same path: a subclass scan method returns file URIs, each URI goes to a
 * subclass create method, and the returned descriptors are appended and logged. scanForFiles gives
 * subclasses a shared way to find files by exact name under modelDirectoryURI, using a bundle
 * lookup when the Eclipse platform runs and a file-system walk otherwise. formatNsURI joins three
 * values read by the extractor into a namespace URI.
 */
package com.ixrorex.emf.emodel.packageevolution.factory;

import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.GeneratedEPackageDescriptor;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.utils.exception.ExceptionUtil;
import com.ixrorex.utils.file.FileTools;
import com.ixrorex.utils.uri.URIUtil;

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
 * <p>Scans a model directory for model files and creates EPackage descriptors from them.</p> 
 * 
 *
 */
public abstract class ModelDirectoryEPackageEvolutionFactory extends
		BatchEPackageEvolutionFactory {

	private static Logger logger = Logger.getLogger(ModelDirectoryEPackageEvolutionFactory.class);
	
	/**
	 * Root that scanForFiles searches; with Eclipse running it must be a platform:/plugin URI,
	 * otherwise it may be any platform URI or a plain file URI.
	 */
	protected URI modelDirectoryURI;
	
	/**
	 * Reads the scheme and host, version and package id from a model URI for formatNsURI;
	 * setExtractor can replace it later.
	 */
	protected MetadataExtractor extractor;
	
	public ModelDirectoryEPackageEvolutionFactory(
			String nsScheme, 
			URI modelDirectoryURI, 
			MetadataExtractor extractor ) {
		
		super(nsScheme);
		this.modelDirectoryURI = modelDirectoryURI;
		this.extractor = extractor;
	}

	
	@Override
	public List<DynamicEPackageDescriptor> createDynamicEPackageDescriptors() throws EPackageEvolutionFactoryException {

		List<DynamicEPackageDescriptor> descriptors = new ArrayList<DynamicEPackageDescriptor>();
		
		// An empty scan result simply yields an empty descriptor list.
		List<URI> ecoreFileURIs = scanForEcoreFiles();
		
		logger.debug("Found " + ecoreFileURIs.size() + " ecore files." );
		
		
		
		for ( URI ecoreFileURI : ecoreFileURIs  ) 
		{
			try {
				// One ecore file may yield several descriptors, one per version found.
				List<DynamicEPackageDescriptor> descriptorList = createDynamicEPackageDecriptor(ecoreFileURI);
				descriptors.addAll(descriptorList);
			
				Iterator<DynamicEPackageDescriptor> iterator = descriptorList.iterator();
				while (iterator.hasNext()) {
					DynamicEPackageDescriptor  ePackageDescriptor  = (DynamicEPackageDescriptor)iterator.next();
					logger.debug("Registered version " + ePackageDescriptor.getVersionId() + " with ecore file " + ecoreFileURI.toFileString()   );
				}
				
			} catch (EPackageEvolutionFactoryException e) {
				// The first failing file ends the whole batch, so descriptors gathered for earlier
				// files are not returned.
				throw new EPackageEvolutionFactoryException(e.getMessage(), e);
			}

		}

		return descriptors;
		
	}
	
	public abstract List<URI> scanForEcoreFiles();
	public abstract List<DynamicEPackageDescriptor> createDynamicEPackageDecriptor(URI ecoreFileURI) throws EPackageEvolutionFactoryException;
	
	@Override
	public List<GeneratedEPackageDescriptor> createGeneratedEPackageDescriptors()
			throws EPackageEvolutionFactoryException {
		List<GeneratedEPackageDescriptor> descriptors = new ArrayList<GeneratedEPackageDescriptor>();
		
		List<URI> genModelFileURIs = this.scanForGenModelFiles();
		
		logger.debug("Found " + genModelFileURIs.size() + " genmodel files." );
		
		for (URI genModelFileURI : genModelFileURIs  ) {
			try {
				// Same contract as the ecore path: one genmodel may give several descriptors, and
				// any failure aborts the batch.
				List<GeneratedEPackageDescriptor> descriptorList = createGeneratedEPackageDecriptor(genModelFileURI);
				descriptors.addAll(descriptorList);
			
				Iterator<GeneratedEPackageDescriptor> iterator = descriptorList.iterator();
				while (iterator.hasNext()) {
					GeneratedEPackageDescriptor  ePackageDescriptor  = (GeneratedEPackageDescriptor)iterator.next();
					logger.debug("Registered version " + ePackageDescriptor.getVersionId() + " with ecore file " + genModelFileURI.toFileString()   );
				}
				
			} catch (EPackageEvolutionFactoryException e) {
				throw new EPackageEvolutionFactoryException(e.getMessage(), e);
			}

		}

		return descriptors;
		
	}
	
	public abstract List<URI> scanForGenModelFiles();
	public abstract List<GeneratedEPackageDescriptor> createGeneratedEPackageDecriptor(URI genmodelFileURI) throws EPackageEvolutionFactoryException;
	

	/**
	 * Computed once when the class loads.
	 */
	public static final boolean IS_ECLIPSE_RUNNING = isEclipseRunning();
	
	private static boolean isEclipseRunning() {
		boolean result = false;
		try {
			// Any Throwable, such as a missing Eclipse runtime class, is swallowed so the flag
			// falls back to false.
			result = Platform.isRunning();
		} catch (Throwable e) {
			// >> Ignore - Eclipse not running
		}
		
		return result;
	}
	
	protected List<URI> scanForFiles( String[] modelFileNames  ){
		
		
		List<URI> ecoreFiles = new ArrayList<URI>();
		
		logger.debug("Model directory = " + modelDirectoryURI.toString());
		
		if ( IS_ECLIPSE_RUNNING ) {
			
			logger.debug("Eclipse is running");
			
			URI resolvedURI = null;
			
			// In this branch the resolved URI is only logged; the lookup below uses the unresolved
			// segments.
			resolvedURI = CommonPlugin.resolve(modelDirectoryURI);
			
			if ( resolvedURI == null  ) {
					logger.debug("Unable to resolve platform model directory URI: '" +  modelDirectoryURI + "'");
			} else {
				logger.debug("ResolvedURI = " + resolvedURI);
			}
			
			// Only platform:/plugin URIs are searched while Eclipse runs; any other form logs an
			// error and returns an empty list.
			if(modelDirectoryURI.isPlatformPlugin())
			{
				String[] segments = modelDirectoryURI.segments();


				// Segment 0 is "plugin", so segment 1 is the bundle name; for
				// platform:/plugin/my.bundle/model/v1 this gives bundle my.bundle and directory
				// "model/v1".
				String symbolicBundleName = segments[1];
				StringBuffer directory = new StringBuffer();
				int size = modelDirectoryURI.segmentCount();

				// Joins the remaining segments with '/' and no trailing slash.
				for (int j = 2; j < size; j++)
				{
					directory.append(modelDirectoryURI.segment(j));
					if (j + 1 < size)
					{
						directory.append('/');
					}
				}

				try
				{
					ecoreFiles = URIUtil.findURIs(symbolicBundleName, directory.toString(), modelFileNames);
				}
				catch (IOException e)
				{
					// A lookup failure is logged and the list stays empty rather than throwing.
					logger.error(ExceptionUtil.getExceptionSummary(e), e);
				}


			} else {
				logger.error("Only support platform:/plugin at this time.");
			}
		
		} else {
			
			logger.debug("Eclispe is not running");
			
			File modelDirectory = null;
			
			if ( modelDirectoryURI.isPlatform() )
			{

				logger.debug("Resolving model directory URI: '" +  modelDirectoryURI + "'");
				
				URI resolvedURI = null;
				// Covers both platform:/plugin and platform:/resource; when resolution yields
				// null, modelDirectory stays null.
				resolvedURI = CommonPlugin.resolve(modelDirectoryURI);
				
				if ( resolvedURI == null  ) {
						logger.debug("Unable to resolve platform model directory URI: '" +  modelDirectoryURI + "'");
				} else {
					logger.debug("ResolvedURI = " + resolvedURI);
					modelDirectory = new File(resolvedURI.toFileString()); 
				}
				
			} else {
				
				logger.debug("Non-platform URI '" +  modelDirectoryURI.toFileString() + "' found."   );
				
				modelDirectory = new File(modelDirectoryURI.toFileString()); 
				
			}
			
			// An unresolvable platform URI leaves no directory to scan
			if ( modelDirectory == null )
				return ecoreFiles;
			
			logger.debug("Scanning for files in '" + modelDirectory.getAbsolutePath() + "'");
		
			// A missing path or a plain file gives an empty result without an error.
			if ( modelDirectory.exists() && modelDirectory.isDirectory() )
			{
			
		    	Iterator<File> files = FileTools.filesInTree(modelDirectory);
				for (Iterator<File > i = files  ; i.hasNext();) {
					File file = i.next();
					
					// Names must match exactly and case-sensitively; a name listed twice in
					// modelFileNames adds the same file URI twice.
					for ( int j = 0; j < modelFileNames.length ; j++ ) {
						if ( file.getName().equals(modelFileNames[j])) {
							logger.debug("Model file path " + file.getAbsolutePath());
							URI ecoreFileURI = URI.createFileURI(file.getAbsolutePath());
							ecoreFiles.add(ecoreFileURI);
						}
					}
					
				}
			}
		}
		return ecoreFiles;
	}
	
	protected URI formatNsURI(URI ecoreURI) throws VersionedEPackageException, EPackageEvolutionFactoryException 
	{
		
		// All three extractor calls read the same ecore URI, so the version and package id come
		// from that file's location or content as the extractor defines.
		URI formattedURI = 
			nsURIformatter.formatURI(extractor.extractNsURISchemeAndHostName(ecoreURI) , extractor.extractVersion(ecoreURI), extractor.extractPackageId(ecoreURI));
		
		return formattedURI;
		
	}
	

	public static void main(String[] args) {
		
		
	}


	public MetadataExtractor getExtractor() {
		return extractor;
	}


	/**
	 * Swapping the extractor affects only formatNsURI calls made afterwards.
	 */
	public void setExtractor(MetadataExtractor extractor) {
		this.extractor = extractor;
	}
}
