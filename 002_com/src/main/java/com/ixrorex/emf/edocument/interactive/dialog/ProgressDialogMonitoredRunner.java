/*
 * Runs a job under a modal progress dialog and adapts the dialog's IProgressMonitor to the EMF
 * Monitor that the runnable expects. Afterwards it logs, at debug level, any exception recorded in
 * the runnable's Diagnostic.
 */
package com.ixrorex.emf.edocument.interactive.dialog;

import com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor;
import com.ixrorex.emf.edocument.interactive.IMonitoredRunner;
import com.ixrorex.utils.exception.ExceptionUtil;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * An implementation of the IMonitoredRunner which brings up an eclipse progress dialog. 
 *
 */
public class ProgressDialogMonitoredRunner implements IMonitoredRunner {
	
	private static Logger logger = Logger.getLogger(ProgressDialogMonitoredRunner.class);
	
	@Override
	public void run(final RunnableWithResultAndMonitor<Diagnostic> runnable) throws InterruptedException, InvocationTargetException {
		
		IRunnableWithProgress wrappedRunnable = new IRunnableWithProgress() {
			public void run(IProgressMonitor  progressMonitor) throws InvocationTargetException, InterruptedException {
				Monitor monitor = BasicMonitor.toMonitor(progressMonitor);
				runnable.run(monitor);				
			};
		};
		
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(UIUtils.getShell());
		
		//Displays immediately
        dialog.setOpenOnRun(true);
        // fork=false runs the job on the calling thread, and true enables the Cancel button. The
        // call returns only when the job has ended.
        dialog.run(false, true, wrappedRunnable);
        
        // An exception carried in the result is only logged here and never rethrown, so callers
        // must check getResult themselves.
        Diagnostic diag = runnable.getResult();
        if(diag != null && diag.getException() != null) {
        	logger.debug(ExceptionUtil.getStackTrace(diag.getException()));
        }
	}


}
