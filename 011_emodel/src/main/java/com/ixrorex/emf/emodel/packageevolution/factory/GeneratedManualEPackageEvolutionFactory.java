/*
 * Builds generated-package descriptors from a supplied list of versions alone, without reading any
 * .genmodel file. For each version, subclasses provide the base package, the class-name prefix and
 * the nsURI scheme and host. This class combines them into the PackageImpl and ResourceFactoryImpl
 * class names and formats the nsURI with the inherited nsURIformatter and getPackageId. Dynamic
 * descriptors are always an empty list.
 */
package com.ixrorex.emf.emodel.packageevolution.factory;

import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.EModelFactory;
import com.ixrorex.emf.emodel.GeneratedEPackageDescriptor;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.URI;

/**
 * <p>Manually create a collection of {@link GeneratedEPackageDescriptor}s to handle cases
 * where there is no way to identify an {@link com.ixrorex.emf.emodel.EPackageEvolution EPackageEvolution.} In general,
 * this class should be avoided. </p>
 * 
 */
public abstract class GeneratedManualEPackageEvolutionFactory extends BatchEPackageEvolutionFactory {

	private static Logger logger = Logger
			.getLogger(GeneratedManualEPackageEvolutionFactory.class);

	/**
	 * Descriptors are produced in this list's iteration order, one per entry, duplicates included;
	 * a null list makes createGeneratedEPackageDescriptors throw NullPointerException.
	 */
	protected List<VersionIdentifier> versionIds; 
	

	/**
	 * <p>Base constructor.</p>
	 * 
	 * @param versionIds the {@link VersionIdentifier}s that the lister should scan for.
	 * These {@link VersionIdentifier}s should map directly to the files discovered on the actual file system.
	 */
	public GeneratedManualEPackageEvolutionFactory(
			List<VersionIdentifier> versionIds) {
		super("http");
		this.versionIds = versionIds;

	}
	
	@Override
	public List<GeneratedEPackageDescriptor> createGeneratedEPackageDescriptors()
			throws EPackageEvolutionFactoryException {
		List<GeneratedEPackageDescriptor> descriptors = new ArrayList<GeneratedEPackageDescriptor>();
		
		Iterator<VersionIdentifier> iterator = this.versionIds.iterator();
		
		while (iterator.hasNext()) {
			VersionIdentifier  versionId = (VersionIdentifier )iterator.next();
			// An exception here aborts the whole batch; no partial list is returned.
			GeneratedEPackageDescriptor descriptor = createEPackageDescriptor(versionId);
			descriptors.add(descriptor);
			
			logger.debug("Registered version " + versionId + " with generated base EPackageImpl '" + 
					descriptor.getPackageImplClassName() + "'");
		}

		return descriptors;
		
	}
	

	@Override
	public List<DynamicEPackageDescriptor> createDynamicEPackageDescriptors()
			throws EPackageEvolutionFactoryException {
		return Collections.emptyList();
	}
	
	/**
	 * Unlike file-based descriptors, no genmodel URI is set here. Both class names are computed
	 * before formatNsURI, which is the only step that can throw.
	 */
	public GeneratedEPackageDescriptor createEPackageDescriptor(	VersionIdentifier versionId) throws EPackageEvolutionFactoryException 
	{
		
		GeneratedEPackageDescriptor descriptor = EModelFactory.eINSTANCE.createGeneratedEPackageDescriptor();
		descriptor.setVersionId(versionId);
		
		descriptor.setPackageImplClassName(getPackageImplClassName(versionId));
		descriptor.setResourceFactoryImplClassName(getResourceFactoryImplClassName(versionId));
		descriptor.setNsURI(formatNsURI(versionId).toString());

		return descriptor;
		
		
	}
	
	
	/**
	 * Both hooks are called for every class name, so they must give the same answer for the same
	 * version.
	 */
	public abstract String getGenModelPackagePrefix(VersionIdentifier versionIdentifier);
	public abstract String getGenModelBasePackage(VersionIdentifier versionIdentifier);
	
	public abstract String getNamespaceSchemeAndHostName(
			VersionIdentifier version);

	
	protected URI formatNsURI(VersionIdentifier version) throws EPackageEvolutionFactoryException 
	{
		
			URI formattedURI;
			try {
				// getPackageId is evaluated for each version, so an implementation that scans
				// should cache its result.
				formattedURI = nsURIformatter.formatURI(getNamespaceSchemeAndHostName(version), version, getPackageId());
			} catch (VersionedEPackageException e) {
				throw new EPackageEvolutionFactoryException(e);
			}
			return formattedURI;
		
	}

	
	/**
	 * <p>Return a {@link List} of file-based {@link URI}s for each .genmodel file identified by this Factory object.</p>
	 */
	public abstract List<URI> scanForGenModelFiles();

	
	/**
	 * With base package "org.example.lib" and prefix "Library" this yields
	 * "org.example.lib.impl.LibraryPackageImpl".
	 */
	public String getPackageImplClassName(VersionIdentifier versionIdentifier) {
		
		return getGenModelBasePackage(versionIdentifier) + ".impl." + getGenModelPackagePrefix(versionIdentifier) + "PackageImpl";
		
	}

	/**
	 * With the same base and prefix this yields "org.example.lib.util.LibraryResourceFactoryImpl".
	 */
	public String getResourceFactoryImplClassName(VersionIdentifier versionIdentifier) {
		
		return getGenModelBasePackage(versionIdentifier) + ".util." + getGenModelPackagePrefix(versionIdentifier) + "ResourceFactoryImpl";
		
	}



	

}
