/* Replacement (stubs/) for Net4j's UIUtil: only the members this project calls. */
package org.eclipse.net4j.util.ui;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.net4j.util.security.IPasswordCredentials;
import org.eclipse.net4j.util.security.IPasswordCredentialsProvider;
import org.eclipse.net4j.util.security.PasswordCredentials;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * SWT helpers.
 */
public final class UIUtil
{
	private UIUtil()
	{
	}

	/**
	 * @return the display of the calling UI thread, else the default display
	 */
	public static Display getDisplay()
	{
		Display display = Display.getCurrent();
		return display != null ? display : Display.getDefault();
	}

	/**
	 * @return the bold variant of the control's font (kept by JFace's font registry, not to be disposed)
	 */
	public static Font getBoldFont(Control control)
	{
		String key = "net4j.bold." + control.getFont().getFontData()[0].toString();
		if (!JFaceResources.getFontRegistry().hasValueFor(key))
			JFaceResources.getFontRegistry().put(key, control.getFont().getFontData());
		return JFaceResources.getFontRegistry().getBold(key);
	}

	/**
	 * @return a provider that asks the user for a user id and password in a dialog, each time it is asked
	 */
	public static IPasswordCredentialsProvider createInteractiveCredentialsProvider()
	{
		return new IPasswordCredentialsProvider()
		{
			public boolean isInteractive()
			{
				return true;
			}

			public IPasswordCredentials getCredentials()
			{
				final IPasswordCredentials[] result = new IPasswordCredentials[1];
				getDisplay().syncExec(() -> {
					CredentialsDialog dialog = new CredentialsDialog(getDisplay().getActiveShell());
					if (dialog.open() == Dialog.OK)
						result[0] = dialog.credentials;
				});
				return result[0];
			}
		};
	}

	private static final class CredentialsDialog extends Dialog
	{
		private Text userID;

		private Text password;

		IPasswordCredentials credentials;

		CredentialsDialog(Shell parentShell)
		{
			super(parentShell);
		}

		@Override
		protected void configureShell(Shell shell)
		{
			super.configureShell(shell);
			shell.setText("Credentials");
		}

		@Override
		protected Control createDialogArea(Composite parent)
		{
			Composite area = (Composite)super.createDialogArea(parent);
			area.setLayout(new GridLayout(2, false));
			new Label(area, SWT.NONE).setText("User ID:");
			userID = new Text(area, SWT.BORDER);
			userID.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			new Label(area, SWT.NONE).setText("Password:");
			password = new Text(area, SWT.BORDER | SWT.PASSWORD);
			password.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			return area;
		}

		@Override
		protected void buttonPressed(int buttonId)
		{
			if (buttonId == IDialogConstants.OK_ID)
				credentials = new PasswordCredentials(userID.getText(), password.getText().toCharArray());
			super.buttonPressed(buttonId);
		}
	}
}
