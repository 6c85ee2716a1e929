package com.ixrorex.emf.edocument;

import org.eclipse.emf.ecore.EObject;

/**
 * Interface shall be implemented by any class that provides an instance of {@link IEDocument}.
 * 
 *
 * @param <T>
 */
public interface IEDocumentProvider<T extends EObject> {

    /**
     * Document provider shall provide access to the {@link IEDocument} that it manages/controls.
     * 
     * @return instance of the {@link IEDocument} managed by this provider.
     */
    public IEDocument<T> getEDocument();
    
}
