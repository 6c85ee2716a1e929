/*
 * Reports through the running plug-in's own log: statuses are logged as given, and exceptions are
 * logged as an error whose message is the full stack trace text.
 */
package com.ixrorex.emf.edocument.logging;

import com.ixrorex.emf.edocument.plugin.Activator;
import com.ixrorex.utils.exception.ExceptionUtil;

import org.eclipse.core.runtime.IStatus;

public class PlatformErrorsAndWarningHandler extends AbstractErrorsAndWarningsHandler {

	public PlatformErrorsAndWarningHandler(String sourceName) {
		super(sourceName);
	}

	@Override
	public void logStatus(IStatus status) {
		Activator.getDefault().getLog().log(status);
	}

	@Override
	public void logException(Exception e) {
		// The stack trace becomes the message and the exception is attached too, so the trace
		// appears both as text and as the status exception.
		logError(ExceptionUtil.getStackTrace(e), e);
	}



}
