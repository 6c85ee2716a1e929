/*
 * Builds a package evolution from dynamic Ecore files found under a model directory, without any
 * generator models. Callers give the directory and the Ecore file names, and the inherited build
 * process calls back into the scan and descriptor methods here. Each Ecore file becomes one
 * dynamic descriptor, whose version, NS URI and package ID come from the metadata extractor. The
 * package ID is worked out lazily from all scanned files and cached in a field that the setter or
 * the getter fills. A main method shows the flow for two Ecore files and registers the results in
 * the global EPackage registry.
 */
package com.ixrorex.emf.emodel.packageevolution.factory.directory;

import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.EModelFactory;
import com.ixrorex.emf.emodel.EPackageEvolution;
import com.ixrorex.emf.emodel.GeneratedEPackageDescriptor;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;
import com.ixrorex.emf.emodel.packageevolution.factory.VersionedEPackageEvolutionBuilder;
import com.ixrorex.emf.emodel.packageevolution.factory.metadataextractor.MetadataExtractor;
import com.ixrorex.emf.emodel.packageevolution.factory.metadataextractor.URISegmentMetadataExtractor;
import com.ixrorex.emf.emodel.util.ExceptionUtil;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;

/**
 * Builds EPackage evolutions for dynamic EPackages
 *
 */
public class DynamicEPackageEvolutionBuilder extends ModelDirectoryEPackageEvolutionBuilder {

    /**
     * Shared by all instances; used both for warnings on NS URI mismatches and by the
     * demonstration in main.
     */
    private static Logger logger = Logger.getLogger(DynamicEPackageEvolutionBuilder.class);

    /**
     * Cached package ID: null until set explicitly or derived by getPackageId, and reset to null
     * when that derivation fails.
     */
    protected String packageId;
    /**
     * File names handed to the inherited scan; only files matching these names are treated as
     * Ecore models.
     */
    protected String[] ecoreFileNames;

    /**
     * @param versionedModelsRootDirectory
     * @param ecoreFileNames
     */
    public DynamicEPackageEvolutionBuilder(String versionedModelsRootDirectory, String[] ecoreFileNames) {
        // Uses the same default extractor as the URI constructor, so a plain directory string
        // behaves like its URI form.
        this(URI.createURI(versionedModelsRootDirectory), ecoreFileNames, new URISegmentMetadataExtractor(2, 3, 4, "http"));
    }

    /**
     * @param modelDirectoryURI
     * @param ecoreFileNames
     */
    public DynamicEPackageEvolutionBuilder(URI modelDirectoryURI, String[] ecoreFileNames) {
        this(modelDirectoryURI, ecoreFileNames, new URISegmentMetadataExtractor(2, 3, 4, "http"));
    }

    /**
     * @param modelDirectoryURI
     * @param ecoreFileNames
     * @param extractor
     */
    public DynamicEPackageEvolutionBuilder(URI modelDirectoryURI, String[] ecoreFileNames, MetadataExtractor extractor) {
        super(modelDirectoryURI, extractor);
        this.ecoreFileNames = ecoreFileNames;
    }

    /* (non-Javadoc)
     * @see com.ixrorex.emf.emodel.packageevolution.factory.directory.ModelDirectoryEPackageEvolutionBuilder#scanForEcoreFiles()
     */
    @Override
    public List<URI> scanForEcoreFiles() {
        // The result depends only on the names given at construction, so repeated calls repeat the
        // scan rather than reuse a result.
        return scanForFiles(ecoreFileNames);
    }

    /* (non-Javadoc)
     * @see com.ixrorex.emf.emodel.packageevolution.factory.directory.ModelDirectoryEPackageEvolutionBuilder#scanForGenModelFiles()
     */
    @Override
    public List<URI> scanForGenModelFiles() {
        // Dynamic packages have no generator models, so the inherited build gets no generated
        // descriptors to create.
        return Collections.emptyList();
    }

    /* (non-Javadoc)
     * @see com.ixrorex.emf.emodel.packageevolution.factory.directory.ModelDirectoryEPackageEvolutionBuilder#createDynamicEPackageDescriptor(org.eclipse.emf.common.util.URI)
     */
    @Override
    public List<DynamicEPackageDescriptor> createDynamicEPackageDescriptor(URI ecoreFileURI) throws EPackageEvolutionFactoryException {
        List<DynamicEPackageDescriptor> descriptors = new ArrayList<DynamicEPackageDescriptor>();
        // A single Ecore file always yields exactly one descriptor, wrapped in a list to fit the
        // inherited contract.
        DynamicEPackageDescriptor descriptor = EModelFactory.eINSTANCE.createDynamicEPackageDescriptor();
        descriptor.setEcoreFileURI(ecoreFileURI);
        descriptor.setVersionId(extractor.extractVersion(ecoreFileURI));
        // The NS URI read from the file is the one kept; the composed one below only serves as a
        // consistency check.
        String actualNsURI = extractor.getNsURI(ecoreFileURI);
        URI composedNsURI;
        try {
            // Rebuilds the expected NS URI from the scheme and host, version and package ID found
            // for the same file, so a mismatch shows the file disagrees with its place in the
            // directory.
            composedNsURI = nsURIformatter.formatURI(extractor.extractNsURISchemeAndHostName(ecoreFileURI), extractor.extractVersion(ecoreFileURI), extractor.extractPackageId(ecoreFileURI));
        } catch (VersionedEPackageException e) {
            // Wraps the formatter's exception so callers of the builder see only the factory
            // exception type.
            throw new EPackageEvolutionFactoryException(e);
        }
        // A mismatch is only logged, and building goes on with the file's own NS URI.
        if (!actualNsURI.equals(composedNsURI.toString())) {
            logger.warn(new StringBuilder("Actual NS URI must be the same composed NS URI. '").append(actualNsURI).append("' does not match '").append(composedNsURI).append("' for ecore file URI '").append(ecoreFileURI.path()).append("'").toString());
        }
        descriptor.setNsURI(actualNsURI);
        descriptors.add(descriptor);
        return descriptors;
    }

