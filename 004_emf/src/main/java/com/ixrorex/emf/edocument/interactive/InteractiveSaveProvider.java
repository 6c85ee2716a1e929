/*
 * Declares the save step: choosing a target URI for save-as or for a given storage type, running
 * the save as a monitored runnable and receiving conflicts, errors, warnings or an exception.
 * Unlike the open and new steps, the error handler takes any Exception rather than only an
 * IOException.
 */
package com.ixrorex.emf.edocument.interactive;

import com.ixrorex.emf.edocument.common.IConflict;
import com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

public interface InteractiveSaveProvider extends InteractiveProvider {

	public void runSave(RunnableWithResultAndMonitor<Diagnostic> runnable) throws InvocationTargetException, InterruptedException;

	public void handleConflict(IConflict<?> conflict);

	public void handleSaveErrorsAndWarnings(List<Resource.Diagnostic> errors, List<Resource.Diagnostic> warnings, Exception e);

	public URI gatherSaveAsURI(URI currentURI);
	/**
	 * Unlike gatherSaveAsURI, this receives a storage type, so the chosen URI can be checked
	 * against a storage other than the provider's own.
	 */
	public URI gatherSaveOnURI(IPersistenceServiceConfiguration.StorageServiceType storageType, URI currentURI);

}
