package com.ixrorex.emf.editoradapter.tableeditor;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * A field shown as a table or tree column.
 */
public interface IField {

    /**
     * Returns the natural language description for this field, possibly <code>null</code>.
     *
     * @return Field description or <code>null</code>.
     */
    String getDescription();

    /**
     * Returns an image that provides additional information for this field, possibly <code>null</code>.
     *
     * @return {@link Image} or <code>null</code>.
     */
    Image getDescriptionImage();

    /**
     * Returns the field's column header text.
     *
     * @return Column header text.
     */
    String getColumnHeaderText();

    /**
     * Returns the field's column header image.
     *
     * @return Column header image or <code>null</code>.
     */
    Image getColumnHeaderImage();

    /**
     * Returns the field value.
     *
     * @param element row element.
     * @return Field value.
     */
    String getValue(Object element);

    /**
     * Returns the field image.
     *
     * @param element row element.
     * @return Field value image.
     */
    Image getImage(Object element);

    /**
     * Returns an editor for this field.
     *
     * @param parent Cell editor parent control.
     * @return {@link CellEditor}
     */
    CellEditor getCellEditor(Composite parent);

    /**
     * Compares two field values.
     *
     * @param obj1
     * @param obj2
     *
     * @return an int less than zero if obj1 sorts before obj2
     *           zero if they are equal
     *           greater than zero obj1 sorts after obj2
     *
     */
    int compare(Object obj1, Object obj2);

}
