/*
 * Console version of the save step. Both URI prompts read lines from standard input until the base
 * class's isValidURI accepts one, then return it as a URI. Save failures are logged through log4j,
 * and conflicts get no handling.
 */
package com.ixrorex.emf.edocument.interactive.cmdline;

import com.ixrorex.emf.edocument.common.IConflict;
import com.ixrorex.emf.edocument.interactive.BaseInteractiveSaveProvider;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;

import java.util.Scanner;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;

public class CmdLineInteractiveSaveProvider extends BaseInteractiveSaveProvider {
	
	private static Logger logger = Logger.getLogger(CmdLineInteractiveSaveProvider.class);
	/**
	 * Set once in the constructor; gatherSaveAsURI validates against it, while gatherSaveOnURI
	 * uses its own parameter instead.
	 */
	IPersistenceServiceConfiguration.StorageServiceType storageType;
	
	public CmdLineInteractiveSaveProvider(IPersistenceServiceConfiguration.StorageServiceType storageType) {
		this.storageType = storageType;
	}

	

	@Override
	protected void handleError(Diagnostic diag) {
		StringBuilder errorMessage = new StringBuilder();
		errorMessage.append("Unable to create new document: ");
		errorMessage.append(diag.getMessage());
		logger.error(errorMessage.toString());
	}

	/**
	 * Empty body: a conflict passed here produces no prompt, log or change.
	 */
	@Override
	public void handleConflict(IConflict<?> conflict) {
	}


	@Override
	public URI gatherSaveAsURI(URI currentURI) {
		// currentURI is not consulted, so the user always types the full target URI; only a line
		// accepted by isValidURI ends the loop.
		while(true){
			Scanner scanner = new Scanner(System.in);
			System.out.print("Enter a URI to save as: ");
			System.out.flush();
			String uriString = scanner.nextLine();
			if(isValidURI(uriString, storageType)){
				return URI.createURI(uriString);
			}
		}	
	}
	
	@Override
	public URI gatherSaveOnURI(
			IPersistenceServiceConfiguration.StorageServiceType storageType, URI currentURI) {

		// The storageType parameter shadows the field, so this check uses the caller's storage
		// type rather than the one given at construction; for example, a provider built for one
		// type can accept URIs valid for another type when that type is passed in.
		while(true){
			Scanner scanner = new Scanner(System.in);
			System.out.print("Enter a URI to save on: ");
			System.out.flush();
			String uriString = scanner.nextLine();
			if(isValidURI(uriString, storageType)){
				return URI.createURI(uriString);
			}
		}	
	}

}
