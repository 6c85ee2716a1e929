/*
 * Open behaviour without user interaction: gatherOpenURI returns the stored URI, and failures are
 * only logged through log4j as errors built from the diagnostic message.
 */
package com.ixrorex.emf.edocument.interactive.fixeduri;

import com.ixrorex.emf.edocument.interactive.BaseInteractiveOpenProvider;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;

public class FixedURIInteractiveOpenProvider extends BaseInteractiveOpenProvider {

	private static Logger logger = Logger.getLogger(FixedURIInteractiveOpenProvider.class);

	URI uri;
	
	/**
	 * Leaves the URI null, so gatherOpenURI returns null until setUri is called.
	 */
	public FixedURIInteractiveOpenProvider() {
		
	}
	
	public FixedURIInteractiveOpenProvider(URI uri) {
		this.uri = uri;
	}

	
	@Override
	protected void handleError(Diagnostic diag) {
		String errorMessage = new StringBuilder().append("Unable to close document: ").append(diag.getMessage()).toString();
		logger.error(errorMessage);
	}
	
	/**
	 * Returns the stored URI unchanged on every call; no prompt, validation or existence check
	 * takes place.
	 */
	@Override
	public URI gatherOpenURI() {
		return uri;
	}
	
	public URI getUri() {
		return uri;
	}

	public void setUri(URI uri) {
		this.uri = uri;
	}

}
