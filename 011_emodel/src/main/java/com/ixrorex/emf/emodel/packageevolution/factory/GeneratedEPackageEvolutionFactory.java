/*
 * Builds generated-package descriptors from .genmodel files found under a versioned models root
 * directory. scanForGenModelFiles finds the files through the inherited scanForFiles, matching the
 * configured names. For each file, createGeneratedEPackageDecriptor asks the extractor for the
 * version, loads the GenModel through a shared, lazily built resource set, and emits one
 * descriptor per GenPackage with its nsURI, PackageImpl and ResourceFactoryImpl class names. The
 * .ecore scanning and dynamic descriptor methods return empty lists, so this factory contributes
 * only generated descriptors. Building the resource set also registers factories and packages in
 * the global EMF registries.
 */
package com.ixrorex.emf.emodel.packageevolution.factory;

import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.EModelFactory;
import com.ixrorex.emf.emodel.GeneratedEPackageDescriptor;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.upgrade.VersionIdentifier;
import com.ixrorex.utils.exception.ExceptionUtil;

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
 * <p>Parses .genmodel files and creates {@link GeneratedEPackageDescriptor} descriptions for all
 * {@link EPackage}s contained by the file.</p> 
 *
 */
public class GeneratedEPackageEvolutionFactory extends ModelDirectoryEPackageEvolutionFactory {

	private static Logger logger = Logger.getLogger(GeneratedEPackageEvolutionFactory.class);
	
	private String[] genModelFileNames;
	
	/**
	 * Cached result of getPackageId, null until a scan finds an ID; because it is protected, a
	 * subclass that presets it makes getPackageId skip scanning entirely.
	 */
	protected String packageId; 
	
	
	/**
	 * Built once by createResourceSet and reused for every .genmodel load made by this instance.
	 */
	ResourceSet resourceSet;

	/**
	 * <p><code>versionedModelsRootDirectory</code> is likely {@code "model"}</p>
	 * 
	 * <p><code>.genmodel</code> files must be in a location similar to the following:</p>
	 * <p>{@code model\http\2002\Library\GenModel\LibraryLibrary.genmodel}</p>
	 * 
	 * @param versionedModelsRootDirectory - Root directory for all supported versions of the .genmodel file.
	 * @param genmodelFileNames - File names of the .genmodel files
	 */
	public GeneratedEPackageEvolutionFactory(
			String versionedModelsRootDirectory,
			String[] genmodelFileNames) {
		// URI.createURI keeps a relative path such as "model" as a relative URI rather than
		// resolving it against the file system.
		this( URI.createURI(versionedModelsRootDirectory), genmodelFileNames);
	}
	
	/**
	 * <p>{@code versionedModelsRootDirectory} is likely {@code "model"}</p>
	 * 
	 * <p>{@code .genmodel} files must be in a location similar to the following:</p>
	 * <p>{@code model\http\2002\Library\GenModel\LibraryLibrary.genmodel}</p>
	 * 
	 * @param versionedModelsRootDirectory - Root directory for all supported versions of the .genmodel file.
	 * @param genmodelFileNames - File names of the .genmodel files
	 */
	public GeneratedEPackageEvolutionFactory(
			URI versionedModelsRootDirectory,
			String[] genmodelFileNames) {
		// Supplies a URISegmentMetadataExtractor built with the fixed arguments 2, 3, 4 and
		// "http"; use the three-argument constructor to plug in a different extractor.
		this( versionedModelsRootDirectory, genmodelFileNames, new URISegmentMetadataExtractor(2,3,4, "http") );
	}
	
	public GeneratedEPackageEvolutionFactory(
			URI versionedModelsRootDirectory,
			String[] genModelFileNames,
			MetadataExtractor extractor
	) {
		super("http", versionedModelsRootDirectory, extractor);
		this.genModelFileNames = genModelFileNames;
		
	}
	
	
	/**
	 * Returning an empty list means the inherited scanning never yields .ecore files for this
	 * factory.
	 */
	@Override
	public List<URI> scanForEcoreFiles() { return Collections.emptyList(); }

	@Override
	public List<DynamicEPackageDescriptor> createDynamicEPackageDecriptor(
			URI ecoreFileURI) throws EPackageEvolutionFactoryException {
		return Collections.emptyList();
	}
	

