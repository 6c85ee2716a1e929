package com.ixrorex.emf.emodel.autosave;

interface Diagnostic {

	/**
	 * The description of the problem
	 * 
	 * @return the description
	 */
	String getMessage();

	/**
	 * Whether the condition represented is successful
	 * 
	 * @return true if successful, false otherwise
	 */
	boolean isSuccessful();

}
