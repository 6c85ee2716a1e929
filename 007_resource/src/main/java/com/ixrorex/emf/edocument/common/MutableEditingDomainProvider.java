package com.ixrorex.emf.edocument.common;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;

/**
 * Holds the current editing domain and tells the listeners when it is replaced.
 */
public class MutableEditingDomainProvider implements IMutableEditingDomainProvider
{
	private AdapterFactoryEditingDomain editingDomain;

	private final ListenerList<IEditingDomainChangeListener> listeners = new ListenerList<IEditingDomainChangeListener>();

	@Override
	public AdapterFactoryEditingDomain getEditingDomain()
	{
		return editingDomain;
	}

	/**
	 * Replaces the editing domain; if it differs from the current one, the listeners are told
	 * that the old one is dropped and the new one is in use.
	 */
	public void setEditingDomain(AdapterFactoryEditingDomain newEditingDomain)
	{
		AdapterFactoryEditingDomain oldEditingDomain = editingDomain;
		if (oldEditingDomain == newEditingDomain)
			return;
		if (oldEditingDomain != null)
			for (IEditingDomainChangeListener listener : listeners)
				listener.preDisposeEditingDomain(oldEditingDomain);
		editingDomain = newEditingDomain;
		if (newEditingDomain != null)
			for (IEditingDomainChangeListener listener : listeners)
				listener.postCreateEditingDomain(newEditingDomain);
	}

	@Override
	public void addEditingDomainChangeListener(IEditingDomainChangeListener listener)
	{
		listeners.add(listener);
	}

	@Override
	public void removeEditingDomainChangeListener(IEditingDomainChangeListener listener)
	{
		listeners.remove(listener);
	}
}