	@Override
	public List<URI> scanForGenModelFiles() {
		// Only files whose names appear in genModelFileNames are returned; a null or empty array
		// is handed to scanForFiles unchanged.
		return scanForFiles(genModelFileNames );
	}
	

	
	/**
	 * The version and genmodel URI are taken from the file URI once and shared by every descriptor
	 * in the returned list; nsURI formatting failures and load IOExceptions are both rethrown as
	 * EPackageEvolutionFactoryException.
	 */
	@Override
	public List<GeneratedEPackageDescriptor> createGeneratedEPackageDecriptor(
			URI genModelFileURI) throws EPackageEvolutionFactoryException {
		
		List<GeneratedEPackageDescriptor> descriptors = new ArrayList<GeneratedEPackageDescriptor>();
		
		GeneratedEPackageDescriptor descriptor = 
			EModelFactory.eINSTANCE.createGeneratedEPackageDescriptor();
		
		// Extracted once per file and reused for every GenPackage in that file.
		VersionIdentifier versionId  =extractor.extractVersion(genModelFileURI);
		descriptor.setVersionId(versionId);
		
		descriptor.setGenModelURI(genModelFileURI);
		
		// Format the nsURI
		URI nsURI;
		try {
			// Wrapping the VersionedEPackageException keeps the method's contract to the single
			// factory exception type.
			nsURI = formatNsURI(genModelFileURI);
		} catch (VersionedEPackageException e) {
			throw new EPackageEvolutionFactoryException(e);
		}
		
		logger.debug("Setting nsURI to " + nsURI.toString() + " for .genmodel file '" + genModelFileURI );
		descriptor.setNsURI(nsURI.toString());
		
		final GenModel genModel;
		
		try {
			genModel = loadGenModel(genModelFileURI);
			
			List<GenPackage> genPackages = genModel.getGenPackages();
			for ( GenPackage genPackage : genPackages )
			{
				
				// The nsURI set on each per-package descriptor comes from this EPackage itself,
				// not from the nsURI formatted from the file URI above.
				final EPackage ePackage = genPackage.getEcorePackage();
				
				// A fresh descriptor per GenPackage keeps each list entry a distinct object with
				// its own class names.
				descriptor = EModelFactory.eINSTANCE.createGeneratedEPackageDescriptor();
				descriptor.setVersionId(versionId);
				descriptor.setGenModelURI(genModelFileURI);
				
				descriptor.setNsURI(ePackage.getNsURI()   );
				
				// Set the PackageImplClass name.
				String packagePackageName;
				// EMF generates the package implementation into the reflection package when
				// interfaces are suppressed, and into the class package otherwise.
				if ( !genModel.isSuppressInterfaces() )
					packagePackageName = genPackage.getClassPackageName();
				else
					packagePackageName = genPackage.getReflectionPackageName();

				String packageClassName = genPackage.getPackageClassName();
				logger.debug("PackageImpl class name is " + packagePackageName + "." + packageClassName);
				// For example, package "org.example.library.impl" and class "LibraryPackageImpl"
				// give "org.example.library.impl.LibraryPackageImpl".
				descriptor.setPackageImplClassName(packagePackageName + "." + packageClassName);
				
				// Set the ResourceFactoryImpl class name.
				String utilPackageName = genPackage.getUtilitiesPackageName();
				String resourceFactoryClassName = genPackage.getResourceFactoryClassName();
				logger.debug("ResourceFactoryImpl class name is " + utilPackageName + "." + resourceFactoryClassName);
				// The resource factory class lives in the utilities package, e.g.
				// "org.example.library.util" plus "LibraryResourceFactoryImpl".
				descriptor.setResourceFactoryImplClassName(utilPackageName + "." + resourceFactoryClassName);
				
				descriptors.add(descriptor);
				
			}
			
		} catch (IOException e) {
			throw new EPackageEvolutionFactoryException(e);
		}
		
		return descriptors;
	}
	
	/**
	 * Creates a resource for the URI in the shared resource set, loads it, and returns the first
	 * top-level GenModel; returns null, with a warning, when no resource can be created or no
	 * GenModel is at the root. IOException from loading propagates to the caller.
	 */
	private GenModel loadGenModel(URI genModelFileURI ) throws IOException
	{
		GenModel genModel = null;
		
		ResourceSet genModelResourceSet = createResourceSet();
		
		Resource genModelResource = genModelResourceSet.createResource(genModelFileURI);
		if ( genModelResource != null )
		{
			// A null options map loads with the resource's default options.
			genModelResource.load(null);
			
			List<EObject> contents = genModelResource.getContents();
			for ( EObject object : contents )
			{
				if ( object instanceof GenModel )
				{
					genModel = (GenModel)object;
					logger.debug("Loaded genModel '" + genModelFileURI.toFileString());
					// Only the first GenModel root is used; any later roots are ignored.
					break;
				}
			}
		} else {
			logger.debug("Unable to create resource for URI: '" + genModelFileURI);
		}

		if ( genModel == null )
			logger.warn("No GenModel found for URI: '" + genModelFileURI);
		
		return genModel;
	}

	
	

