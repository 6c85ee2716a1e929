package com.ixrorex.emf.editoradapter.tableeditor;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.Window;

/**
 * Opens the sort dialog and sorts the table editor's rows as chosen there.
 */
public class TableSortAction extends Action
{
	private final TableEditor tableEditor;

	private final TableSortDialog dialog;

	public TableSortAction(TableEditor tableEditor, TableSortDialog dialog)
	{
		super("&Sort...");
		this.tableEditor = tableEditor;
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		if (dialog.open() == Window.OK)
			tableEditor.setSorter(dialog.getSorter());
	}
}
