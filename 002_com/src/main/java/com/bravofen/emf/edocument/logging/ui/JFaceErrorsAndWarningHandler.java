/*
 * Shows load and save problem statuses to the user in a JFace error dialog over the active
 * workbench shell.
 */
package com.bravofen.emf.edocument.logging.ui;

import com.ixrorex.emf.edocument.logging.AbstractErrorsAndWarningsHandler;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class JFaceErrorsAndWarningHandler extends AbstractErrorsAndWarningsHandler {

	public JFaceErrorsAndWarningHandler(String sourceName) {
		super(sourceName);
	}

	@Override
	public void logStatus(IStatus result) {
		
		Shell shell = PlatformUI.getWorkbench().getDisplay().getActiveShell();
		
		// With the ERROR mask, statuses of other severities are not shown; a null message makes
		// the dialog use the status's own message.
		ErrorDialog ed = new ErrorDialog(shell, "Load or Save Problem", null, result, IStatus.ERROR);
		ed.open();

	}

	@Override
	public void logException(Exception e) {
	}

}
