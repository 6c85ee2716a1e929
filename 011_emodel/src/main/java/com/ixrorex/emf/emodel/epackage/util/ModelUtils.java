package com.ixrorex.emf.emodel.epackage.util;

import java.io.File;
import java.io.IOException;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

/**
 * Loads the root object of a model file.
 */
public class ModelUtils {

    public static EObject load(File file, ResourceSet resourceSet) throws IOException {
        return load(URI.createFileURI(file.getAbsolutePath()), resourceSet);
    }

    /**
     * Loads the file into a new resource of the resource set (as XMI when no factory is registered
     * for it) and returns its first root object.
     */
    public static EObject load(URI uri, ResourceSet resourceSet) throws IOException {
        if (resourceSet.getResourceFactoryRegistry().getFactory(uri) == null) {
            resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(uri.fileExtension(), new XMIResourceFactoryImpl());
        }
        Resource resource = resourceSet.createResource(uri);
        resource.load(null);
        if (resource.getContents().isEmpty()) {
            throw new IOException("No model in '" + uri + "'");
        }
        return resource.getContents().get(0);
    }
}
