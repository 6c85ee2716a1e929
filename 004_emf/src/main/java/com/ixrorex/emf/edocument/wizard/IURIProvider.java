package com.ixrorex.emf.edocument.wizard;

import org.eclipse.emf.common.util.URI;

/**
 * This interface should be implemented by classes that provide an
 * {@link org.eclipse.emf.common.util.URI} for the target location.
 * 
 */
public interface IURIProvider {

    /**
     * @return A {@link org.eclipse.emf.common.util.URI}.
     */
    URI getURI();

}
