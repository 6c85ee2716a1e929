package com.ixrorex.emf.emodel.registry;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;

/**
 * EMF's {@link org.eclipse.emf.ecore.plugin.RegistryReader} with a hook called once all elements
 * of the extension point are read, and descriptors that give their configuration element.
 */
public abstract class RegistryReader extends org.eclipse.emf.ecore.plugin.RegistryReader
{
	private final String qualifiedExtensionPointID;

	public RegistryReader(IExtensionRegistry pluginRegistry, String pluginID, String extensionPointID)
	{
		super(pluginRegistry, pluginID, extensionPointID);
		qualifiedExtensionPointID = pluginID + "." + extensionPointID;
	}

	@Override
	public void readRegistry()
	{
		super.readRegistry();
		finish(pluginRegistry.getConfigurationElementsFor(qualifiedExtensionPointID));
	}

	/**
	 * Called after the elements of the extension point have been read.
	 */
	protected void finish(IConfigurationElement[] elements)
	{
	}

	public static class PluginClassDescriptor extends org.eclipse.emf.ecore.plugin.RegistryReader.PluginClassDescriptor
	{
		public PluginClassDescriptor(IConfigurationElement element, String attributeName)
		{
			super(element, attributeName);
		}

		public IConfigurationElement getElement()
		{
			return element;
		}
	}
}
