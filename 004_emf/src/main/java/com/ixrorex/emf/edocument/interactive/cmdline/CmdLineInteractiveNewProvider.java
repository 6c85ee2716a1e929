/*
 * Console version of the new-document step. It prompts until the base class's isValidURI accepts a
 * typed URI for the configured storage type, then logs failures through log4j. All other steps of
 * the new-document interface, built around the given content provider, are inherited.
 */
package com.ixrorex.emf.edocument.interactive.cmdline;

import com.ixrorex.emf.edocument.IEDocumentContentProvider;
import com.ixrorex.emf.edocument.interactive.BaseInteractiveNewProvider;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;

import java.util.Scanner;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;

public class CmdLineInteractiveNewProvider<T extends EObject> extends BaseInteractiveNewProvider<T> {

	private static Logger logger = Logger.getLogger(CmdLineInteractiveNewProvider.class);
	/**
	 * Set once in the constructor and used only to validate the typed URI in gatherNewURI.
	 */
	IPersistenceServiceConfiguration.StorageServiceType storageType;
	
	public CmdLineInteractiveNewProvider(IPersistenceServiceConfiguration.StorageServiceType storageType,
			IEDocumentContentProvider<T> eDocumentContentProvider) {
		super(eDocumentContentProvider);
		this.storageType = storageType;
	}

	@Override
	public URI gatherNewURI() {
		// Only a line accepted by isValidURI ends the loop, so the method never returns null; a
		// rejected line simply prompts again.
		while(true){
			Scanner scanner = new Scanner(System.in);
			System.out.print("Enter a URI for the new model: ");
			System.out.flush();
			// nextLine keeps the whole line, spaces included, unlike the single-token read used by
			// the console close prompt.
			String uriString = scanner.nextLine();
			if(isValidURI(uriString, storageType)){
				return URI.createURI(uriString);
			}
		}		
	}

	@Override
	protected void handleError(Diagnostic diag) {
		StringBuilder errorMessage = new StringBuilder();
		errorMessage.append("Unable to create new document: ");
		errorMessage.append(diag.getMessage());
		// For a diagnostic with message "exists", this logs "Unable to create new document:
		// exists" at error level.
		logger.error(errorMessage.toString());
	}

}
