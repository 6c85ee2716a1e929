/*
 * Declares how a runnable that takes a progress monitor and yields a Diagnostic is executed; each
 * implementation chooses which Monitor the runnable receives.
 */
package com.ixrorex.emf.edocument.interactive;

import com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.emf.common.util.Diagnostic;

public interface IMonitoredRunner {
	public void run(RunnableWithResultAndMonitor<Diagnostic> runnable) throws InterruptedException, InvocationTargetException ;
}
