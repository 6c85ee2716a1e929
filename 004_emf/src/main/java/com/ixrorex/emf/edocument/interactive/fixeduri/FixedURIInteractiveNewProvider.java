/*
 * New-document behaviour without user interaction: gatherNewURI hands back the URI given at
 * construction or through setUri, and creation failures are only written to the log4j logger. The
 * content provider is passed straight to the base class.
 */
package com.ixrorex.emf.edocument.interactive.fixeduri;

import com.ixrorex.emf.edocument.IEDocumentContentProvider;
import com.ixrorex.emf.edocument.interactive.BaseInteractiveNewProvider;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;

public class FixedURIInteractiveNewProvider<T extends EObject> extends BaseInteractiveNewProvider<T> {
	
	private static Logger logger = Logger.getLogger(FixedURIInteractiveNewProvider.class);

	/**
	 * Returned as is by gatherNewURI; may be null if constructed or set that way.
	 */
	URI uri;
	
	public FixedURIInteractiveNewProvider(URI uri, IEDocumentContentProvider<T> eDocumentContentProvider) {
		super(eDocumentContentProvider);
		this.uri = uri;
	}

	/**
	 * No prompt and no check: the same stored URI is returned on every call until setUri replaces
	 * it.
	 */
	@Override
	public URI gatherNewURI() {
		return uri;
	}
	
	@Override
	protected void handleError(Diagnostic diag) {
		// Reports the failure only through the logger; nothing is shown to a user and nothing is
		// rethrown.
		String errorMessage = new StringBuilder().append("Unable to create new document: ").append(diag.getMessage()).toString();
		logger.error(errorMessage);
	}


	
	public URI getUri() {
		return uri;
	}

	public void setUri(URI uri) {
		this.uri = uri;
	}

}
