/*
 * Builds documents for one namespace URI: createEDocument() fetches that URI's model evolution
 * from the global registry and hands it to the subclass's createEDocument hook.
 */
package com.ixrorex.emf.edocument;

import com.ixrorex.emf.emodel.EModelEvolution;

import org.eclipse.emf.ecore.EObject;

public abstract class AbstractEDocumentFactory<T extends EObject> implements IEDocumentFactory<T> {
    protected String nsURI;

    public AbstractEDocumentFactory(String nsURI) {
        this.nsURI = nsURI;
    }

    public IEDocument<T> createEDocument() {
        EModelEvolution evolution = getEvolution();
        return createEDocument(evolution);
    }

    public EModelEvolution getEvolution() {
        // Looked up on every call rather than cached, so a later registration is still picked up.
        EModelEvolution evolution = EModelEvolution.Registry.INSTANCE.getEModelEvolution(nsURI);
        return evolution;
    }

    protected abstract IEDocument<T> createEDocument(EModelEvolution evolution);
}
