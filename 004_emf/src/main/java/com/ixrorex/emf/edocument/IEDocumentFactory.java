package com.ixrorex.emf.edocument;

import org.eclipse.emf.ecore.EObject;

/**
 * Factory interface for creating EModel document implementations.
 *
 *
 * @param <T>
 */
public interface IEDocumentFactory<T extends EObject> {

    /**
     * 
     * @return implementation instance initialized as specified in the definition, etc.
     */
    public IEDocument<T> createEDocument();
    
}
