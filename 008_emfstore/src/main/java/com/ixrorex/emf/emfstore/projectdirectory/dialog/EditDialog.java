package com.ixrorex.emf.emfstore.projectdirectory.dialog;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Default implementation of an EditDialog.
 * 
 */
public class EditDialog extends Dialog {

	private Group group;
	private Text text;
	private Label label;
	
	private String editText = ""; //$NON-NLS-1$
	private String title = ""; //$NON-NLS-1$
	private String groupTitle = ""; //$NON-NLS-1$
	private String labelText = ""; //$NON-NLS-1$
	
	/**
	 * 
	 * @param parentShell - parent shell
	 * @param text - text used to title dialog, group and label
	 * @param editText - default text
	 */
	public EditDialog(Shell parentShell, String text, String editText) {
		this(parentShell, text, text, text, editText);
	}

	/**
	 * 
	 * @param parentShell - parent shell
	 * @param title - dialog title text
	 * @param groupTitle - group title text
	 * @param labelText - text used on the label
	 * @param editText - default text
	 */
	public EditDialog(Shell parentShell, String title, String groupTitle, String labelText, String editText) {
		super(parentShell);
		
		this.title = title;
		this.groupTitle = groupTitle;
		this.labelText = labelText;	
		this.editText = editText;
	}
	
	/**
	 * Return the entered text.
	 * @return - entered text
	 */
	public String getText() {
		return editText;
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		
		group = new Group(parent, SWT.NONE); 
		group.setLayout(new GridLayout(2, false));
		group.setText(groupTitle);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		group.setLayoutData(gridData);
		
		label = new Label(group, SWT.NONE); 
		label.setText(labelText);
				
		text = new Text(group, SWT.BORDER); 
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(gridData);
		text.setText(editText);
		
		return group;
	}
	
	@Override
	public void create() {
		super.create();
		getShell().setText(title);
	}
	
	@Override
	protected void okPressed() {
		editText = text.getText();
		super.okPressed();				
	}
}
