/*
 * Implements the EMF editing-domain provider interface with a getEditingDomain that always returns
 * null.
 */
package com.ixrorex.emf.edocument.persist.resource.repository;

import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;

public class EditingDomainProvider
    implements IEditingDomainProvider
{

    /**
     * @see org.eclipse.emf.edit.domain.IEditingDomainProvider#getEditingDomain()
     */
    public EditingDomain getEditingDomain() {
        return null;
    }
}
