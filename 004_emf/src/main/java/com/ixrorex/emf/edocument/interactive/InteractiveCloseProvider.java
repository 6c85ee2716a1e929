/*
 * Declares the close step: confirmClose decides whether a given document may be closed, and
 * runClose executes the close work as a monitored runnable that produces a Diagnostic.
 */
package com.ixrorex.emf.edocument.interactive;

import com.ixrorex.emf.edocument.IEDocument;
import com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.emf.common.util.Diagnostic;

public interface InteractiveCloseProvider extends InteractiveProvider {

	public void runClose(RunnableWithResultAndMonitor<Diagnostic> runnable) throws InvocationTargetException, InterruptedException;
	
	public boolean confirmClose(IEDocument<?> eDocument);

	
}
