/*
 * Turns a content handler descriptor from the model into an EMF root XML content handler, and
 * saves or loads an EModelEvolution as a single-root resource. Each save or load builds a fresh
 * resource set, so no registry state is carried between calls. That set maps the eModel namespace
 * string both to EModelPackage and, as a content type, to EModelResourceFactoryImpl, and resources
 * are created with that content type so the factory is picked by it rather than by file extension.
 */
package com.ixrorex.emf.emodel.util;

import com.ixrorex.emf.emodel.ContentHandlerDescriptor;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.EModelPackage;
import com.ixrorex.emf.emodel.FixedContentHandlerDescriptor;
import com.ixrorex.emf.emodel.PatternContentHandlerDescriptor;
import com.ixrorex.emf.emodel.ResourceType;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ContentHandler;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.RootXMLContentHandlerImpl;

/**
 * The Class EModelEvolutionUtil.
 */
public class EModelEvolutionUtil {

    /**
     * Convert content handler descriptor.
     *
     * @param contentHandlerDescriptor
     *            the content handler descriptor
     * @return the content handler
     */
    public static ContentHandler convertContentHandlerDescriptor(ContentHandlerDescriptor contentHandlerDescriptor) {
        String contentTypeID = contentHandlerDescriptor.getId();
        // A null, empty or whitespace-only id such as "  " becomes null, so only a real id reaches
        // the handler.
        contentTypeID = ((contentTypeID == null) || (contentTypeID.trim().length() == 0)) ? null : contentTypeID;

        List<String> extensionList = contentHandlerDescriptor.getHandledFileExtensions();
        String[] extensions;
        // An empty extension list is passed on as null rather than as a zero-length array.
        if (extensionList.isEmpty()) {
            extensions = null;
        } else {
            extensions = extensionList.toArray(new String[extensionList.size()]);
        }
        ResourceType resourceType = contentHandlerDescriptor.getXmlResourceType();
        String kind;
        // Only XMI sets the kind to "xmi"; XML and any other value leave it null. A null resource
        // type throws NullPointerException here.
        switch (resourceType) {
        case XML:
            kind = null;
            break;
        case XMI:
            kind = "xmi";
            break;
        default:
            kind = null;
            break;
        }

        contentTypeID = ((contentTypeID == null) || (contentTypeID.trim().length() == 0)) ? null : contentTypeID;

        RootXMLContentHandlerImpl impl = null;
        // A fixed descriptor matches a single namespace URI, a pattern descriptor matches
        // namespaces by regular expression; any other descriptor type falls through and the method
        // returns null.
        if (contentHandlerDescriptor instanceof FixedContentHandlerDescriptor) {
            FixedContentHandlerDescriptor descriptor = (FixedContentHandlerDescriptor) contentHandlerDescriptor;
            String nsURI = descriptor.getNsURI();
            impl = new RootXMLContentHandlerImpl(contentTypeID, extensions, kind, nsURI, null);
        } else if (contentHandlerDescriptor instanceof PatternContentHandlerDescriptor) {
            PatternContentHandlerDescriptor descriptor = (PatternContentHandlerDescriptor) contentHandlerDescriptor;
            Pattern namespacePattern = descriptor.getNsURIPattern();
            impl = new RootXMLContentHandlerImpl(contentTypeID, extensions, kind, namespacePattern, null);
        }
        return impl;
    }

    /**
     * Creates the resource set.
     *
     * @return the resource set
     */
    private static ResourceSet createResourceSet() {
        ResourceSet resourceSet = new ResourceSetImpl();
        // Registering the package under its namespace lets loading map the file's elements to
        // EModelPackage classes.
        resourceSet.getPackageRegistry()
                .put("http://ixrorex.com/eModel/1.0.0", EModelPackage.eINSTANCE);
        // Keyed by the same string that save and load pass as the content type to createResource,
        // which is how EModelResourceFactoryImpl gets chosen.
        resourceSet.getResourceFactoryRegistry().getContentTypeToFactoryMap().put(
                "http://ixrorex.com/eModel/1.0.0", new EModelResourceFactoryImpl());
        return resourceSet;
    }

    /**
     * Save e model evolution.
     *
     * @param evolution
     *            the evolution
     * @param fileNameURI
     *            the file name URI
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public static void saveEModelEvolution(EModelEvolution evolution, String fileNameURI) throws IOException {
        ResourceSet resourceSet = createResourceSet();
        Resource resource = resourceSet.createResource(URI.createURI(fileNameURI),
                "http://ixrorex.com/eModel/1.0.0");
        resource.getContents().add(evolution);
        // Saves with default options.
        resource.save(null);
    }

    /**
     * Load e model evolution.
     *
     * @param fileNameURI
     *            the file name URI
     * @return the e model evolution
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public static EModelEvolution loadEModelEvolution(String fileNameURI) throws IOException {
        ResourceSet resourceSet = createResourceSet();
        URI fileURI = URI.createURI(fileNameURI);
        Resource resource = resourceSet.createResource(fileURI, "http://ixrorex.com/eModel/1.0.0");
        resource.load(null);
        // Only the first root is returned; an empty resource throws IndexOutOfBoundsException and
        // a root of another type throws ClassCastException.
        EModelEvolution evolution = (EModelEvolution) resource.getContents().get(0);
        return evolution;
    }

}
