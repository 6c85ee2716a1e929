/*
 * Tells the base evolution builder which nsURIs, package id and bundle files make up the library
 * package's versions, then links the versions found into a chain of models, each pointing to the
 * next newer one.
 */
package com.ixrorex.app.model;

import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EPackageEvolution;
import com.ixrorex.emf.emodel.VersionedEPackageDescriptor;
import com.ixrorex.emf.emodel.evolutionbuilder.BaseEvolutionBuilder;
import com.ixrorex.emf.emodel.evolutionbuilder.ModelDirectoryEPackageEvolutionBuilderFactory;
import com.ixrorex.emf.emodel.packageevolution.factory.directory.EPackageEvolutionBuilderFactory;
import com.ixrorex.emf.emodel.packageevolution.factory.metadataextractor.MetadataExtractor;
import com.ixrorex.emf.emodel.packageevolution.factory.metadataextractor.URISegmentMetadataExtractor;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the evolution of the program's document model, the versioned <code>library</code> package
 * in this bundle's model directory (<code>model/ixrorex.com/library/&lt;x.y.z&gt;/library.ecore</code>).
 */
public class LibraryEvolutionBuilder extends BaseEvolutionBuilder
{
	public static final String PACKAGE_ID = "library";

	@Override
	public String getNSURIRegExPattern()
	{
		return "http://ixrorex\\.com/library/\\d+\\.\\d+\\.\\d+";
	}

	@Override
	protected String[] getPackageIds()
	{
		return new String[] {PACKAGE_ID};
	}

	@Override
	protected String getFileExtension(VersionedEPackageDescriptor descriptor)
	{
		return PACKAGE_ID;
	}

	/**
	 * One EModel per version of the library package, each migrating to the next version.
	 */
	@Override
	public void buildEModels()
	{
		List<DynamicEPackageDescriptor> descriptors = new ArrayList<DynamicEPackageDescriptor>();
		for (EPackageEvolution packageEvolution : eModelEvolution.getPackageEvolutions())
			descriptors.addAll(packageEvolution.getDynamicEPackageDescriptors());
		// Newest first, so each createEModel call receives the already built model of the next
		// newer version; for 1.0.0 and 1.1.0, the 1.1.0 model gets null as its next model and the
		// 1.0.0 model gets the 1.1.0 one.
		descriptors.sort((a, b) -> b.getVersionId().compareTo(a.getVersionId()));
		EModel nextEModel = null;
		for (DynamicEPackageDescriptor descriptor : descriptors)
		{
			nextEModel = createEModel(descriptor.getVersionId(), descriptor, nextEModel);
			// Inserting at the front undoes the descending sort and leaves the list oldest first,
			// for example [1.0.0, 1.1.0].
			eModelEvolution.getModels().add(0, nextEModel);
		}
	}

	@Override
	public EPackageEvolutionBuilderFactory getPackageEvolutionBuilderFactory()
	{
		return new ModelDirectoryEPackageEvolutionBuilderFactory()
		{
			@Override
			protected String getModelPluginSymbolicName()
			{
				return "com.ixrorex.app";
			}

			@Override
			protected String getPluginBaseURL()
			{
				// The location of the jar or classes folder that holds this class.
				return LibraryEvolutionBuilder.class.getProtectionDomain().getCodeSource().getLocation().toString();
			}

			@Override
			protected String[] getEcoreFileNames(String packageId)
			{
				// Each version directory holds one ecore file named after the package,
				// library.ecore, and no genmodel file.
				return new String[] {packageId + ".ecore"};
			}

			@Override
			protected String[] getGenModelFileNames(String packageId)
			{
				return new String[0];
			}

			@Override
			protected MetadataExtractor getMetadataExtractor()
			{
				return new URISegmentMetadataExtractor(2, 3, 4, "http");
			}
		};
	}
}
