/*
 * Gives every persistence service its configuration and answers identity and storage-type
 * questions from it, so a subclass only passes a configuration to the constructor. Object state
 * defaults to NOTSUPPORTED unless a subclass overrides it, as the CDO service does.
 */
package com.ixrorex.emf.edocument.persist;

import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.net4j.util.lifecycle.Lifecycle;

/**
 * Base of the persistence services: a lifecycle (activated and deactivated by the document) with its configuration.
 */
public abstract class AbstractEDocumentPersistenceService<T extends EObject, C extends IPersistenceServiceConfiguration> extends Lifecycle implements IEDocumentPersistenceService<T> {

	protected C configuration;

	public AbstractEDocumentPersistenceService(C configuration) {
		this.configuration = configuration;
	}

	@Override
	public String getIdentifier() {
		return configuration.getName();
	}

	@Override
	public boolean canHandle(IPersistenceServiceConfiguration.StorageServiceType storageType) {
		// Comparing by identity works because storage types are enum constants.
		return configuration.getStorageServiceType() == storageType;
	}

	@Override
	public SharedObjectState getObjectState(Object object) {
		return SharedObjectState.NOTSUPPORTED;
	}

	public String getErrorMessage(URI uri, EDocumentOperation operation) {
		return EDocumentUtils.getErrorMessage(uri, operation);
	}
}
