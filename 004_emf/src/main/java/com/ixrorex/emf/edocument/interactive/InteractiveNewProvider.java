/*
 * Declares the steps for creating a document with root type T. A provider gathers the new URI and
 * the initial root content and runs the creation as a monitored runnable. It then reports resource
 * errors, warnings or an IOException. A suggested name can be stored and read back.
 */
package com.ixrorex.emf.edocument.interactive;

import com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

public interface InteractiveNewProvider<T extends EObject> extends InteractiveProvider {
	
	public void runNew(RunnableWithResultAndMonitor<Diagnostic> runnable) throws InvocationTargetException, InterruptedException;
	
	/**
	 * The exception argument is separate from the two diagnostic lists, so the lists and the
	 * IOException are passed together in one call.
	 */
	public void handleNewErrorsAndWarnings(List<Resource.Diagnostic> errors, List<Resource.Diagnostic> warnings, IOException e);
	
	public T gatherInitialRootContent();
	
	public URI gatherNewURI();
	
	public String getSuggestedName();
	
	public void setSuggestedName(String suggestedName);

}
