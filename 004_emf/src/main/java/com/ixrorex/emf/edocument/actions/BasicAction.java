/*
 * Base JFace action that supplies the workbench's shared images and the plugin's resource locator
 * to its subclasses.
 */
package com.ixrorex.emf.edocument.actions;

import com.ixrorex.emf.edocument.plugin.EModelEDocumentPlugin;

import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class BasicAction extends Action
{
	/**
	 * Fetched when the action is constructed, so construction requires a running workbench.
	 */
	ISharedImages sharedImages = PlatformUI.getWorkbench().getSharedImages();
	
	public ResourceLocator getResourceLocator()
	{
		return EModelEDocumentPlugin.INSTANCE;
	}

}
