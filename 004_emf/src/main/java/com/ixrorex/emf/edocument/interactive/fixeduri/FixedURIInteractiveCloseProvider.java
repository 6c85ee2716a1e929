/*
 * Closes documents without asking: confirmClose always agrees, and a close failure is only written
 * to the log4j logger as an error.
 */
package com.ixrorex.emf.edocument.interactive.fixeduri;

import com.ixrorex.emf.edocument.interactive.BaseInteractiveCloseProvider;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;

public class FixedURIInteractiveCloseProvider extends BaseInteractiveCloseProvider {

	private static Logger logger = Logger.getLogger(FixedURIInteractiveCloseProvider.class);
	
	@Override
	protected boolean confirmClose() {
		//always true in this implementation
		return true;
	}

	@Override
	protected void handleError(Diagnostic diag) {
		// The fixed prefix is followed by the diagnostic's message; a null message is appended as
		// the text null.
		String errorMessage = new StringBuilder().append("Unable to close document: ").append(diag.getMessage()).toString();
		logger.error(errorMessage);
	}

}
