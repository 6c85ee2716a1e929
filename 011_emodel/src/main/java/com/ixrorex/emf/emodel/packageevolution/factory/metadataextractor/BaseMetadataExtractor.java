/*
 * Base for metadata extractors that supplies the namespace URI by loading the ecore file and
 * reading nsURI from the loaded package, leaving the remaining interface methods to subclasses.
 */
package com.ixrorex.emf.emodel.packageevolution.factory.metadataextractor;

import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;

import com.ixrorex.emf.emodel.epackage.util.EPackageUtil;

import java.io.IOException;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;

public abstract class BaseMetadataExtractor implements MetadataExtractor {

	@Override
	public String getNsURI(URI ecoreFileURI) throws EPackageEvolutionFactoryException {
		try {
			EPackage ePackage = EPackageUtil.loadEcoreFile(ecoreFileURI);
			String nsURI = ePackage.getNsURI();
			return nsURI;
		} catch (IOException e) {
			// I/O failures while loading are rethrown as factory exceptions.
			throw new EPackageEvolutionFactoryException(e);
		}

	}

}
