/*
 * Runs each runnable on the single Monitor given at construction, so every run shares that monitor
 * and its state. Exceptions thrown by the runnable are not caught here and reach the caller
 * unchanged.
 */
package com.ixrorex.emf.edocument.interactive;

import com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.Monitor;

public class MonitoredRunner implements IMonitoredRunner {
	private static Logger logger = Logger.getLogger(MonitoredRunner.class);
	
	/**
	 * Set once in the constructor and handed to the runnable as given, null included.
	 */
	Monitor monitor;

	public MonitoredRunner(Monitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void run(RunnableWithResultAndMonitor<Diagnostic> runnable) throws InterruptedException, InvocationTargetException {
		 runnable.run(monitor);
	}
	
	
	
}
