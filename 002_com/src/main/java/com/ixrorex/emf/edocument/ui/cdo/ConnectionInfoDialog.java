/*
 * Builds a two-column form of three prefilled text fields. On OK it freezes their current text
 * into an IConnectionInfo, which the caller reads after the dialog has closed. The fields are read
 * only in okPressed, so no values exist unless the user confirms.
 */
package com.ixrorex.emf.edocument.ui.cdo;

import com.ixrorex.emf.edocument.persist.IConnectionInfo;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for the host, port and repository of a CDO server (defaults localhost, 2036, repo1).
 */
public class ConnectionInfoDialog extends Dialog {

	private Text host, port, repository;

	private IConnectionInfo connectionInfo;

	public ConnectionInfoDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		getShell().setText("CDO Server");
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		host = field(area, "Host:", "localhost");
		port = field(area, "Port:", "2036");
		repository = field(area, "Repository:", "repo1");
		return area;
	}

	/**
	 * Also used by CredentialsDialog. Adds a label and a 200-pixel-wide bordered text field as the
	 * next two cells of the parent's grid, so the parent needs two columns to pair them.
	 */
	static Text field(Composite parent, String label, String value) {
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, SWT.BORDER);
		text.setText(value);
		text.setLayoutData(new GridData(200, SWT.DEFAULT));
		return text;
	}

	@Override
	protected void okPressed() {
		// The texts are copied into finals because the returned info must outlive the dialog's
		// widgets.
		final String host = this.host.getText(), repository = this.repository.getText();
		// Only surrounding whitespace is trimmed. A port like "abc" throws NumberFormatException
		// here, before connectionInfo is set and before super.okPressed runs.
		final int port = Integer.parseInt(this.port.getText().trim());
		connectionInfo = new IConnectionInfo() {
			public String getHost() {
				return host;
			}

			public int getPort() {
				return port;
			}

			public String getStoreName() {
				return repository;
			}
		};
		super.okPressed();
	}

	/**
	 * @return the connection info entered, or null when cancelled
	 */
	public IConnectionInfo getConnectionInfo() {
		return connectionInfo;
	}
}
