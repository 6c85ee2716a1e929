/*
 * Base for JFace actions that load their icon from a plugin image path and keep the active
 * workbench shell for subclasses to use.
 */
package com.ixrorex.emf.emfstore.client.actions;

import com.ixrorex.emf.emfstore.client.EMFStoreClientPlugin;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Convenience EMFStore action base class
 *
 */
public class EMFStoreAction extends Action {

	private String imagePath;
	
	/**
	 * Set during construction, so the action must be created on the UI thread while a workbench
	 * window is active, or the window lookup yields null.
	 */
	protected Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	
	public EMFStoreAction(String imagePath) {
		this.imagePath = imagePath;
	}
	
	/**
	 * The descriptor is looked up through the plugin on every call from the stored path.
	 */
	public ImageDescriptor getImageDescriptor() {
		return EMFStoreClientPlugin.getImageDescriptor(imagePath);
	}
	
}
