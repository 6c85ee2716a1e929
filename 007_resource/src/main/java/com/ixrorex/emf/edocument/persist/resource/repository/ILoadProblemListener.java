package com.ixrorex.emf.edocument.persist.resource.repository;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.resource.Resource;

public interface ILoadProblemListener
{

    /**
     * The notification that a problem has been added that is specific for resource
     * @see Resource
     * @param problemResource
     * @param problemDiagnostic
     */
    public void notifyResourceLoadProblemAdded(final Resource problemResource,
                                               final Diagnostic problemDiagnostic);

    /**
     * Notification that the problem for a resource has been removed
     * @param problemResource
     */
    public void notifyResourceLoadProblemRemoved(final Resource problemResource);

}
