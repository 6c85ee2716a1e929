package com.ixrorex.emf.emodel.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

/**
 * The Class EModelResourceImpl.
 */
public class EModelResourceImpl extends XMIResourceImpl {

    /**
     * Instantiates a new e model resource impl.
     *
     * @param uri
     *            the uri
     */
    public EModelResourceImpl(URI uri) {
        super(uri);
    }
}
