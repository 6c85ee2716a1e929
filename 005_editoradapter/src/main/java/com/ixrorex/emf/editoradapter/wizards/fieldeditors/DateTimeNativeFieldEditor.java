/*
 * Edits a Castor time or date value through a native SWT DateTime widget instead of parsed text.
 * The constructor stores the widget type and display format, which createControl combines into the
 * widget's style bits. doSetValue copies a Castor value's fields into the widget, and doGetValue
 * builds a new Castor value from the widget's current fields. Losing focus or a default selection
 * pushes the value out through fireApplyEditorValue.
 */
package com.ixrorex.emf.editoradapter.wizards.fieldeditors;

import com.ixrorex.utils.datetime.castor.Date;
import com.ixrorex.utils.datetime.castor.Time;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;

/**
 * Custom field editor for date/time Castor types.
 */
public class DateTimeNativeFieldEditor extends FieldEditor {

    private DateTime dateField;
    ModifyListener modifyListener;
    private DateTimeFormat format;
    private WidgetType widgetType;

    /**
     * Each constant holds the SWT style bit that createControl ORs into the widget style.
     */
    public enum DateTimeFormat {SHORT(SWT.SHORT), MEDIUM(SWT.MEDIUM), LONG(SWT.LONG); int value; private DateTimeFormat(int value) {
        this.value = value;
    }};
    /**
     * CALENDAR is treated the same as DATE when values are read or written, so it also yields a
     * Castor date.
     */
    public enum WidgetType {TIME(SWT.TIME), DATE(SWT.DATE), CALENDAR(SWT.CALENDAR); int value; private WidgetType(int value) {
        this.value = value;
    }} 

    // Log4j
    private static Logger logger = Logger.getLogger(DateTimeNativeFieldEditor.class);

    public DateTimeNativeFieldEditor(Composite parent, WidgetType widgetType, DateTimeFormat format) {
        // Create the date/time widget
        this.format = format;
        this.widgetType = widgetType;
        create(parent);
    }

    @Override
    protected Control createControl(Composite parent) {
        // READ_ONLY limits the widget to its own pickers, so no free text ever needs parsing.
        dateField = new DateTime(parent, widgetType.value | format.value | SWT.DROP_DOWN | SWT.BORDER | SWT.READ_ONLY);
        dateField.addSelectionListener(new SelectionAdapter() {
            public void widgetDefaultSelected(SelectionEvent e) {
                handleDefaultSelection(e);
            }
        });
        dateField.addTraverseListener(new TraverseListener() {
            public void keyTraversed(TraverseEvent e) {
                if (e.detail == SWT.TRAVERSE_ESCAPE || e.detail == SWT.TRAVERSE_RETURN) {
                    // Clearing doit cancels Escape and Return traversal, so those keys do not move
                    // focus out of the widget.
                    e.doit = false;
                }
            }
        });
        dateField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // The value is applied on focus loss only while the editor is activated.
                if (DateTimeNativeFieldEditor.this.isActivated()) {
                    DateTimeNativeFieldEditor.this.fireApplyEditorValue();
                }
            }
        });

        dateField.setFont(parent.getFont());

        return dateField;
    }

    /**
     * Handles a default selection event from the widget by applying the editor
     * value.
     */
    protected void handleDefaultSelection(SelectionEvent event) {
        fireApplyEditorValue();
    }

    @Override
	public boolean isValueValid() {
        // isValid is never set to false, so this always returns true; the switch only logs an
        // unexpected widget type.
        boolean isValid = true;
        // The widget always holds a valid value; only the widget type is checked
        switch(widgetType) {
            case TIME:
                break;
            case CALENDAR:
            case DATE:
                break;
            default:
                logger.error("Invalid date/time flag: " + widgetType);
        }
        return isValid;
    }

    @Override
	protected void doSetFocus() {
        if (dateField != null) {
            dateField.setFocus();
        }
    }

    /**
     * Get the widget's value and return it.
     */
    @Override
	protected Object doGetValue() {
        Object value;
        
            switch(widgetType) {
                case TIME:
                    short hours = (short)dateField.getHours();
                    short minutes = (short)dateField.getMinutes();
                    short seconds = (short)dateField.getSeconds();
                    // Nanoseconds are fixed at 0 because the widget has no finer field than
                    // seconds. The array order is hour, minute, second, nanos.
                    short nanos = 0;
                    short[] values = new short[] {hours, minutes, seconds, nanos};
                    value = new Time(values);
                    break;
                case CALENDAR:
                case DATE:
                    // The widget stores a year as a full 4 digit year; Castor stores a century
                    // and year as two separate fields
                    short centuryOfEra = (short)(dateField.getYear() / 100);
                    // For the year 2024, centuryOfEra is 2024 / 100 = 20 and yearOfCentury is 2024
                    // - 20 * 100 = 24.
                    short yearOfCentury = (short)(dateField.getYear() - centuryOfEra * 100);
                    // SWT months run from 0 to 11 and Castor months from 1 to 12, so January (0)
                    // becomes 1.
                    short monthOfYear = (short)(dateField.getMonth() + 1);
                    short dayofMonth = (short)dateField.getDay();
                    short[] dateValues = new short[] {centuryOfEra, yearOfCentury, monthOfYear, dayofMonth};
                    value = new Date(dateValues);
                    break;
                default:
                    logger.error("Invalid widget type: " + widgetType);
                    value = new Date();
            }

        

        return value;
    }

    /**
     * Set the control's value.
     */
    @Override
	protected void doSetValue(Object value) {
        // A null value leaves the widget showing whatever it held before.
        if (value != null) {
            switch(widgetType) {
                case TIME:
                    // The cast throws ClassCastException if a TIME editor is given anything other
                    // than a Castor Time.
                    Time castorTime = (Time)value;
                    dateField.setHours(castorTime.getHour());
                    dateField.setMinutes(castorTime.getMinute());
                    dateField.setSeconds(castorTime.getSeconds());
                    break;
                case CALENDAR:
                case DATE:
                    Date castorDate = (Date)value;
                    // This reverses doGetValue: century 20 and year 24 give 2024, and month 1
                    // becomes SWT month 0.
                    dateField.setYear(castorDate.getCentury() * 100 + castorDate.getYear());
                    dateField.setMonth(castorDate.getMonth() - 1);
                    dateField.setDay(castorDate.getDay());
                    break;
                default:
                    logger.error("Invalid date/time flag: " + widgetType);
                    // The fallback shows today's date. Calendar.MONTH is already zero based like
                    // the widget, so no offset is applied here.
                    GregorianCalendar calendar = new GregorianCalendar();
                    dateField.setYear(calendar.get(Calendar.YEAR));
                    dateField.setMonth(calendar.get(Calendar.MONTH));
                    dateField.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            }
        }
    }
}
