/*
 * Builds package evolutions from plain ecore files found under a model directory, with no
 * generated code or generator models involved. Ecore files are looked up by the configured file
 * names, and each file yields one dynamic descriptor whose version and namespace URI come from the
 * metadata extractor. A namespace URI composed from scheme, host, version and package ID serves
 * only as a consistency check against the declared one. The package ID is derived from all scanned
 * files and then cached in a field.
 */
package com.ixrorex.emf.emodel.packageevolution.factory;

import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.EModelFactory;
import com.ixrorex.emf.emodel.EPackageEvolution;
import com.ixrorex.emf.emodel.GeneratedEPackageDescriptor;
import com.ixrorex.emf.emodel.VersionedEPackage;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.packageevolution.descriptor.VersionedEPackageRegistry;
import com.ixrorex.emf.upgrade.VersionIdentifier;
import com.ixrorex.utils.exception.ExceptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.eclipse.emf.common.util.URI;

public class DynamicEPackageEvolutionFactory extends
		ModelDirectoryEPackageEvolutionFactory {

	private static Logger logger = Logger.getLogger(DynamicEPackageEvolutionFactory.class);

	/**
	 * File names handed to the directory scan to locate ecore files; there is no counterpart for
	 * generator models.
	 */
	protected String[] ecoreFileNames;
	/**
	 * Cached result of getPackageId; it stays null until a scan yields at least one package ID.
	 */
	protected String packageId;

	/**
	 * Treats the string as a URI rather than a file path, and uses the same default extractor as
	 * the URI constructor below.
	 */
	public DynamicEPackageEvolutionFactory(String versionedModelsRootDirectory, String[] ecoreFileNames) {
		this(URI.createURI(versionedModelsRootDirectory), ecoreFileNames, new URISegmentMetadataExtractor(2, 3, 4, "http"));
	}

	
	public DynamicEPackageEvolutionFactory(URI modelDirectoryURI, String[] ecoreFileNames) {
		this(modelDirectoryURI, ecoreFileNames, new URISegmentMetadataExtractor(2, 3, 4, "http"));
	}
	
	/**
	 * Every constructor passes http as the namespace scheme to the superclass.
	 */
	public DynamicEPackageEvolutionFactory(URI modelDirectoryURI, String[] ecoreFileNames, MetadataExtractor extractor) {
		super("http", modelDirectoryURI, extractor);
		this.ecoreFileNames = ecoreFileNames;
	}

	public List<URI> scanForEcoreFiles(){
		return scanForFiles(ecoreFileNames);
	}
	
	/**
	 * Dynamic packages have no generator models, so no scan is done and the list is always empty.
	 */
	public List<URI> scanForGenModelFiles(){
		return Collections.emptyList();
	}

	/* (non-Javadoc)
	 * @see com.ixrorex.emf.emodel.packageevolution.factory.ModelDirectoryEPackageEvolutionFactory#createDynamicEPackageDecriptor()
	 */
	@Override
	public List<DynamicEPackageDescriptor> createDynamicEPackageDecriptor(URI ecoreFileURI) throws EPackageEvolutionFactoryException {
		// The result is always a one-element list, because one ecore file maps to exactly one
		// descriptor.
		List<DynamicEPackageDescriptor> descriptors = new ArrayList<DynamicEPackageDescriptor>();
		DynamicEPackageDescriptor descriptor = EModelFactory.eINSTANCE.createDynamicEPackageDescriptor();
		descriptor.setEcoreFileURI(ecoreFileURI);
		descriptor.setVersionId(extractor.extractVersion(ecoreFileURI));
		String actualNsURI = extractor.getNsURI(ecoreFileURI);
		URI composedNsURI = null; 
		try {
			// The version is extracted a second time here; a formatting failure is wrapped as a
			// factory exception.
			composedNsURI = this.nsURIformatter.formatURI(this.extractor.extractNsURISchemeAndHostName(ecoreFileURI), 
					extractor.extractVersion(ecoreFileURI),
					extractor.extractPackageId(ecoreFileURI));
		} catch (VersionedEPackageException e) {
			throw new EPackageEvolutionFactoryException(e);
		}
		// A mismatch only logs a warning; the namespace URI declared in the file, not the composed
		// one, is what gets stored on the descriptor.
		if (! actualNsURI.equals(composedNsURI.toString())){
			logger.warn("Actual NS URI must be the same composed NS URI. '"+actualNsURI+"' does not match '"+composedNsURI+"' for ecore file URI '"+ecoreFileURI.path()+"'");
		}
		descriptor.setNsURI(actualNsURI);
		descriptors.add(descriptor);
		return descriptors;
	}

	@Override
	public List<GeneratedEPackageDescriptor> createGeneratedEPackageDecriptor(URI genModelFileURI) throws EPackageEvolutionFactoryException {
		// Matching scanForGenModelFiles, no generated descriptors are produced.
		return Collections.emptyList();
	}

	@Override
	public String getPackageId() throws EPackageEvolutionFactoryException {
		// Computed only while the field is null; if no ecore files are found, the result stays
		// null and the next call scans again.
		if (packageId == null){
			List<URI> ecoreFileURIs = scanForEcoreFiles();
			for (URI ecoreFileURI : ecoreFileURIs) {
				try {
					String onePackageId = extractor.extractPackageId(ecoreFileURI);
					if (packageId == null){
						packageId = onePackageId;
					} else {
						// Every file must yield the same ID, but the exception thrown here is
						// caught by the enclosing catch, so a mismatch is only logged, the first
						// ID found is kept and the loop moves on to the next file.
						if (! packageId.equals(onePackageId)){
							throw new EPackageEvolutionFactoryException("Package ID must be the same for all packages. '" +
									packageId+"' does not match '" + onePackageId+"' in ecore file URI '"+ecoreFileURI.path()+"'");
						}
					}					
				} catch (EPackageEvolutionFactoryException e) {
					logger.error(ExceptionUtil.getStackTrace(e), e);
				}
			}
		}
		return packageId;
	}
	
	public static void main(String[] args) {
		// Demo entry point that configures log4j in code, sending debug output from this code base
		// to the console while keeping Apache loggers at error level.
		Properties log4jProperties = new Properties();
		log4jProperties.setProperty("log4j.rootLogger", "DEBUG, stdout");
		log4jProperties.setProperty("log4j.appender.stdout","org.apache.log4j.ConsoleAppender");
		log4jProperties.setProperty("log4j.appender.stdout.layout","org.apache.log4j.PatternLayout");
		log4jProperties.setProperty("log4j.appender.stdout.layout.ConversionPattern","%-4r [%t] %-5p %c %x - %m%n");
		log4jProperties.setProperty("log4j.logger.com.ixrorex","DEBUG");
		log4jProperties.setProperty("log4j.logger.org.apache","ERROR");
		PropertyConfigurator.configure(log4jProperties);
		EModelEvolution libraryEModelEvolution = EModelFactory.eINSTANCE.createEModelEvolution();
		VersionedEPackageRegistry registry = new VersionedEPackageRegistry();

		URI modelDirectoryURI = URI.createFileURI("K:/rw-workspace/com.ixrorex.emf.modelmanager/model/");
		
		// Two factories over the same directory, each restricted to one ecore file name, so each
		// model gets its own evolution.
		VersionedEPackageEvolutionFactory libraryEPackageEvolutionFactory = new DynamicEPackageEvolutionFactory(modelDirectoryURI, new String[]{"library.ecore"});
		VersionedEPackageEvolutionFactory personEPackageEvolutionFactory = new DynamicEPackageEvolutionFactory(modelDirectoryURI, new String[]{"person.ecore"});
		try {
			EPackageEvolution libraryEPackageEvolution = libraryEPackageEvolutionFactory.createEPackageEvolution();
			List<DynamicEPackageDescriptor> descriptors = libraryEPackageEvolution.getDynamicEPackageDescriptors();
			logger.debug("Found "+descriptors.size()+" model version directories.");
			for (VersionedEPackage.Descriptor descriptor : descriptors) {
				try {
					VersionIdentifier versionId = descriptor.getVersionId();
					String nsURI = descriptor.getNsURI();
					registry.put(nsURI, descriptor);
					// The package is looked up right after registration; a
					// VersionedEPackageException from either call is printed and the loop
					// continues with the next version.
					registry.getEPackage(nsURI);
					logger.debug("Registered version "+versionId+" as dynamic package. nsURI = "+nsURI+", packageId = "+libraryEPackageEvolution.getPackageId());
				} catch (VersionedEPackageException e) {
					e.printStackTrace();
				}
			}
			// Only the library evolution has its versions registered; the person evolution is just
			// added to the model evolution.
			libraryEModelEvolution.getPackageEvolutions().add(libraryEPackageEvolution);
			
			EPackageEvolution personEPackageEvolution = personEPackageEvolutionFactory.createEPackageEvolution();
			libraryEModelEvolution.getPackageEvolutions().add(personEPackageEvolution);
		} catch (EPackageEvolutionFactoryException e) {
			e.printStackTrace();
		} 
	}

}
