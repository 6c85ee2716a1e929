package com.ixrorex.app.model;

import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.packageevolution.factory.metadataextractor.MetadataExtractor;
import com.ixrorex.emf.emodel.packageevolution.factory.metadataextractor.URISegmentMetadataExtractor;
import com.ixrorex.emf.emodel.upgrade.copier.CopierMigrator;
import com.ixrorex.emf.emodel.upgrade.copier.NameMatchingVersionCopier;
import com.ixrorex.emf.emodel.upgrade.copier.VersionCopier;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Migrates a library of version 1.0.0 to version 1.1.0: features are matched by name,
 * a writer's <code>name</code> becomes its <code>fullName</code>; a book's new <code>isbn</code> stays unset.
 */
public class LibraryMigrator extends CopierMigrator
{
	@Override
	public VersionCopier createCopier(EModel nextEModel)
	{
		return new NameMatchingVersionCopier(nextEModel)
		{
			private static final long serialVersionUID = 1L;

			/**
			 * Package id and version are the last two segments of a library nsURI.
			 */
			@Override
			protected MetadataExtractor getMetadataExtractor()
			{
				return new URISegmentMetadataExtractor(1, 2, 2, "http");
			}

			@Override
			public EStructuralFeature mapToDifferentFeature(EStructuralFeature sourceFeature)
			{
				EClass sourceEClass = sourceFeature.getEContainingClass();
				return "Writer".equals(sourceEClass.getName()) && "name".equals(sourceFeature.getName())
						? getTarget(sourceEClass).getEStructuralFeature("fullName") : null;
			}

			@Override
			public void finalize(EObject original, EObject copy)
			{
			}
		};
	}
}
