/*
 * Lets the user pick the top sort field and its direction on a private copy of the sorter, so a
 * cancel leaves the table's sorter untouched; after OK the caller reads the chosen sorter through
 * getSorter.
 */
package com.ixrorex.emf.editoradapter.tableeditor;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks which field the table is sorted by, and in which direction, on a copy of the table's sorter.
 */
public class TableSortDialog extends Dialog
{
	private final TableSorter sorter;

	private Combo field;

	private Button descending;

	public TableSortDialog(Shell parentShell, TableSorter sorter)
	{
		super(parentShell);
		// The copy constructor clones the priority and direction arrays, so changes made here
		// don't reach the sorter passed in.
		this.sorter = new TableSorter(sorter);
	}

	/**
	 * @return the sorter as chosen in the dialog
	 */
	public TableSorter getSorter()
	{
		return sorter;
	}

	@Override
	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		shell.setText("Sort");
	}

	@Override
	protected Control createDialogArea(Composite parent)
	{
		Composite area = (Composite) super.createDialogArea(parent);
		field = new Combo(area, SWT.READ_ONLY);
		// Items are added in field-index order, so a combo index equals a field index.
		for (IField each : sorter.getFields())
			field.add(each.getColumnHeaderText());
		field.select(sorter.getTopPriority());
		descending = new Button(area, SWT.CHECK);
		descending.setText("&Descending");
		descending.setSelection(sorter.getTopPriorityDirection() == TableSorter.DESCENDING);
		return area;
	}

	@Override
	protected void okPressed()
	{
		sorter.setTopPriority(field.getSelectionIndex());
		// setTopPriority resets the chosen field to ascending, so a checked box yields descending
		// whatever the field's earlier direction was.
		if (descending.getSelection())
			sorter.reverseTopPriority();
		super.okPressed();
	}
}
