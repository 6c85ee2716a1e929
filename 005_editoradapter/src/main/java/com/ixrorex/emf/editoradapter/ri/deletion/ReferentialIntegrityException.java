/*
 * Checked exception that IRICommandCustomizer.okToDelete throws to refuse deleting the referenced
 * objects. Its constructors cover the message and cause combinations of Exception.
 */
package com.ixrorex.emf.editoradapter.ri.deletion;

public class ReferentialIntegrityException extends Exception {

    private static final long serialVersionUID = 540564294201685679L;

    public ReferentialIntegrityException() {
        super();
    }

    public ReferentialIntegrityException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReferentialIntegrityException(String message) {
        super(message);
    }

    public ReferentialIntegrityException(Throwable cause) {
        super(cause);
    }

}
