/*
 * Console version of the open step. It prompts for a URI on standard output and reads lines from
 * standard input until the base class's isValidURI accepts one for the configured storage type.
 * Open failures are logged through log4j with the diagnostic's message.
 */
package com.ixrorex.emf.edocument.interactive.cmdline;

import com.ixrorex.emf.edocument.interactive.BaseInteractiveOpenProvider;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;

import java.util.Scanner;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;

public class CmdLineInteractiveOpenProvider extends BaseInteractiveOpenProvider {
	
	private static Logger logger = Logger.getLogger(CmdLineInteractiveOpenProvider.class);
	/**
	 * Set once in the constructor and used only to validate the URI typed into gatherOpenURI.
	 */
	IPersistenceServiceConfiguration.StorageServiceType storageType;
	
	public CmdLineInteractiveOpenProvider(IPersistenceServiceConfiguration.StorageServiceType storageType) {
		this.storageType = storageType;
	}

	@Override
	protected void handleError(Diagnostic diag) {
		StringBuilder errorMessage = new StringBuilder();
		errorMessage.append("Unable to close document: ");
		errorMessage.append(diag.getMessage());
		logger.error(errorMessage.toString());
	}

	@Override
	public URI gatherOpenURI() {
		// Repeats until a line passes isValidURI for storageType; no attempt limit exists, and the
		// result is never null.
		while(true){
			Scanner scanner = new Scanner(System.in);
			System.out.print("Enter a URI to open: ");
			System.out.flush();
			// A fresh Scanner is created on each attempt, and nextLine throws when standard input
			// is exhausted, ending the loop by exception.
			String uriString = scanner.nextLine();
			if(isValidURI(uriString, storageType)){
				return URI.createURI(uriString);
			}
		}	
	}

}
