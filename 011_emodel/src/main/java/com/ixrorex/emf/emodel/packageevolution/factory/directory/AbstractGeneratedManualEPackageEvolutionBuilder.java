/*
 * Builds the generated-package side of an evolution from a fixed list of version identifiers. For
 * each version it derives the PackageImpl and ResourceFactoryImpl class names and the namespace
 * URI from a base package, prefix and scheme/host supplied by subclasses.
 * buildGeneratedEPackageDescriptors walks the list in order and calls
 * createGeneratedEPackageDescriptor per version, which combines the class-name helpers with
 * formatNsURI; no dynamic descriptors are produced. The most-recent-version helpers scan the same
 * list using VersionIdentifier.isGreaterThan.
 */
package com.ixrorex.emf.emodel.packageevolution.factory.directory;

import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.EModelFactory;
import com.ixrorex.emf.emodel.GeneratedEPackageDescriptor;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.packageevolution.factory.BatchEPackageEvolutionBuilder;
import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;

/**
 * EPackageEvolutionBuilder which is constructed with version identifiers and then
 * derives the generated class names for each version
 *
 */
public abstract class AbstractGeneratedManualEPackageEvolutionBuilder extends BatchEPackageEvolutionBuilder {

    private static Logger logger = Logger.getLogger(AbstractGeneratedManualEPackageEvolutionBuilder.class);
    
    /**
     * Held as passed to the constructor, not copied, so later changes to the caller's list show up
     * in every build; its order sets the order of the generated descriptors.
     */
    protected List<VersionIdentifier> versionIds;
    
    /**
     * @param versionIds
     */
    public AbstractGeneratedManualEPackageEvolutionBuilder(List<VersionIdentifier> versionIds) {
        this.versionIds = versionIds;
    }

    /* (non-Javadoc)
     * @see com.ixrorex.emf.emodel.packageevolution.factory.BatchEPackageEvolutionBuilder#buildGeneratedEPackageDescriptors()
     */
    @Override
    public List<GeneratedEPackageDescriptor> buildGeneratedEPackageDescriptors() throws EPackageEvolutionFactoryException {
        List<GeneratedEPackageDescriptor> descriptors = new ArrayList<GeneratedEPackageDescriptor>();
        // Each descriptor is logged at debug level with its version and derived PackageImpl class
        // name after being added; an exception for one version aborts the whole list.
        for (VersionIdentifier versionId : versionIds) {
            GeneratedEPackageDescriptor descriptor = this.createGeneratedEPackageDescriptor(versionId);
            descriptors.add(descriptor);
            logger.debug(new StringBuilder("Registered version ").append(versionId).append(" with generated base EPackageImpl '").append(descriptor.getPackageImplClassName()).append("'").toString());
        } 
        return descriptors;
    }

    /* (non-Javadoc)
     * @see com.ixrorex.emf.emodel.packageevolution.factory.BatchEPackageEvolutionBuilder#buildDynamicEPackageDescriptors()
     */
    @Override
    public List<DynamicEPackageDescriptor> buildDynamicEPackageDescriptors() throws EPackageEvolutionFactoryException {
        // Returns an empty immutable list, so buildEPackageEvolution adds no dynamic descriptors.
        return Collections.emptyList();
    }

    /**
     * @param versionId
     * @return
     * @throws EPackageEvolutionFactoryException
     */
    public GeneratedEPackageDescriptor createGeneratedEPackageDescriptor(VersionIdentifier versionId) throws EPackageEvolutionFactoryException {
        GeneratedEPackageDescriptor descriptor = EModelFactory.eINSTANCE.createGeneratedEPackageDescriptor();
        descriptor.setVersionId(versionId);
        descriptor.setPackageImplClassName(getPackageImplClassName(versionId));
        descriptor.setResourceFactoryImplClassName(getResourceFactoryImplClassName(versionId));
        // The namespace URI comes from the shared formatter, using the subclass scheme/host, the
        // version and getPackageId; a formatter failure surfaces as
        // EPackageEvolutionFactoryException.
        descriptor.setNsURI(formatNsURI(versionId).toString());
        URI nsURI = formatNsURI(versionId);
        EPackage ePackage = EPackage.Registry.INSTANCE.getEPackage(nsURI.toString());
        if (ePackage != null) {
            ePackage.getClass().getName().equals(descriptor.getPackageImplClassName());
        }
        return descriptor;
    }

