package com.ixrorex.emf.editoradapter.tableeditor;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;

public interface ITableEditorCellEditorFactory {

	/**
	 * Notifies that a new editor is requested for a particular column.
	 * 
	 * The client may use different editors for each column. The editor to be used for the current
	 * column is returned.
	 * 
	 * @param table the table to be edited
	 * @param columnIndex the column to be edited, a 0-based column number
	 * @return a CellEditor for this cell
	 */ 
	public CellEditor getCellEditor( Composite table, int columnIndex );
}
