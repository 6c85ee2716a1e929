package com.ixrorex.emf.edocument.persist.resource.repository;

import com.ixrorex.emf.edocument.common.IEditingDomainChangeListener;

import org.eclipse.emf.edit.domain.EditingDomain;

public interface IEditingDomainFactoryListener extends IEditingDomainChangeListener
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
