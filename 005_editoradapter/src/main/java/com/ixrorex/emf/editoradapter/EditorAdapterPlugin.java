package com.ixrorex.emf.editoradapter;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the editor adapter bundle: its dialog settings (table column widths and sorting) and bundle id,
 * its EMF resource locator, and the cache of icons composed with overlays.
 */
public class EditorAdapterPlugin extends AbstractUIPlugin
{
	public static final String PLUGIN_ID = "com.ixrorex.emf.editoradapter";

	/**
	 * The resource locator of this bundle (plugin.properties and icons), usable before the bundle is started.
	 */
	public static final ResourceLocator INSTANCE = new EMFPlugin(new ResourceLocator[0])
	{
		@Override
		public ResourceLocator getPluginResourceLocator()
		{
			return null;
		}
	};

	/**
	 * Icons composed of a base image and overlays, by base image and overlays; kept for the life of the program.
	 */
	public static final Map<Object, Image> OVERLAY_CACHE = new HashMap<Object, Image>();

	private static EditorAdapterPlugin plugin;

	@Override
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception
	{
		plugin = null;
		super.stop(context);
	}

	public static EditorAdapterPlugin getPlugin()
	{
		return plugin;
	}
}
