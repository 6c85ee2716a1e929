package com.ixrorex.emf.edocument.persist;

import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Does the storage work of a document for one kind of storage: creates, opens, saves and closes the
 * document's model and gives access to it and to its editing domain.
 *
 * @param <T> root model object type
 */
public interface IEDocumentPersistenceService<T extends EObject> {

	/**
	 * State of an object of a shared document relative to its server copy.
	 */
	public enum SharedObjectState { CLEAN, NEW, DIRTY, PROXY, CONFLICT, UNKNOWN, NOTSUPPORTED }

	public String getIdentifier();

	public T getContents();

	public Diagnostic createNew(URI uri, T initialRootContent, Monitor monitor);

	public Diagnostic open(URI uri, Monitor monitor);

	public Diagnostic save(Monitor monitor);

	public Diagnostic saveAs(URI uri, Monitor monitor);

	public Diagnostic close(Monitor monitor);

	public EditingDomain getEditingDomain();

	public URI getURI();

	public boolean canHandle(IPersistenceServiceConfiguration.StorageServiceType storageType);

	public SharedObjectState getObjectState(Object object);
}
