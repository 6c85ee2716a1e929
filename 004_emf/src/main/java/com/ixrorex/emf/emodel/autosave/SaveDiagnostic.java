package com.ixrorex.emf.emodel.autosave;

public interface SaveDiagnostic extends Diagnostic {

	/**
	 * Returns the location of the resource containing the error.
	 */
	String getLocation();

	/**
	 * Returns the line at which the error occurred.
	 */
	int getLine();

	/**
	 * Returns the column at which the error occurred.
	 */
	int getColumn();

}