	/**
	 * Extracts the packageId from the .genmodel files within the root directory, requiring it to be the same for all of them.
	 */
	@Override
	public String getPackageId() throws EPackageEvolutionFactoryException {
		
		// Scanning runs only while no ID is cached; once one is found, later calls return it
		// without touching the file system. If no .genmodel files are found, null is returned.
		if ( packageId == null ) {
			
			List<URI> genModelFileURIs = this.scanForGenModelFiles();
			for ( URI genModelFileURI : genModelFileURIs ) {
				try {
					String onePackageId = extractor.extractPackageId(genModelFileURI);
					if ( packageId == null ) {
						packageId = onePackageId;
						
					} else {
						if (!packageId.equals(onePackageId)) {
							throw new EPackageEvolutionFactoryException(	
									"Package ID must be the same for all packages. '" + 
									packageId + 
									"' does not match '" + 
									onePackageId + 
									"' in ecore file URI '" +
									genModelFileURI.path() + "'" );
						}
					}
				} catch (EPackageEvolutionFactoryException e) {
					// Exceptions are caught per file, so they are logged and the loop goes on with
					// the next file instead of leaving the method.
					logger.error( ExceptionUtil.getStackTrace(e), e);
				}
					
			}

		}
		
		return packageId;
	}

	
	/**
	 * Because the registrations go into the global singleton registries, they are visible to any
	 * other EMF code in the same JVM, and the resource set uses those same registries.
	 */
	private ResourceSet  createResourceSet()
	{
		if ( resourceSet == null )
		{
			resourceSet = new ResourceSetImpl();

			// Register the file extension Resource Factory
			Resource.Factory.Registry resourceFactoryReg =
				Resource.Factory.Registry.INSTANCE;
			// Both extensions are read by EcoreResourceFactoryImpl, so .genmodel and .ecore files
			// are parsed as XMI.
			resourceFactoryReg.getExtensionToFactoryMap().put("genmodel", new EcoreResourceFactoryImpl());
			resourceFactoryReg.getExtensionToFactoryMap().put("ecore", new EcoreResourceFactoryImpl());

			// Register the EPackages
			EPackage.Registry packageRegistry = EPackage.Registry.INSTANCE;
			packageRegistry.put("http://www.eclipse.org/emf/2002/GenModel", GenModelPackage.eINSTANCE);
			// Both GenModel namespace URIs map to the same GenModelPackage, so a .genmodel
			// declaring either one can be loaded.
			packageRegistry.put("http://www.eclipse.org/rw/1.1.0/GenModel", GenModelPackage.eINSTANCE);
			packageRegistry.put("http://www.eclipse.org/emf/2002/Ecore", EcorePackage.eINSTANCE);
			resourceSet.setPackageRegistry(EPackage.Registry.INSTANCE);
			resourceSet.setResourceFactoryRegistry(Resource.Factory.Registry.INSTANCE);
			URIConverter converter = new ExtensibleURIConverterImpl();	
			URI uri1 = URI.createURI("file:/J:/rw-workspace/com.ixrorex.emf.emodel/../");
			URI uri2 = URI.createURI("file:/J:/rw-workspace/");
			converter.getURIMap().put(uri1, uri2 );
		}
		
		return resourceSet;
	}
	
	
	
	/**
	 * Sends log4j output to the console, with DEBUG for com.ixrorex loggers and ERROR for
	 * org.apache, then builds a factory for "library.genmodel" under a test model directory.
	 */
	public static void main(String[] args) {

		Properties prop = new Properties();
		prop.setProperty("log4j.rootLogger", "DEBUG, stdout");
        prop.setProperty("log4j.appender.stdout", "org.apache.log4j.ConsoleAppender");                   
        prop.setProperty("log4j.appender.stdout.layout", "org.apache.log4j.PatternLayout");          
        prop.setProperty("log4j.appender.stdout.layout.ConversionPattern", "%-4r [%t] %-5p %c %x - %m%n");
        prop.setProperty("log4j.logger.com.ixrorex", "DEBUG");
        prop.setProperty("log4j.logger.org.apache", "ERROR");
        
		PropertyConfigurator.configure(prop);
		
		GeneratedEPackageEvolutionFactory factory = 
			new GeneratedEPackageEvolutionFactory(
					"../com.ixrorex.emf.modelmanager.test/model", 
					new String[] {"library.genmodel" } );
		
		try {
			
			// Any EPackageEvolutionFactoryException is only printed, so main ends normally on
			// failure.
			factory.createEPackageEvolution();
			
		} catch (EPackageEvolutionFactoryException e) {
			e.printStackTrace();
		}
	}
}