    /* (non-Javadoc)
     * @see com.ixrorex.emf.emodel.packageevolution.factory.directory.ModelDirectoryEPackageEvolutionBuilder#createGeneratedEPackageDecriptor(org.eclipse.emf.common.util.URI)
     */
    @Override
    public List<GeneratedEPackageDescriptor> createGeneratedEPackageDecriptor(URI genModelFileURI) throws EPackageEvolutionFactoryException {
        // Never called with real input here, since no generator model files are scanned.
        return Collections.emptyList();
    }

    /**
     * Setting a non-null ID skips the scan in getPackageId, so no consistency check runs.
     */
    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    /**
     * When nothing is cached, every scanned Ecore file must report the same ID. For example, IDs
     * "library" and "library" give "library", while a third file reporting "person" throws. With
     * no Ecore files found, null is returned.
     */
    @Override
    public String getPackageId() throws EPackageEvolutionFactoryException {
        if (this.packageId == null) {
            List<URI> ecoreFileURIs = scanForEcoreFiles();
            for (URI ecoreFileURI : ecoreFileURIs) {
                try {
                    String onePackageId = extractor.extractPackageId(ecoreFileURI);
                    if (this.packageId == null) {
                        this.packageId = onePackageId;
                    } else if (!this.packageId.equals(onePackageId)) {
                        throw new EPackageEvolutionFactoryException(new StringBuilder("Package ID must be the same for all packages. '").append(this.packageId).append("' does not match '").append(onePackageId).append("' in ecore file URI '").append(ecoreFileURI.path()).append("'").toString());
                    }
                } catch (EPackageEvolutionFactoryException e) {
                    // Any factory exception in the loop, including the mismatch above, clears the
                    // partial result before rethrowing, so the next call rescans instead of
                    // returning a half-checked ID.
                    logger.error(ExceptionUtil.getStackTrace(e), e);
                    this.packageId = null;
                    throw e;
                }
            }
        }
        return packageId;
    }

    /**
     * Demonstration entry point: configures log4j in code, then builds evolutions for two Ecore
     * files from one directory.
     */
    public static void main(String[] args) {
        Properties props = new Properties();
        props.setProperty("log4j.rootLogger", "DEBUG, stdout");
        props.setProperty("log4j.appender.stdout", "org.apache.log4j.ConsoleAppender");
        props.setProperty("log4j.appender.stdout.layout", "org.apache.log4j.PatternLayout");
        props.setProperty("log4j.appender.stdout.layout.ConversionPattern", "%-4r [%t] %-5p %c %x - %m%n");
        props.setProperty("log4j.logger.com.ixrorex", "DEBUG");
        props.setProperty("log4j.logger.org.apache", "ERROR");
        // The properties send DEBUG output for the project's packages to the console and keep
        // Apache library logging at ERROR.
        PropertyConfigurator.configure(props);

        EModelEvolution libraryEModelEvolution = EModelFactory.eINSTANCE.createEModelEvolution();
        EPackage.Registry registry = EPackage.Registry.INSTANCE;
        URI modelDirectoryURI = URI.createFileURI("K:/rw-workspace/com.ixrorex.emf.modelmanager/model/");
        VersionedEPackageEvolutionBuilder libraryEPackageEvolutionFactory = new DynamicEPackageEvolutionBuilder(modelDirectoryURI, new String[]{"library.ecore"});
        VersionedEPackageEvolutionBuilder personEPackageEvolutionFactory = new DynamicEPackageEvolutionBuilder(modelDirectoryURI, new String[]{"person.ecore"});
        try {
            EPackageEvolution libraryEPackageEvolution = libraryEPackageEvolutionFactory.buildEPackageEvolution();
            List<DynamicEPackageDescriptor> descriptors = libraryEPackageEvolution.getDynamicEPackageDescriptors();
            logger.debug(new StringBuilder("Found ").append(descriptors.size()).append(" model version directories.").toString());
            for (DynamicEPackageDescriptor descriptor : descriptors) {
                VersionIdentifier versionId = descriptor.getVersionId();
                String nsURI = descriptor.getNsURI();
                // Each version is registered under its own NS URI, so several versions of one
                // package can live in the registry side by side.
                registry.put(nsURI, descriptor);
                // Asks the registry to resolve the entry just stored; the returned package is not
                // used.
                registry.getEPackage(nsURI);
                logger.debug(new StringBuilder("Registered version ").append(versionId).append(" as dynamic package. nsURI = ").append(nsURI).append(", packageId = ").append(libraryEPackageEvolution.getPackageId()).toString());
            }
            // The person evolution is built and added after the library loop, but its descriptors
            // are not registered.
            libraryEModelEvolution.getPackageEvolutions().add(libraryEPackageEvolution);
            EPackageEvolution personEPackageEvolution = personEPackageEvolutionFactory.buildEPackageEvolution();
            libraryEModelEvolution.getPackageEvolutions().add(personEPackageEvolution);
        } catch (EPackageEvolutionFactoryException e) {
            // Either build failing ends the demonstration with a printed stack trace, and the
            // remaining steps are skipped.
            e.printStackTrace();
        }
    }

}
