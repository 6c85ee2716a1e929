/*
 * Turns load and save failures into Eclipse status objects and passes them to subclass hooks for
 * reporting. Both handlers first report the raw exception, then build one child status per
 * diagnostic, taken either from a ResourceLoadException found as the exception's cause or, failing
 * that, from the given error and warning lists. The children are wrapped into one status with the
 * exception's message and handed to logStatus. The plain log methods write straight to the
 * plug-in's log, tagged with sourceName.
 */
package com.ixrorex.emf.edocument.logging;

import com.ixrorex.emf.edocument.common.ErrorsAndWarningsHandler;
import com.ixrorex.emf.edocument.plugin.Activator;
import com.ixrorex.emf.upgrade.ResourceLoadException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.ui.internal.misc.StatusUtil;

public abstract class AbstractErrorsAndWarningsHandler implements ErrorsAndWarningsHandler {

	/**
	 * Plug-in identifier placed in every status this handler creates.
	 */
	String sourceName;
	
	private static Logger logger = Logger.getLogger(AbstractErrorsAndWarningsHandler.class);
	
	public AbstractErrorsAndWarningsHandler(String sourceName) {
		this.sourceName = sourceName;
	}
	
	/**
	 * ioe must not be null, since its cause and message are read; the two lists are only read when
	 * the cause is not a ResourceLoadException.
	 */
	public void handleLoadErrorsAndWarnings(List<Resource.Diagnostic> resourceErrors, List<Resource.Diagnostic> resourceWarnings, IOException ioe) {
		// The exception is reported before any status is built, so it reaches the log even if
		// building the statuses fails.
		logException(ioe);
		
		List<IStatus> errors = new ArrayList<IStatus>();
		
		// When the cause carries its own diagnostics they replace both lists, which are then
		// ignored even if non-empty.
		if (ioe.getCause() instanceof ResourceLoadException) {
			ResourceLoadException rle = (ResourceLoadException) ioe.getCause();
			Resource.Diagnostic[] errorDiagnostics = rle.getDiagnostics();
			for (int i = 0; i < errorDiagnostics.length; i++) {
				String message = new StringBuilder(String.valueOf(errorDiagnostics[i].getMessage())).append(" Line: ").append(errorDiagnostics[i].getLine()).append(", Column: ").append(errorDiagnostics[i].getColumn()).toString();
				errors.add(new Status(IStatus.ERROR, sourceName, 0, message, ioe));
			}
		}
		else {
			// Errors come before warnings in the resulting list, keeping each list's own order.
			for (Resource.Diagnostic diagnostic : resourceErrors) {
				String message = new StringBuilder(String.valueOf(diagnostic.getMessage())).append(" Line: ").append(diagnostic.getLine()).append(", Column: ").append(diagnostic.getColumn()).toString();
				errors.add(new Status(IStatus.ERROR, sourceName, 0, message, ioe));
			}
			
			for (Resource.Diagnostic diagnostic : resourceWarnings) {
				String message = new StringBuilder(String.valueOf(diagnostic.getMessage())).append(" Line: ").append(diagnostic.getLine()).append(", Column: ").append(diagnostic.getColumn()).toString();
				errors.add(new Status(IStatus.ERROR, sourceName, 0, message, ioe));
			}
		}
		
		// The collected children, the exception's message and the exception itself go to
		// StatusUtil.newStatus, and the single status it returns is what logStatus receives; with
		// no diagnostics at all the list is empty.
		IStatus status = StatusUtil.newStatus(errors, ioe.getMessage(), ioe);
		logStatus(status);
	}

	
	/**
	 * plug into platform or other means of reporting
	 * @param e
	 */
	public abstract void logException(Exception e); 
	
	
	
	/**
	 * plug into platform or other means of reporting
	 * @param status
	 */
	public abstract void logStatus(IStatus status); 

	/**
	 * Same steps as the load path, for any Exception; e must not be null because its cause and
	 * message are read.
	 */
	public void handleSaveErrorsAndWarnings(List<Resource.Diagnostic> resourceErrors, List<Resource.Diagnostic> resourceWarnings, Exception e) {
		logException(e);

		List<IStatus> errors = new ArrayList<IStatus>();
		
		
		// A ResourceLoadException cause is checked here as well, and its diagnostics take
		// precedence over the given lists.
		if (e.getCause() instanceof ResourceLoadException) {
			ResourceLoadException rle = (ResourceLoadException) e.getCause();
			Resource.Diagnostic[] errorDiagnostics = rle.getDiagnostics();
			for (int i = 0; i < errorDiagnostics.length; i++) {
				String message = new StringBuilder(String.valueOf(errorDiagnostics[i].getMessage())).append(" Line: ").append(errorDiagnostics[i].getLine()).append(", Column: ").append(errorDiagnostics[i].getColumn()).toString();
				errors.add(new Status(IStatus.ERROR, sourceName, 0, message, e));
			}
		}
		else {
			for (Resource.Diagnostic diagnostic : resourceErrors) {
				String message = new StringBuilder(String.valueOf(diagnostic.getMessage())).append(" Line: ").append(diagnostic.getLine()).append(", Column: ").append(diagnostic.getColumn()).toString();
				errors.add(new Status(IStatus.ERROR, sourceName, 0, message, e));
			}
			
			for (Resource.Diagnostic diagnostic : resourceWarnings) {
				String message = new StringBuilder(String.valueOf(diagnostic.getMessage())).append(" Line: ").append(diagnostic.getLine()).append(", Column: ").append(diagnostic.getColumn()).toString();
				errors.add(new Status(IStatus.ERROR, sourceName, 0, message, e));
			}
		}
		
		IStatus status = StatusUtil.newStatus(errors, e.getMessage(), e);
		logStatus(status);
		
	}
	
	

	/**
	 * These log methods need the plug-in's Activator default instance to exist; the severity
	 * constant is also used as the status code.
	 */
	public void logInfo(String message) {
		Activator.getDefault().getLog().log(new Status(IStatus.INFO, sourceName, IStatus.INFO, message, null));
	}
	

	public void logError(String message) {
		Activator.getDefault().getLog().log(new Status(IStatus.ERROR, sourceName, IStatus.ERROR, message, null));
	}
	
	public void logError(String message, Throwable exception) {
		Activator.getDefault().getLog().log(new Status(IStatus.ERROR, sourceName, IStatus.ERROR, message, exception));
	}
	
	
	public void logWarning(String message) {
		Activator.getDefault().getLog().log(new Status(IStatus.WARNING, sourceName, IStatus.WARNING, message, null));
	}
}
