/*
 * Shows a GregorianCalendar's moment in an SWT text box through a DateFormat and lets the user
 * edit it from the keyboard: up and down arrows change the date part under the caret, and left and
 * right arrows move the caret between parts. onDateChange formats the date, records where each
 * part sits in the text in fieldOrder, and writes the text. Key handling reads that record to map
 * the caret to a DateFormat field and then to the matching Calendar field. create must run before
 * any method that touches the text. After the calendar or format is replaced, onDateChange must be
 * called to refresh the text and the part spans.
 */
package com.ixrorex.emf.editoradapter.wizards.fieldeditors;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class DateField {
    /**
     * Null until create runs; onDateChange, addCalendar and the caret helpers all dereference it.
     */
    Text text;
    /**
     * Holds the value being edited and starts at the current time; arrow keys change it in place.
     */
    GregorianCalendar calendar = new GregorianCalendar();

    DateFormat dateFormat;
    /**
     * Parallel to gregorianFields: entry i names a DateFormat field, and gregorianFields[i] is the
     * Calendar field it edits. Each format call also fills in where that field sits in the latest
     * text.
     */
    private FieldPosition[] fieldPositions;
    private int[] gregorianFields;

    public DateField(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
        fieldPositions = new FieldPosition[] {
                new FieldPosition(DateFormat.YEAR_FIELD),
                new FieldPosition(DateFormat.MONTH_FIELD),
                new FieldPosition(DateFormat.DATE_FIELD),
                new FieldPosition(DateFormat.HOUR_OF_DAY0_FIELD),
                new FieldPosition(DateFormat.HOUR_OF_DAY1_FIELD),
                new FieldPosition(DateFormat.HOUR0_FIELD),
                new FieldPosition(DateFormat.HOUR1_FIELD),
                new FieldPosition(DateFormat.MINUTE_FIELD),
                new FieldPosition(DateFormat.SECOND_FIELD),
                new FieldPosition(DateFormat.AM_PM_FIELD)
        };
        // Both hour-of-day variants map to HOUR_OF_DAY and both 12-hour variants to HOUR, so the
        // pattern's choice of hour style does not change which calendar value is edited.
        gregorianFields = new int[] {
                Calendar.YEAR,
                Calendar.MONTH,
                Calendar.DAY_OF_MONTH,
                Calendar.HOUR_OF_DAY,
                Calendar.HOUR_OF_DAY,
                Calendar.HOUR,
                Calendar.HOUR,
                Calendar.MINUTE,
                Calendar.SECOND,
                Calendar.AM_PM
        };
    }

    /**
     * Defaults to a short US date plus short time, so the text shows month, day, year, hour,
     * minute and AM/PM.
     */
    public DateField() {
        this(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.US));
    }

    public Text create(Composite composite) {
        text = new Text(composite, SWT.BORDER | SWT.SINGLE);
        text.setEnabled(true);
        text.setToolTipText("Use arrow keys to change values");
        // Fills the text and fieldOrder before the listener can ask which part the caret is in.
        onDateChange();
        KeyListener keyListener = new KeyListener() {
            public void keyPressed(KeyEvent e) {
                int increment = 1;
                switch (e.keyCode) {
                case SWT.ARROW_DOWN:
                    increment = -1;
                    // falls through: down arrow decrements the field
                case SWT.ARROW_UP:
                    addCalendar(increment, (e.stateMask & SWT.CTRL) > 0);
                    // Cancelling the event stops the Text widget's own caret movement, so only the
                    // field-based behaviour happens.
                    e.doit = false;
                    break;
                case SWT.ARROW_LEFT:
                    // With the caret outside every part, for example on a separator, the current
                    // field is -1. No next field then matches, and the caret goes to position 0.
                    selectDateFormatField(nextDateFormatField(getDateFormatField(text.getSelection().x), -1));
                    e.doit = false;
                    break;
                case SWT.ARROW_RIGHT:
                    selectDateFormatField(nextDateFormatField(getDateFormatField(text.getSelection().x), 1));
                    e.doit = false;
                    break;
                }
            }

            public void keyReleased(KeyEvent e) {
            }
        };
        text.addKeyListener(keyListener);
        return text;
    }

    protected void addCalendar(int amount, boolean enclosing) {
        int position = text.getSelection().x;
        int dateFormatField = getDateFormatField(position);
        int gregorianField = dateFormatFieldToGregorianField(dateFormatField);
        if (Calendar.AM_PM == gregorianField) {
            // AM_PM ignores the sign of amount and flips 0 to 1 or 1 to 0, so either arrow toggles
            // AM and PM.
            calendar.set(gregorianField, 1 - calendar.get(gregorianField));
        } else if (-1 != gregorianField) {
            int value = calendar.get(gregorianField);
            // Relies on the calendar's default lenient handling to carry overflow. For example,
            // day 31 of January plus 1 sets DAY_OF_MONTH to 32, which reads back as February 1.
            calendar.set(gregorianField, value + amount);
        }
        onDateChange();
        // Puts the caret back at the start of the same part in the new text, whose span may have
        // moved, as when a day grows from one digit to two.
        selectDateFormatField(dateFormatField);
    }

    // Calendar field numbers are non-negative, so -1 is a flag for "not found"
    private int dateFormatFieldToGregorianField(int field) {
        for (int i = 0; i < fieldPositions.length; i++) {
            if (fieldPositions[i].getField() == field) {
                return gregorianFields[i];
            }
        }
        return -1;
    }

    /**
     * Moves the caret to the part's start as recorded by the last onDateChange. It does not select
     * a range, and an unknown field sends the caret to 0.
     */
    private void selectDateFormatField(int dateFormatField) {
        int beginIndex = 0;
        for (int i = 0; i < fieldPositions.length; i++) {
            if (fieldPositions[i].getField() == dateFormatField) {
                beginIndex = fieldPositions[i].getBeginIndex();
            }
        }
        text.setSelection(beginIndex);
    }

    /**
     * Returns the DateFormat field whose span holds position, or -1. Spans are half-open. In
     * "1/5/24, 3:07 PM" the month spans [0,1), so position 1, on the slash, returns -1.
     */
    protected int getDateFormatField(int position) {
        for (int i = 0; i < fieldOrder.size(); i++) {
            int[] data = (int[])fieldOrder.get(i);
            int start = data[1];
            int end = data[2];
            if (start <= position && position < end) {
                return data[3];
            }
        }
        return -1;
    }

    /**
     * Each entry is {Calendar field, begin index, end index, DateFormat field}, kept in text order
     * by begin index and rebuilt by each onDateChange.
     */
    Vector<int[]> fieldOrder = new Vector<int[]>();

    public void onDateChange() {
        fieldOrder.removeAllElements();
        Date time = calendar.getTime();
        for (int i = 0; i < fieldPositions.length; i++) {
            FieldPosition fieldPosition = fieldPositions[i];
            // Formats into a throwaway buffer only to have fieldPosition filled with this field's
            // span in the text that is written below.
            dateFormat.format(time, new StringBuffer(), fieldPosition);
            // Skips fields this pattern does not produce, which leave an empty span, so fieldOrder
            // holds only parts that appear in the text.
            if (fieldPosition.getBeginIndex() < fieldPosition.getEndIndex()) {
                addFieldOrder(gregorianFields[i], fieldPosition);
            }
        }
        text.setText(dateFormat.format(calendar.getTime()));
    }

    /**
     * Inserts in order of begin index. An entry whose begin ties with an existing one goes after
     * it. The local array here shadows the member of the same name.
     */
    private void addFieldOrder(int field, FieldPosition fieldPosition) {
        int[] data = new int[] { field, fieldPosition.getBeginIndex(),
                fieldPosition.getEndIndex(), fieldPosition.getField() };
        for (int i = 0; i < fieldOrder.size(); i++) {
            int[] fieldPositions = (int[])fieldOrder.get(i);
            if (fieldPosition.getBeginIndex() < fieldPositions[1]) {
                fieldOrder.add(i, data);
                return;
            }
        }
        fieldOrder.add(data);
    }

    /**
     * Steps circularly through fieldOrder and returns -1 when the field is not found or the list
     * is empty.
     */
    private int nextDateFormatField(int dateFormatField, int increment) {
        for (int i = 0; i < fieldOrder.size(); i++) {
            int[] data = (int[])fieldOrder.get(i);
            if (data[3] == dateFormatField) {
                // Adding the size keeps the index non-negative. With 5 parts, i=0 and increment -1
                // give (0+5-1)%5 = 4, so moving left from the first part jumps to the last.
                return ((int[])fieldOrder.get((i + fieldOrder.size() + increment) % fieldOrder.size()))[3];
            }
        }
        return -1;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * Does not reformat the text; call onDateChange afterwards so the text and spans follow the
     * new pattern.
     */
    public void setDateFormat(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    public GregorianCalendar getCalendar() {
        return calendar;
    }

    /**
     * Like setDateFormat, this leaves the text and fieldOrder stale until onDateChange runs.
     */
    public void setCalendar(GregorianCalendar calendar) {
        this.calendar = calendar;
    }

    /**
     * Demo window that builds one field for each locale and each style of date, time and date-time
     * format.
     */
    public static void main(String[] args) {
        Display display = new Display();
        Shell shell = new Shell(display);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 3;
        shell.setLayout(gridLayout);
        try {
            // 4 locales times 9 fields give 36 boxes in the 3-column grid, so each locale fills
            // three rows: date styles, then time styles, then date-time styles.
            Locale[] locales = new Locale[] { Locale.CHINA, Locale.US, Locale.KOREA, Locale.JAPAN };
            int width = 150;
            for (int i = 0; i < locales.length; i++) {
                DateField dateField = new DateField(DateFormat.getDateInstance(DateFormat.SHORT, locales[i]));
                GridData gridData=new GridData();
                gridData.widthHint=width;
                dateField.create(shell).setLayoutData(gridData);
                dateField = new DateField(DateFormat.getDateInstance(DateFormat.MEDIUM, locales[i]));
                gridData=new GridData();
                gridData.widthHint=width;
                dateField.create(shell).setLayoutData(gridData);
                dateField = new DateField(DateFormat.getDateInstance(DateFormat.LONG, locales[i]));
                gridData=new GridData();
                gridData.widthHint=width;
                dateField.create(shell).setLayoutData(gridData);
                dateField = new DateField(DateFormat.getTimeInstance(DateFormat.SHORT, locales[i]));
                gridData=new GridData();
                gridData.widthHint=width;
                dateField.create(shell).setLayoutData(gridData);
                dateField = new DateField(DateFormat.getTimeInstance(DateFormat.MEDIUM, locales[i]));
                gridData=new GridData();
                gridData.widthHint=width;
                dateField.create(shell).setLayoutData(gridData);
                dateField = new DateField(DateFormat.getTimeInstance(DateFormat.LONG, locales[i]));
                gridData=new GridData();
                gridData.widthHint=width;
                dateField.create(shell).setLayoutData(gridData);
                dateField = new DateField(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locales[i]));
                gridData=new GridData();
                gridData.widthHint=width;
                dateField.create(shell).setLayoutData(gridData);
                dateField = new DateField(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locales[i]));
                gridData=new GridData();
                gridData.widthHint=width;
                dateField.create(shell).setLayoutData(gridData);
                dateField = new DateField(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locales[i]));
                gridData=new GridData();
                gridData.widthHint=width;
                dateField.create(shell).setLayoutData(gridData);
            }
        } catch (Exception e) {
            // A failure only prints here. The fields built so far are still shown in the window.
            e.printStackTrace();
        }

        shell.pack();
        shell.open();
        // Standard SWT event loop that runs until the shell is closed, after which the display is
        // released.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
    }
}
