package com.ixrorex.emf.emfstore.projectdirectory.provider;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * The edit plug-in of the project directory model: its icons (<code>icons/</code>) and its Eclipse plug-in.
 */
public final class ProjectDirectoryEditPlugin extends EMFPlugin {

	public static final ProjectDirectoryEditPlugin INSTANCE = new ProjectDirectoryEditPlugin();

	private static Implementation plugin;

	public ProjectDirectoryEditPlugin() {
		super(new ResourceLocator[] {});
	}

	@Override
	public ResourceLocator getPluginResourceLocator() {
		return plugin;
	}

	/**
	 * @return the running Eclipse plug-in (the bundle activator), null outside OSGi
	 */
	public static Implementation getPlugin() {
		return plugin;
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
