package com.ixrorex.emf.emfstore.client;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the EMFStore client bundle: its images and preferences.
 */
public class EMFStoreClientPlugin extends AbstractUIPlugin {

	/** The bundle's symbolic name */
	public static final String PLUGIN_ID = "com.ixrorex.emf.emfstore.client";

	private static EMFStoreClientPlugin plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the running plug-in, null outside OSGi
	 */
	public static EMFStoreClientPlugin getDefault() {
		return plugin;
	}

	/**
	 * @return the image descriptor of <code>icons/path</code> in this bundle, or null if there is none
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, "icons/" + path);
	}
}
