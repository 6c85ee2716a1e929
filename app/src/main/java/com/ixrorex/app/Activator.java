/*
 * Bundle activator that keeps the running instance in a static field from start to stop, so
 * getDefault returns null before start and after stop.
 */
package com.ixrorex.app;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The program's bundle: its preference store keeps the recent documents.
 */
public class Activator extends AbstractUIPlugin
{
	public static final String PLUGIN_ID = "com.ixrorex.app";

	private static Activator plugin;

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

	public static Activator getDefault()
	{
		return plugin;
	}
}
