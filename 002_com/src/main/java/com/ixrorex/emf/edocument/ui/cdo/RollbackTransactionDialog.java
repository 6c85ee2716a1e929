package com.ixrorex.emf.edocument.ui.cdo;

import org.eclipse.emf.cdo.transaction.CDOTransaction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks whether a transaction whose commit failed is to be rolled back: OK (Rollback) or Cancel.
 */
public class RollbackTransactionDialog extends MessageDialog {

	public RollbackTransactionDialog(Shell parentShell, String title, String message, CDOTransaction transaction) {
		super(parentShell, title, null, message + "\n\nRoll back the changes of the transaction" + (transaction.isDirty() ? "" : " (none)") + "?",
				QUESTION, new String[] { "Rollback", IDialogConstants.CANCEL_LABEL }, OK);
	}
}
