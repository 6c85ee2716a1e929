/*
 * Describes a confirmation dialog: whether to show it, its heading and message, and a detailed
 * status for its body.
 */
package com.ixrorex.emf.editoradapter.ri.deletion;

import org.eclipse.core.runtime.IStatus;

public interface IDialogDescriptor {

    public abstract boolean showDialog();

    public abstract String getDialogHeading();

    public abstract String getDialogMessage();

    public abstract IStatus getStatusMessage();

}
