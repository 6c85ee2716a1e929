package com.ixrorex.emf.editoradapter.wizards.fieldeditors;

import org.eclipse.jface.viewers.CellEditor;

/**
 * Base of the editors of one field's value, in a table cell or on a wizard page: JFace's {@link CellEditor}
 * (control creation, value get/set, validation and error message, apply/cancel notification).
 */
public abstract class FieldEditor extends CellEditor
{
}
