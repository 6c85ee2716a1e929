/*
 * Declares the contract for loading, creating, saving and closing one EMF model document, with
 * access to its editing domain, adapter factory, resource set, dirty state and read and write
 * transactions.
 */
package com.ixrorex.emf.edocument.persist.resource.repository;

import com.ixrorex.emf.edocument.common.IDirtyStateChangeProvider;

import java.util.Map;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.transaction.RunnableWithResult;

public interface IPersistenceManager
{

    AdapterFactoryEditingDomain getEditingDomain();

    ComposedAdapterFactory getAdapterFactory();

    ResourceSet getResourceSet();

    IDirtyStateChangeProvider getDirtyStateChangeProvider();

    Map<?, ?> getOptions();

    EObject load(URI uri);

    EObject load(URI uri,
                 Monitor monitor);

    EObject create(URI resourceURI,
                   String modelName,
                   EObject instance,
                   Monitor monitor);

    /**
     * Close the currently open document.
     * 
     * @param monitor
     */
    void close(Monitor monitor);

    void saveAs(URI newResourceURI,
                Monitor monitor);

    boolean isDirty();

    void dispose();

    EObject getModel();

    /**
     * Declared to throw PersistenceManagerException, so callers must handle the case where no base
     * URI can be given.
     */
    URI getBaseURI() throws PersistenceManagerException;

    /**
     * Save reports its outcome as an EMF Diagnostic that the caller inspects.
     */
    Diagnostic save(Monitor monitor);

    boolean isModelLoaded();

    /**
     * Writes pass a Runnable that returns nothing. Reads return the runnable's result and may
     * throw InterruptedException if the waiting thread is interrupted.
     */
    void runWriteTransaction(final Runnable modifierRunnable);

    <T> T runReadTransaction(final RunnableWithResult<T> runnable) throws InterruptedException;
}
