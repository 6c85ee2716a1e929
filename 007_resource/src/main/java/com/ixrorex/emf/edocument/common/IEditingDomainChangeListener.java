package com.ixrorex.emf.edocument.common;

import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Told when the editing domain of a provider is replaced: the old domain is about to be dropped,
 * the new one has been created.
 */
public interface IEditingDomainChangeListener
{
	/**
	 * @param newEditingDomain the editing domain now in use
	 */
	void postCreateEditingDomain(EditingDomain newEditingDomain);

	/**
	 * @param currentEditingDomain the editing domain about to be dropped
	 */
	void preDisposeEditingDomain(EditingDomain currentEditingDomain);
}
