/*
 * Keeps an error listener, a root model EClass and an editing domain provider, and builds
 * persistence services through a subclass hook, giving each new service those three values before
 * returning it.
 */
package com.ixrorex.emf.edocument.persist.resource.driver;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;

/**
 * Base class for Persistence Service Factories for Ecore models 
 */
public abstract class PersistenceServiceFactory implements IPersistenceServiceFactory {

	/**
	 * These three values are set on a service only when it is created, so a setter call affects
	 * only services created after it.
	 */
	ILoadSaveErrorListener errorListener;
	EClass rootModelEClass;
	IEditingDomainProvider editingDomainProvider;	

	
	public PersistenceServiceFactory(ILoadSaveErrorListener errorListener, EClass rootModelEClass
			,IEditingDomainProvider editingDomainProvider)
	{
		this.errorListener = errorListener;
		this.rootModelEClass = rootModelEClass;
		this.editingDomainProvider = editingDomainProvider;
	}

	public ILoadSaveErrorListener getErrorListener()
	{
		return errorListener;
	}
	
	public void setErrorListener( ILoadSaveErrorListener errorListener)
	{
		this.errorListener = errorListener;
	}

	public EClass getRootModelEClass()
	{
		return rootModelEClass;
	}

	public void setRootModelEClass( EClass rootModelEClass)
	{
		this.rootModelEClass = rootModelEClass;
	}

	public IPersistenceService createPersistenceService()
	{
		// The hook must return a non-null service, because the next three lines call methods on
		// it.
		IPersistenceService configurablePersistenceService = doCreatePersistenceService();
		configurablePersistenceService.setRootModelEClass(rootModelEClass);
		configurablePersistenceService.setEditingDomainProvider(editingDomainProvider);
		configurablePersistenceService.setErrorListener(errorListener);
		return configurablePersistenceService;
	}
	
	/**
	 * Subclasses return an unconfigured service, and createPersistenceService then sets it up.
	 */
	public abstract IPersistenceService doCreatePersistenceService();
	
}
