package com.ixrorex.emf.emodel.epackage.util;

import java.io.IOException;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/**
 * Loads dynamic EPackages from .ecore files.
 */
public class EPackageUtil {

    /**
     * @return the root package of the .ecore file, loaded in a resource set of its own
     */
    public static EPackage loadEcoreFile(URI ecoreFileURI) throws IOException {
        return (EPackage) ModelUtils.load(ecoreFileURI, new ResourceSetImpl());
    }
}
