/*
 * Runs open operations by passing the open runnable to the inherited run method, so the superclass
 * decides how the work is executed and monitored. Its handler for resource errors, warnings and IO
 * failures has an empty body, so nothing is reported unless a subclass overrides it.
 */
package com.ixrorex.emf.edocument.interactive;

import com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.resource.Resource;

public abstract class BaseInteractiveOpenProvider extends AbstractInteractiveProvider implements InteractiveOpenProvider {

	/** Perform an open operation.*/

	@Override
	public void runOpen(RunnableWithResultAndMonitor<Diagnostic> runnable) throws InvocationTargetException, InterruptedException {
		// Any InvocationTargetException or InterruptedException from run propagates unchanged to
		// the caller of runOpen.
		run(runnable);
	}

	/* 
	 * @see com.ixrorex.emf.edocument.interactive.InteractiveOpenProvider#handleOpenErrorsAndWarnings(java.util.List, java.util.List, java.io.IOException)
	 */
	@Override
	public void handleOpenErrorsAndWarnings(List<Resource.Diagnostic> resourceErrors, List<Resource.Diagnostic> resourceWarnings, IOException e) {
		
	}

}
