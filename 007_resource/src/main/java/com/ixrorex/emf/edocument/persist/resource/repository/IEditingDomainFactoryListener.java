package com.ixrorex.emf.edocument.persist.resource.repository;

import org.eclipse.emf.edit.domain.EditingDomain;

public interface IEditingDomainFactoryListener
{

    /**
     * The notification when the EditingDomainFactory creates a new EditingDomain
     * @param newEditingDomain
     */
    void postCreateEditingDomain(EditingDomain newEditingDomain);

    /**
     * The notification that the factory is about to dispose EditingDomain
     * @param currentEditingDomain
     */
    void preDisposeEditingDomain(EditingDomain currentEditingDomain);
}
