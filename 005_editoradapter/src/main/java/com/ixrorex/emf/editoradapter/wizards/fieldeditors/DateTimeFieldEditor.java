package com.ixrorex.emf.editoradapter.wizards.fieldeditors;

import com.ixrorex.utils.datetime.castor.Date;
import com.ixrorex.utils.datetime.castor.Time;
import com.ixrorex.utils.exception.ExceptionUtil;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Assert;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Custom field editor for date/time Castor types.
 */
public class DateTimeFieldEditor extends FieldEditor {

    private DateField dateField;
    ModifyListener modifyListener;
    private Text text;
    private DateFormat format;

    /**
     * Expected to be TIME or DATE; any other value is logged, and reading it falls back to a
     * Castor Date.
     */
    private int dateTimeFlag;

    public static final int TIME = 0;
    public static final int DATE = 1;

    // Log4j
    private static Logger logger = Logger.getLogger(DateTimeFieldEditor.class);

    /**
     * format and dateTimeFlag must be set before create(parent), because createControl builds the
     * DateField from format.
     */
    public DateTimeFieldEditor(Composite parent, DateFormat format, int dateTimeFlag) {
        // Create the text editor
        this.format = format;
        this.dateTimeFlag = dateTimeFlag;
        create(parent);
    }

    @Override
    protected Control createControl(Composite parent) {
        dateField = new DateField(format);
        text = dateField.create(parent);
        text.addSelectionListener(new SelectionAdapter() {
            public void widgetDefaultSelected(SelectionEvent e) {
                handleDefaultSelection(e);
            }
        });
        text.addTraverseListener(new TraverseListener() {
            public void keyTraversed(TraverseEvent e) {
                // Cancelling the traversal keeps Escape and Return inside the text control instead
                // of moving focus or triggering the dialog's default or cancel button.
                if (e.detail == SWT.TRAVERSE_ESCAPE || e.detail == SWT.TRAVERSE_RETURN) {
                    e.doit = false;
                }
            }
        });
        text.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // Focus loss applies the value only while the editor is activated.
                if (DateTimeFieldEditor.this.isActivated()) {
                    DateTimeFieldEditor.this.fireApplyEditorValue();
                }
            }
        });

        text.setFont(parent.getFont());
        // Cleared before the modify listener is attached, so this initial change runs no
        // validation.
        this.text.setText("");
        text.addModifyListener(getModifyListener());

        return text;
    }

    private ModifyListener getModifyListener() {
        // Lazily create the listener that validates each edit
        if (modifyListener == null) {
            modifyListener = new ModifyListener() {
                public void modifyText(ModifyEvent e) {
                    editOccured(e);
                }
            };
        }
        return modifyListener;
    }

    /**
     * Listener discovered a modification.
     * Check the new value and call <code>valueChanged</code>.
     */
    protected void editOccured(ModifyEvent e) {
        String value = text.getText();
        if (value == null) {
            value = "";
        }
        Object typedValue = value;
        boolean oldValidState = isValueValid();
        // value is never null here because null was replaced by "", so the assertion below cannot
        // fire.
        boolean newValidState = isCorrect(typedValue);
        if (typedValue == null && newValidState) {
            Assert.isTrue(false, "Validator isn't limiting the cell editor's type range");
        }
        if (!newValidState) {
            /* try to insert the current value into the error message */
            setErrorMessage(MessageFormat.format(getErrorMessage(), value));

        }
        valueChanged(oldValidState, newValidState);
    }

    /**
     * Handles a default selection event from the text control by applying the editor
     * value.
     */
    protected void handleDefaultSelection(SelectionEvent event) {
        fireApplyEditorValue();
    }

    @Override
	public boolean isValueValid() {
        boolean isValid = true;
        // See if the text can be parsed as a Castor time or date
        try {
            switch(dateTimeFlag) {
                case TIME:
                    // The text is parsed with the display format and reformatted to the ISO
                    // pattern the Castor constructor accepts. The object is discarded; a
                    // ParseException from the display format or an IllegalArgumentException from
                    // Castor marks the text invalid.
                    Time castorTime = new Time(new SimpleDateFormat("HH:mm:ss").format(format.parse(text.getText())));
                    break;
                case DATE:
                    Date castorDate = new Date(new SimpleDateFormat("yyyy-MM-dd").format(format.parse(text.getText())));
                    break;
                default:
                    logger.error("Invalid date/time flag: " + dateTimeFlag);
            }
        } catch (ParseException e) {
            // Can't be parsed
            isValid = false;
        } catch (IllegalArgumentException ex) {
            // Can't be parsed
            isValid = false;
        }
        return isValid;
    }

    @Override
	protected void doSetFocus() {
        if (text != null) {
            text.setFocus();
        }
    }

    /**
     * Get the text control's value and return it.
     */
    @Override
	protected Object doGetValue() {
        Object value;
        try {
            switch(dateTimeFlag) {
                case TIME:
                    // Parse with the display format and convert to a Castor time
                    java.util.Date jDate = format.parse(this.text.getText());
                    SimpleDateFormat newFormat = new SimpleDateFormat("HH:mm:ss");
                    String newTimeString = newFormat.format(jDate);
                    value = new Time(newTimeString);
                    break;
                case DATE:
                    // Parse with the display format and convert to a Castor date
                    jDate = this.format.parse(this.text.getText());
                    newFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String newDateString = newFormat.format(jDate);
                    value = new Date(newDateString);
                    break;
                default:
                    logger.error("Invalid date/time flag: " + dateTimeFlag);
                    value = new Date();
            }

        } catch (ParseException e) {
            // An unparsable text never yields null; callers get a default-constructed Castor
            // object of the matching type.
            logger.error("Couldn't parse bad date/time string: " + this.text.getText() + "\n" + ExceptionUtil.getStackTrace(e), e);
            switch(dateTimeFlag) {
                case TIME:
                    value = new Time();
                    break;
                case DATE:
                    value = new Date();
                    break;
                default:
                    logger.error("Invalid date/time flag: " + dateTimeFlag);
                    value = new Date();
            }
        }

        return value;
    }

    /**
     * Set the control's value.
     */
    @Override
	protected void doSetValue(Object value) {
        if (value != null) {
            // Attempt to coerce the object to a calendar object
            java.util.Date jDate;
            switch(dateTimeFlag) {
                case TIME:
                    // The value must be a Time when the flag is TIME and a Date when it is DATE,
                    // otherwise the cast throws ClassCastException.
                    Time castorTime = (Time)value;
                    jDate = castorTime.toDate();
                    break;
                case DATE:
                    Date castorDate = (Date)value;
                    jDate = castorDate.toDate();
                    break;
                default:
                    logger.error("Invalid date/time flag: " + dateTimeFlag);
                    jDate = new java.util.Date();
            }
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTime(jDate);
            // Remove the modify listener before setting the value since it will be
            // triggered each time that the datechanged method of the dateField 
            // element is called.
            text.removeModifyListener(getModifyListener());
            dateField.setCalendar(gregorianCalendar);            
            // Re-added before onDateChange, so the text update it causes goes through editOccured
            // and is validated.
            text.addModifyListener(getModifyListener());
            // Call the dateChanged method to update the text
            dateField.onDateChange();
        }
    }
}
