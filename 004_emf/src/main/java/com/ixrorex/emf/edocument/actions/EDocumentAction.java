/*
 * Abstract base for document actions. run() calls the subclass's doRun(); any result other than
 * the shared OK diagnostic, and any RuntimeException or IllegalAccessError thrown, becomes an
 * error dialog. The EDocumentMethod given at construction labels the diagnostics and the dialog
 * titles.
 */
package com.ixrorex.emf.edocument.actions;

import com.ixrorex.emf.edocument.IEDocumentProvider;
import com.ixrorex.utils.exception.ExceptionUtil;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

 /* -----------------------------------------------------------------------
	 * Actions
	 * -----------------------------------------------------------------------
	 */
	public abstract class EDocumentAction<T extends EObject> extends BasicAction
	{
		/**
		 * Each constant carries a display name that is used as the diagnostic source and in dialog
		 * titles. For example, SAVE_AS gives the title "Save As Problem".
		 */
		public enum EDocumentMethod
		{
			NEW("New"),
			OPEN("Open"),
			OPEN_ON("Open On"), 
			SAVE("Save"),
			SAVE_AS("Save As"),
			SAVE_ON("Save On"),
			CLOSE("Close"),

			/* -----------------------------------------------------------------------
			 * Offline Actions
			 * -----------------------------------------------------------------------
			 */
			UPDATE("Update"),
			COMMIT("Commit"),
			SYNC("Sync"),

			RECENT_DOCUMENT("Recent Document");
			
			String name;
			EDocumentMethod(String name)
			{
				this.name = name;
			}
		}
		
		private static Logger logger = Logger.getLogger(EDocumentAction.class);
		
		protected static final Object[] EMPTY_ARRAY = new Object[]{};
		
		protected IEDocumentProvider<T> eDocumentProvider;
		protected EDocumentMethod method;

		public EDocumentAction(IEDocumentProvider<T> eDocumentProvider, EDocumentMethod method)
		{
			this.eDocumentProvider = eDocumentProvider;
			this.method = method;
		}

		@Override
		public void run()
		{
			try
			{
				Diagnostic diagnostic = doRun();
				// The check is by identity, so an equal but distinct OK diagnostic, or an INFO or
				// WARNING one, still opens the dialog.
				if(diagnostic != Diagnostic.OK_INSTANCE)
				{
					handleError(diagnostic);
				}					
			}
			catch(RuntimeException | IllegalAccessError e) // IllegalAccessError: a shared-document operation on a document that is not shared
			{
				logger.error(ExceptionUtil.getStackTrace(e), e);
				// Wraps the exception in an ERROR diagnostic whose only data element is that
				// exception, so getException() in handleError can reach it for the debug log.
				Diagnostic diagnostic = new BasicDiagnostic(Diagnostic.ERROR, method.name, 0, e.getMessage(), new Object[]{e});
				handleError(diagnostic);
			}
		}
		
		public abstract Diagnostic doRun();
		

		protected void handleError(Diagnostic diag)
		{
			handleError(diag, method.name+" Problem", diag.getMessage());
		}

		protected void handleError(Diagnostic diag, String dialogTitle, String message)
		{
			// The dialog is parented to the active workbench window and shows the diagnostic
			// converted to an IStatus.
			Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			IStatus status = BasicDiagnostic.toIStatus(diag);
			ErrorDialog errorDialog = new ErrorDialog(shell, dialogTitle, message, status, IStatus.ERROR);
			errorDialog.open();

			// Log exception
			if(diag.getException() != null)
			{
				logger.debug(ExceptionUtil.getStackTrace(diag.getException()));
			}
		}

	}
