package com.ixrorex.emf.edocument;

import org.eclipse.emf.ecore.EObject;

/**
 * Instances of this class provide EObject instance that establishes content for the given EModel
 * 
 *
 * @param <T>
 */
public interface IEDocumentContentProvider<T extends EObject> {

    /**
     * Clients shall implement this method to return new instance of EObject to be used as content during creation of new EModel.
     * Normally, they shall create new EObject of the same class as the type parameter.
     * 
     * @return EObject that will be used as a root of the hierachy in the new EModel.
     */
    public T getContent();    
    
}
