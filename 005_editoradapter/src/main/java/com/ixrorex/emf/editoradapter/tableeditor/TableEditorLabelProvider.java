package com.ixrorex.emf.editoradapter.tableeditor;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider which provides column labels from a list of {@link IField}.
 * Note: The class is not thread safe!
 */
public class TableEditorLabelProvider extends LabelProvider implements
		ITableLabelProvider {

	IField[] fields;

	public TableEditorLabelProvider(IField[] fields) {
		this.fields = fields;
	}

	public Image getColumnImage(Object element, int columnIndex) {
		if (fields != null && columnIndex >= 0 && columnIndex < fields.length) {
			return fields[columnIndex].getImage(element);
		} else
			return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		if (fields != null && columnIndex >= 0 && columnIndex < fields.length) {
			return fields[columnIndex].getValue(element);
		} else
			return null;
	}
}
