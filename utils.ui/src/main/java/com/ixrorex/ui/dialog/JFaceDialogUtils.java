package com.ixrorex.ui.dialog;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;

/**
 * JFace dialog helpers.
 */
public class JFaceDialogUtils
{
	/**
	 * Shows an error dialog whose details are the stack trace of the exception, one line per entry.
	 * Must be called on the UI thread.
	 */
	public static void errorDialogWithStackTrace(String title, String message, String pluginId, Throwable exception)
	{
		StringWriter trace = new StringWriter();
		exception.printStackTrace(new PrintWriter(trace));
		MultiStatus status = new MultiStatus(pluginId, IStatus.ERROR, exception.toString(), exception);
		for (String line : trace.toString().split("\\R"))
		{
			status.add(new Status(IStatus.ERROR, pluginId, line.trim()));
		}
		ErrorDialog.openError(Display.getCurrent().getActiveShell(), title, message, status);
	}
}
