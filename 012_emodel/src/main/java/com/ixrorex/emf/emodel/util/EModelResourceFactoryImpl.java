package com.ixrorex.emf.emodel.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;

/**
 * Dynamically create a EModelResourceImpl using the current <code>EModel</code> model for
 * serializing.
 */
public class EModelResourceFactoryImpl extends ResourceFactoryImpl
{
    @Override
    public Resource createResource(URI uri)
    {
        Resource result = new EModelResourceImpl(uri);
        return result;
    }
}
