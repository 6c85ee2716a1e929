/*
 * Save behaviour without user interaction: both the save-as and the save-on requests resolve to
 * the one stored URI, whatever the current URI or storage type. Failures are only logged through
 * log4j as errors built from the diagnostic message.
 */
package com.ixrorex.emf.edocument.interactive.fixeduri;

import com.ixrorex.emf.edocument.common.IConflict;
import com.ixrorex.emf.edocument.interactive.BaseInteractiveSaveProvider;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;

public class FixedURIInteractiveSaveProvider extends BaseInteractiveSaveProvider {

	private static Logger logger = Logger.getLogger(FixedURIInteractiveSaveProvider.class);
	
	/**
	 * Single target used for both save paths; null until given by constructor or setUri.
	 */
	URI uri;
	
	public FixedURIInteractiveSaveProvider() {
		
	}
	
	public FixedURIInteractiveSaveProvider(URI uri) {
		this.uri = uri;
	}
	
	
	@Override
	protected void handleError(Diagnostic diag) {
		String errorMessage = new StringBuilder().append("Unable to create new document: ").append(diag.getMessage()).toString();
		logger.error(errorMessage);
	}

	public URI getUri() {
		return uri;
	}

	public void setUri(URI uri) {
		this.uri = uri;
	}

	@Override
	public void handleConflict(IConflict conflict) {
		
	}

	/**
	 * The current URI is ignored, so the result is the stored URI even when currentURI is null.
	 */
	@Override
	public URI gatherSaveAsURI(URI currentURI) {
		return uri;
	}

	/**
	 * Neither the storage type nor the current URI affects the result; the stored URI is returned
	 * for any combination.
	 */
	@Override
	public URI gatherSaveOnURI(IPersistenceServiceConfiguration.StorageServiceType storageType,URI currentURI) {
		return uri;
	}
	
	

}
