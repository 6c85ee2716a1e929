/*
 * Creates EModelResourceImpl resources for a URI and preloads shared default save and load
 * options, so each resource this factory makes behaves alike.
 */
package com.ixrorex.emf.emodel.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;

/**
 * The Class EModelResourceFactoryImpl.
 */
public class EModelResourceFactoryImpl extends ResourceFactoryImpl {
    
    /** {@inheritDoc} */
    @Override
    public Resource createResource(URI uri) {
        EModelResourceImpl impl = new EModelResourceImpl(uri);
        // Options are applied before the resource is returned, so its first load or save already
        // uses them.
        setSaveAndLoadOptions(impl);
        return impl;
    }
    
    /**
     * Sets the save and load options.
     *
     * @param xmlResource
     *            the new save and load options
     */
    protected void setSaveAndLoadOptions(XMLResource xmlResource) {
        // A reference to an object in no resource is recorded, not thrown, so saving still
        // completes.
        xmlResource.getDefaultSaveOptions().put(XMLResource.OPTION_PROCESS_DANGLING_HREF,
                XMLResource.OPTION_PROCESS_DANGLING_HREF_RECORD);
        xmlResource.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.FALSE);
        xmlResource.getDefaultLoadOptions().put(XMLResource.OPTION_DEFER_IDREF_RESOLUTION, Boolean.TRUE);
        xmlResource.getDefaultSaveOptions().put(XMLResource.OPTION_CONFIGURATION_CACHE, Boolean.TRUE);
        xmlResource.getDefaultSaveOptions().put(XMLResource.OPTION_ENCODING, "UTF-8");
        xmlResource.getDefaultSaveOptions().put(XMLResource.OPTION_DEFER_IDREF_RESOLUTION, Boolean.TRUE);
        // Output is buffered in memory and compared with the stored file, which is rewritten only
        // if different.
        xmlResource.getDefaultSaveOptions().put(XMLResource.OPTION_SAVE_ONLY_IF_CHANGED,
                XMLResource.OPTION_SAVE_ONLY_IF_CHANGED_MEMORY_BUFFER);
    }
}
