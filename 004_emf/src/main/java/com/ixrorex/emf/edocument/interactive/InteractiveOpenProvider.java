/*
 * Declares the open step: gatherOpenURI picks the resource to load, runOpen executes the loading
 * as a monitored runnable yielding a Diagnostic, and handleOpenErrorsAndWarnings receives the
 * resource diagnostics and any IOException afterwards.
 */
package com.ixrorex.emf.edocument.interactive;

import com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

public interface InteractiveOpenProvider extends InteractiveProvider {

	public void runOpen(RunnableWithResultAndMonitor<Diagnostic> runnable) throws InterruptedException, InvocationTargetException;
	
	public void handleOpenErrorsAndWarnings(List<Resource.Diagnostic> errors, List<Resource.Diagnostic> warnings, IOException e);
	
	public URI gatherOpenURI();

}
