/*
 * Dialog-based close provider. It runs the close operation through the inherited runner and asks
 * the user before closing a document with unsaved changes. Its error dialogs, shown through the
 * inherited handleError, name the document by its display name.
 */
package com.ixrorex.emf.edocument.interactive.dialog;

import com.ixrorex.emf.edocument.IEDocument;
import com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor;
import com.ixrorex.emf.edocument.interactive.InteractiveCloseProvider;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;
import com.ixrorex.utils.string.StringUtils;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.jface.dialogs.MessageDialog;

public class DialogInteractiveCloseProvider extends DialogInteractiveBaseProvider implements InteractiveCloseProvider {

	private static Logger logger = Logger.getLogger(DialogInteractiveCloseProvider.class);

	
	public DialogInteractiveCloseProvider() {
		super();
	}

	public DialogInteractiveCloseProvider(String modelDisplayName, String[] fileNameExtensions, IPersistenceServiceConfiguration.StorageServiceType storageType) {
		super(modelDisplayName, fileNameExtensions, storageType);
	}
	/**
	 * Delegates to the inherited run method; the checked exceptions it declares pass straight to
	 * the caller.
	 */
	public void runClose(RunnableWithResultAndMonitor<Diagnostic> runnable) throws InvocationTargetException, InterruptedException {
		run(runnable);
	}

	/**
	 * Returns true without asking when the document needs no save. Otherwise it returns true only
	 * if the user presses OK in the confirmation dialog.
	 */
	public boolean confirmClose(IEDocument<?> document) {
		boolean okToClose;
		if (document.isSaveNeeded()) {
			okToClose = MessageDialog.openConfirm(UIUtils.getShell(), "Confirm close", "There are unsaved changes. Close anyways?");
		} else {
			okToClose = true;
		}
		return okToClose;
	}


	/**
	 * The title and message are fixed English text followed by the display name, capitalized for
	 * the title and uncapitalized for the message.
	 */
	@Override
	protected String getErrorTitle() {
		String errorDialogTitle = new StringBuilder("Error Closing ").append(StringUtils.capitalize(getModelDisplayName())).toString();
		return errorDialogTitle;
	}

	@Override
	protected String getErrorMessage() {
		String errorDialogMessage = new StringBuilder("Unable to close ").append(StringUtils.uncapitalize(getModelDisplayName())).toString();
		return errorDialogMessage;
	}

}
