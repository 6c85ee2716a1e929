package com.ixrorex.emf.edocument.plugin;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * The EMF plugin of the EDocument bundle: locates its <code>plugin.properties</code> strings. The bundle's
 * activator is {@link Activator}, so this plugin always locates its resources itself, in and out of Eclipse.
 */
public final class EModelEDocumentPlugin extends EMFPlugin
{
	/**
	 * Keep track of the singleton.
	 */
	public static final EModelEDocumentPlugin INSTANCE = new EModelEDocumentPlugin();

	public EModelEDocumentPlugin()
	{
		super(new ResourceLocator[] {});
	}

	/**
	 * No Eclipse plugin implementation: the bundle's activator is {@link Activator}.
	 */
	@Override
	public ResourceLocator getPluginResourceLocator()
	{
		return null;
	}

	/**
	 * @return the resource locator of this plugin
	 */
	public static ResourceLocator getPlugin()
	{
		return INSTANCE;
	}
}
