package com.ixrorex.emf.edocument.persist.resource.driver;

import java.io.IOException;

import org.eclipse.emf.ecore.resource.Resource;

public interface ILoadSaveErrorListener
{
	/**
	 * @param resourceLoaded resource loaded
	 * @param ioException exception associated with loading the resource
	 */
	void notifyLoadErrorsAndWarnings(Resource resourceLoaded, IOException ioException);
	
	/**
	 * @param resourceToSave resource to save
	 * @param e exception associated with saving the resource
	 */
	void notifySaveErrorsAndWarnings(Resource resourceToSave, Exception e);
	
}
