package com.ixrorex.emf.emodel.upgrade;

import org.eclipse.emf.common.notify.AdapterFactory;

/**
 * Provides access to an adapter factory
 */
public interface AdapterFactoryProvider
{
	/**
	 * Gets the AdapterFactory
	 * 
	 * @return emf adapter factory
	 */
	public AdapterFactory getAdapterFactory();
}