    /**
     * @param versionId
     * @return
     */
    public abstract String getGenModelPackagePrefix(VersionIdentifier versionId);

    /**
     * @param versionId
     * @return
     */
    public abstract String getGenModelBasePackage(VersionIdentifier versionId);

    /**
     * @param versionId
     * @return
     */
    public abstract String getNamespaceSchemeAndHostName(VersionIdentifier versionId);

    /**
     * @param versionId
     * @return
     * @throws EPackageEvolutionFactoryException
     */
    protected URI formatNsURI(VersionIdentifier versionId) throws EPackageEvolutionFactoryException {
        try {
            // Only VersionedEPackageException is wrapped, and it is kept as the cause for the
            // caller.
            URI formattedURI = nsURIformatter.formatURI(getNamespaceSchemeAndHostName(versionId), versionId, getPackageId());
            return formattedURI;
        } catch (VersionedEPackageException e) {
            throw new EPackageEvolutionFactoryException(e);
        }
    }

    /**
     * @param versionId
     * @return
     */
    public String getPackageImplClassName(VersionIdentifier versionId) {
        // For example, base package "a.b" and prefix "Foo" give "a.b.impl.FooPackageImpl".
        return getGenModelBasePackage(versionId) + ".impl." + getGenModelPackagePrefix(versionId) + "PackageImpl";
    }

    /**
     * Retrieve the fully-qualified class name for the ResourceFactory implementation
     * @param versionId
     * @return
     */
    public String getResourceFactoryImplClassName(VersionIdentifier versionId) {
        // With the same inputs this gives "a.b.util.FooResourceFactoryImpl"; both names depend on
        // the same two abstract methods.
        return getGenModelBasePackage(versionId) + ".util." + getGenModelPackagePrefix(versionId) + "ResourceFactoryImpl";
    }

    
    
    
    
    
    /**
     * @param candidateVersionId
     * @return
     * @throws EPackageEvolutionFactoryException
     */
    protected boolean isMostRecentVersion(VersionIdentifier candidateVersionId) throws EPackageEvolutionFactoryException {
        // getMostRecentVersion already throws when the list is empty, so the else branch only
        // covers a null result; a non-null result is compared with equals against the candidate.
        boolean isMostRecentVersion = false;
        VersionIdentifier mostRecentVersionId = getMostRecentVersion();
        if (mostRecentVersionId != null) {
            isMostRecentVersion = mostRecentVersionId.equals(candidateVersionId);
            return isMostRecentVersion;
        } else {
            throw new EPackageEvolutionFactoryException("Unable to find most recent version.");
        }
    }

    protected VersionIdentifier getMostRecentVersion() throws EPackageEvolutionFactoryException {
        // Linear scan starting from the first element; an entry replaces the current best only
        // when isGreaterThan returns true, so among entries where neither is greater, the earliest
        // in the list wins. For example, [1.0, 2.0, 1.5] yields 2.0.
        if (this.versionIds.size() > 0) {
            VersionIdentifier mostRecentVersionId = this.versionIds.get(0);
            for (VersionIdentifier versionId : this.versionIds) {
                if (versionId.isGreaterThan(mostRecentVersionId)) {
                    mostRecentVersionId = versionId;
                }
            }
            return mostRecentVersionId;
        } else {
            throw new EPackageEvolutionFactoryException("No versions specified");
        }
    }

}
