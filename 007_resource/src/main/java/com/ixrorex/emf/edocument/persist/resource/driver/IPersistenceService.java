package com.ixrorex.emf.edocument.persist.resource.driver;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.net4j.util.lifecycle.ILifecycle;

/**
 * Persistence Service is a standard way of persisting models defined by a set of resources.
 */
public interface IPersistenceService extends ILifecycle
{

	public abstract Diagnostic save(Monitor monitor, boolean b);
	
	public abstract String getIdentifier();

	public abstract String getCategory();

	public abstract EObject load(URI uri, String contentType, Monitor monitor);
	
	public EObject create(final URI uri, final String contentType, final EObject initialRootContent, Monitor monitor);
	
	public abstract void close();

	public EObject getRootEObject();

	public ILoadSaveErrorListener getErrorListener();

	/**
	 * @param errorListener ILoadSaveErrorListener errorListener to set
	 */
	public void setErrorListener(ILoadSaveErrorListener errorListener);

	/**
	 * @return true if the model root has been changed since last loading or saving
	 */
	public boolean isDirty();

	void setEditingDomainProvider(IEditingDomainProvider editingDomainProvider);

	/**
	 * Set the Root Model EClass this persistence service is suppose to handle
	 * @param rootModelEClass root EClass defining the model
	 */
	public void setRootModelEClass(EClass rootModelEClass);

	
}
