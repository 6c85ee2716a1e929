package com.ixrorex.emf.emfstore.client.view;

import java.net.URL;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The plug-in of the EMFStore browser view: its icons (<code>icons/</code>) and its Eclipse plug-in.
 */
public final class EMFStoreClientViewPlugin extends EMFPlugin {

	public static final EMFStoreClientViewPlugin INSTANCE = new EMFStoreClientViewPlugin();

	private static Implementation plugin;

	public EMFStoreClientViewPlugin() {
		super(new ResourceLocator[] {});
	}

	@Override
	public ResourceLocator getPluginResourceLocator() {
		return plugin;
	}

	/**
	 * @return the image descriptor of <code>icons/path</code>
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return ImageDescriptor.createFromURL((URL) INSTANCE.getImage(path));
	}

	/**
	 * The bundle activator.
	 */
	public static class Implementation extends EclipsePlugin {

		public Implementation() {
			super();
			plugin = this;
		}
	}
}
