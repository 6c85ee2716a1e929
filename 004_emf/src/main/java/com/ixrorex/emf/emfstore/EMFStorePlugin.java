package com.ixrorex.emf.emfstore;

import com.ixrorex.emf.edocument.plugin.Activator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The EMFStore action images, found under <code>icons/</code> of the EDocument bundle.
 */
public class EMFStorePlugin
{
	/**
	 * @return the image descriptor of <code>icons/path</code>, or null if there is none
	 */
	public static ImageDescriptor getImageDescriptor(String path)
	{
		return AbstractUIPlugin.imageDescriptorFromPlugin(Activator.PLUGIN_ID, "icons/" + path);
	}
}
