/*
 * Abstract base for actions that operate on one local project, which is held for subclasses.
 */
package com.ixrorex.emf.emfstore.client.actions;

import org.eclipse.emf.emfstore.client.ESLocalProject;

public abstract class ProjectAction extends EMFStoreAction {

	protected ESLocalProject project;
	
	public ProjectAction(ESLocalProject project, String imagePath) {
		super(imagePath);
		
		this.project = project;
	}
	
}
