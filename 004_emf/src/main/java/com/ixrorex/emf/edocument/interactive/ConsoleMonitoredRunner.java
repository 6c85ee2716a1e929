/*
 * Executes a runnable synchronously on the calling thread, handing it an EMF printing monitor.
 */
package com.ixrorex.emf.edocument.interactive;

import com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.common.util.Diagnostic;

/**
 * An {@link IMonitoredRunner} that reports progress to standard output.
 */
public class ConsoleMonitoredRunner implements IMonitoredRunner {

	@Override
	public void run(RunnableWithResultAndMonitor<Diagnostic> runnable) throws InterruptedException, InvocationTargetException {
		// Each call builds a fresh monitor. The Diagnostic the runnable produces is not returned,
		// and any exception it throws reaches the caller directly.
		runnable.run(new BasicMonitor.Printing(System.out));
	}

}
