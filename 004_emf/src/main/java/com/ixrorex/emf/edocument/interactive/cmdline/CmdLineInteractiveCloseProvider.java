/*
 * Console version of the close step. It asks on standard output whether to close the document and
 * keeps reading answers from standard input until one is recognised. A close failure is logged
 * through log4j together with the diagnostic's message.
 */
package com.ixrorex.emf.edocument.interactive.cmdline;

import com.ixrorex.emf.edocument.interactive.BaseInteractiveCloseProvider;

import java.util.Scanner;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;

public class CmdLineInteractiveCloseProvider extends BaseInteractiveCloseProvider {

	private static Logger logger = Logger.getLogger(CmdLineInteractiveCloseProvider.class);
	
	
	@Override
	protected boolean confirmClose() {
		boolean shouldClose;
		boolean isValid;
		do{
			// A new Scanner on System.in is built on each pass; next reads one
			// whitespace-delimited token, so typing "yes please" yields "yes", and at end of input
			// it throws instead of returning.
			Scanner scanner = new Scanner(System.in);
			System.out.print("Would you like to close this document (y/n) ?");
			System.out.flush();
			String response = scanner.next();
			// Comparison ignores case: "Y" or "YES" confirms, "n" or "No" declines, and anything
			// else, such as "ok", prints a message and asks again.
			if(response.equalsIgnoreCase("y") || response.equalsIgnoreCase("yes")){
				shouldClose = true;
				isValid = true;
			} else if (response.equalsIgnoreCase("n") || response.equalsIgnoreCase("no")){				
				shouldClose = false;
				isValid = true;
			} else {
				System.out.println("Invalid character");
				shouldClose = false;
				isValid = false;
			}

		}while(!isValid);
		return shouldClose;
	}

	@Override
	protected void handleError(Diagnostic diag) {
		StringBuilder errorMessage = new StringBuilder();
		// For a diagnostic whose message is "locked", this logs "Unable to close document: locked"
		// at error level.
		errorMessage.append("Unable to close document: ");
		errorMessage.append(diag.getMessage());
		logger.error(errorMessage.toString());
	}
	

}
