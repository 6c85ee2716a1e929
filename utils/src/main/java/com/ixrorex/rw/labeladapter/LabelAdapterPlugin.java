package com.ixrorex.rw.labeladapter;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * The resource locator of the label libraries: the display strings of enum and boolean values
 * (keys _UI_&lt;EEnum&gt;_&lt;literal&gt;_literal, _UI_Boolean_true_literal, ...) in the plugin.properties of this bundle.
 */
public final class LabelAdapterPlugin extends EMFPlugin
{
	public static final LabelAdapterPlugin INSTANCE = new LabelAdapterPlugin();

	private LabelAdapterPlugin()
	{
		super(new ResourceLocator[0]);
	}

	@Override
	public ResourceLocator getPluginResourceLocator()
	{
		return null;
	}
}
