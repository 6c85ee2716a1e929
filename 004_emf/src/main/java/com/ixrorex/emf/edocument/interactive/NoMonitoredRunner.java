/*
 * Runs each runnable with a BasicMonitor, so callers without a monitor of their own can still
 * execute work that expects one.
 */
package com.ixrorex.emf.edocument.interactive;

import com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.common.util.Diagnostic;

public class NoMonitoredRunner implements IMonitoredRunner{

	@Override
	public void run(RunnableWithResultAndMonitor<Diagnostic> runnable)  throws InterruptedException, InvocationTargetException {
		// A new monitor for every call, so a cancellation set during one run never carries over to
		// the next.
		BasicMonitor monitor = new BasicMonitor();
		runnable.run(monitor);
	}

}
