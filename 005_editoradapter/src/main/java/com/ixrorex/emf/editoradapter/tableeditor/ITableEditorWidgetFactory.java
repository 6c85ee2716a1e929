package com.ixrorex.emf.editoradapter.tableeditor;

import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.widgets.Widget;

public interface ITableEditorWidgetFactory {

	/**
	 * Notifies that a new editor widget is requested for a particular column.
	 * 
	 * The client may use different editors for each column. The editor to be used for the current
	 * column is returned.
	 * 
	 * @param table the table to be edited
	 * @param columnIndex the column to be edited, a 0-based column number
	 * @return an editor widget for this cell
	 */ 
	public Widget getEditorWidget( TableCursor table, int columnIndex );
}
