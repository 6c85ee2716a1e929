/*
 * Collects a user id and a masked password in a two-field form. On OK it wraps them in a
 * Credential, which the caller fetches after the dialog closes.
 */
package com.ixrorex.emf.edocument.ui.cdo;

import com.ixrorex.emf.edocument.persist.logon.Credential;
import com.ixrorex.emf.edocument.persist.logon.ICredential;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for a user id and password.
 */
public class CredentialsDialog extends Dialog {

	private Text userId, password;

	private ICredential credential;

	public CredentialsDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		getShell().setText("Credentials");
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		userId = ConnectionInfoDialog.field(area, "User:", "");
		password = ConnectionInfoDialog.field(area, "Password:", "");
		// Only the on-screen display is masked; getText still returns the typed password in full.
		password.setEchoChar('*');
		return area;
	}

	@Override
	protected void okPressed() {
		// The password is handed over as a char array. Either field may be empty, since nothing
		// checks them before the Credential is built.
		credential = new Credential(userId.getText(), password.getText().toCharArray());
		super.okPressed();
	}

	/**
	 * @return the credential entered, or null when cancelled
	 */
	public ICredential getCredential() {
		return credential;
	}
}
