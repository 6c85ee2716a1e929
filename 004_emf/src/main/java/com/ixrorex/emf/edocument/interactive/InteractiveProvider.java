/*
 * Declares the settings and error handling shared by the new, open, save and close providers:
 * converting an exception to a Diagnostic, a UI-thread flag and the runner used to execute
 * monitored work.
 */
package com.ixrorex.emf.edocument.interactive;

import org.eclipse.emf.common.util.Diagnostic;

public interface InteractiveProvider {

	public Diagnostic handleException(Exception e);
	
	public boolean isRunInUIThread();
	
	public void setRunInUIThread(boolean runInUIThread);

	public IMonitoredRunner getMonitoredRunner();
	
	public void setMonitoredRunner(IMonitoredRunner monitoredRunner);

}
