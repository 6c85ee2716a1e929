/*
 * Listener whose callbacks all have empty bodies. Created, opened, saved and about-to-close events
 * take the document, while a closed document is reported only by its URI. A pending storage change
 * passes the new StorageServiceType, and update and commit events pass an ISharedEDocument.
 */
package com.ixrorex.emf.edocument;

import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration.StorageServiceType;

import org.eclipse.emf.common.util.URI;

/**
 * Provides a default implementation for the document specific events so that subclassers can
 * implement only the ones they need to handle.
 * 
 *
 */
public class EDocumentListener implements IEDocumentListener {

	@Override
	public void documentCreated(IEDocument<?> document) {
		
	}


	@Override
	public void documentOpened(IEDocument<?> document) {
	}


	@Override
	public void documentSaved(IEDocument<?> document) {
	}


	
	@Override
	public void documentAboutToClose(IEDocument<?> document) {
	}

	
	/**
	 * Only the URI is passed, so an override cannot reach the document's contents here.
	 */
	@Override
	public void documentClosed(URI uri) {
	}


	@Override
	public void documentStorageTypeChanged(IEDocument<?> document) {		
	}

	
	/**
	 * The document is not passed here, only the type it will switch to. documentStorageTypeChanged
	 * delivers the document afterwards.
	 */
	@Override
	public void documentStorageTypeAboutToChange(
			StorageServiceType newStorageType) {
	}


	/**
	 * This callback and the three after it take ISharedEDocument, so they fire only for shared
	 * documents.
	 */
	@Override
	public void documentAboutToUpdate(ISharedEDocument<?> document) {
	}

	
	@Override
	public void documentUpdated(ISharedEDocument<?> document) {
	}
	
	
	@Override
	public void documentAboutToCommit(ISharedEDocument<?> document) {
	}

	
	@Override
	public void documentCommitted(ISharedEDocument<?> document) {
	}
}
