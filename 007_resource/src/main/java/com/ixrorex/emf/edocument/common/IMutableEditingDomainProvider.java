package com.ixrorex.emf.edocument.common;

import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;

/**
 * Provides an editing domain that can be replaced (e.g. when a document changes its storage);
 * {@link IEditingDomainChangeListener}s are told of each replacement.
 */
public interface IMutableEditingDomainProvider extends IEditingDomainProvider
{
	@Override
	AdapterFactoryEditingDomain getEditingDomain();

	void addEditingDomainChangeListener(IEditingDomainChangeListener listener);

	void removeEditingDomainChangeListener(IEditingDomainChangeListener listener);
}
