/*
 * Checked exception for document failures, whose three constructors pass a message, a cause, or
 * both to Exception.
 */
package com.ixrorex.emf.edocument;

public class EDocumentException extends Exception {

	private static final long serialVersionUID = 1128070523246874073L;

	public EDocumentException(String message, Throwable cause) {
		super(message,cause);
	}
	
	public EDocumentException(String message) {
		super(message);
	}
	
	public EDocumentException(Throwable cause) {
		super(cause);
	}
}
