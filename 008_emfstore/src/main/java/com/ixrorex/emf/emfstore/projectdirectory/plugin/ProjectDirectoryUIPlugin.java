package com.ixrorex.emf.emfstore.projectdirectory.plugin;

import com.ixrorex.emf.emfstore.projectdirectory.provider.ProjectDirectoryEditPlugin;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * The UI plug-in of the project directory dialogs: its icons (<code>icons/</code>), found through the edit plug-in
 * of the same bundle.
 */
public final class ProjectDirectoryUIPlugin extends EMFPlugin {

	public static final ProjectDirectoryUIPlugin INSTANCE = new ProjectDirectoryUIPlugin();

	public ProjectDirectoryUIPlugin() {
		super(new ResourceLocator[] {});
	}

	@Override
	public ResourceLocator getPluginResourceLocator() {
		return ProjectDirectoryEditPlugin.getPlugin();
	}
}
