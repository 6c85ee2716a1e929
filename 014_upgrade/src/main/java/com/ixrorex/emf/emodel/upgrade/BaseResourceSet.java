package com.ixrorex.emf.emodel.upgrade;

import com.ixrorex.emf.util.TempURIHandler;

import java.util.List;

import org.eclipse.emf.ecore.resource.URIHandler;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/**
 * Resource set used for EModel to add a temp dir URI handler and allow subclasses to easily add EPackages.
 */
public class BaseResourceSet extends ResourceSetImpl {

    public BaseResourceSet() {

    }

    /**
     * Call this after instantiating class.
     */
    public void init() {
        populateRegistries();

        //Add custom URI resolver to resource
        List<URIHandler> uriHandlers = getURIConverter().getURIHandlers();
        updateURIHandlers(uriHandlers);

    }

    protected void populateRegistries() {

    }

    /**
     * Override and do not call super if you don't want the temp URI handling.
     *
     * @param uriHandlers the URI handlers of this resource set's URI converter
     */
    protected void updateURIHandlers(List<URIHandler> uriHandlers) {
        uriHandlers.add(0, new TempURIHandler());
    }

}
