package com.ixrorex.emf.edocument.interactive;

import com.ixrorex.emf.edocument.IEDocumentContentProvider;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;

import org.eclipse.emf.ecore.EObject;

public abstract class AbstractInteractionProviderFactory<T extends EObject> implements InteractionProviderFactory<T> {

	InteractiveNewProvider<T> interactiveNewProvider;

	InteractiveOpenProvider interactiveOpenProvider;

	InteractiveSaveProvider interactiveSaveProvider;

	InteractiveCloseProvider interactiveCloseProvider;

	IMonitoredRunner monitoredRunner;

	protected IPersistenceServiceConfiguration.StorageServiceType storageType;

	boolean runInUIThread;

	String identifier;
	
	INameProvider<T> nameProvider;

	/**
	 * Build an empty {@link AbstractInteractionProviderFactory}.
	 */
	public AbstractInteractionProviderFactory() { }
	
	
	
	/**
	 * Build an {@link AbstractInteractionProviderFactory}
	 * @param storageType The interactions {@link IPersistenceServiceConfiguration.StorageServiceType}
	 * @param monitoredRunner The interactions {@link IMonitoredRunner}
	 * @param runInUIThread running in Eclipse UI thread
	 * @param nameProvider Provides the suggested name for new documents from an {@link EObject}
	 */
	public AbstractInteractionProviderFactory(final IPersistenceServiceConfiguration.StorageServiceType storageType,
			final IMonitoredRunner monitoredRunner,
			final boolean runInUIThread,
			final INameProvider<T> nameProvider) {
		this.storageType = storageType;
		this.monitoredRunner = monitoredRunner;
		this.runInUIThread = runInUIThread;
		this.nameProvider = nameProvider;
	}

	@Override
	public InteractiveNewProvider<T> getNewProvider(final IEDocumentContentProvider<T> eDocumentContentProvider) {
	
		if (interactiveNewProvider == null) {
			interactiveNewProvider = createNewProvider(eDocumentContentProvider);
			interactiveNewProvider.setMonitoredRunner(monitoredRunner);
			interactiveNewProvider.setRunInUIThread(runInUIThread);
			String suggestedName = getSuggestedName(eDocumentContentProvider.getContent());
		
			interactiveNewProvider.setSuggestedName(suggestedName);
		}
		return interactiveNewProvider;
	}

	/**
	 * Create a {@link InteractiveNewProvider}
	 * @return New {@link InteractiveNewProvider}
	 * 
	 * @param eDocumentContentProvider
	 */
	abstract protected InteractiveNewProvider<T> createNewProvider(IEDocumentContentProvider<T> eDocumentContentProvider);

	@Override
	public InteractiveOpenProvider getOpenProvider() {
		if (interactiveOpenProvider == null) {
			interactiveOpenProvider = createOpenProvider();
			interactiveOpenProvider.setMonitoredRunner(monitoredRunner);
			interactiveOpenProvider.setRunInUIThread(runInUIThread);
		}
		return interactiveOpenProvider;
	}

	/**
	 * Create a {@link InteractiveOpenProvider}
	 * @return New {@link InteractiveOpenProvider}
	 */
	abstract protected InteractiveOpenProvider createOpenProvider();

	@Override
	public InteractiveSaveProvider getSaveProvider() {
		if (interactiveSaveProvider == null){ 
			interactiveSaveProvider = createSaveProvider();
			interactiveSaveProvider.setMonitoredRunner(monitoredRunner);
			interactiveSaveProvider.setRunInUIThread(runInUIThread);
		}
		return interactiveSaveProvider;
	}

	abstract public InteractiveSaveProvider createSaveProvider();

	@Override
	public InteractiveCloseProvider getCloseProvider() {
		if (interactiveCloseProvider == null){ 
			interactiveCloseProvider = createCloseProvider();
			interactiveCloseProvider.setMonitoredRunner(monitoredRunner);
			interactiveCloseProvider.setRunInUIThread(runInUIThread);
		}
		return interactiveCloseProvider;
	}

	abstract public InteractiveCloseProvider createCloseProvider();

	public IPersistenceServiceConfiguration.StorageServiceType getStorageType() {
		return storageType;
	}

	public void setStorageType(final IPersistenceServiceConfiguration.StorageServiceType storageType) {
		this.storageType = storageType;
		resetProviders();
	}

	/**
	 * Reset the cached providers so they are recreated.
	 */
	public void resetProviders() {
		interactiveCloseProvider = null;
		interactiveNewProvider = null;
		interactiveOpenProvider = null;
		interactiveSaveProvider = null;
	}

	@Override
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public boolean isRunInUIThread() {
		return runInUIThread;
	}

	public void setRunInUIThread(final boolean runInUIThread) {
		this.runInUIThread = runInUIThread;
	}
	
	/**
	 * Get the {@link INameProvider} for this {@link InteractionProviderFactory}
	 * @return the {@link INameProvider}
	 */
	public INameProvider<T> getNameProvider() {
		return nameProvider;
	}

	/**
	 * Set the {@link INameProvider} for this {@link InteractionProviderFactory}
	 * @param nameProvider
	 */
	public void setNameProvider(INameProvider<T> nameProvider) {
		this.nameProvider = nameProvider;
	}
	
	/**
	 * Get the suggested name from the given {@link EObject}.
	 * @param eObject {@link EObject}
	 * @return name, or an empty string if there is none
	 */
	public String getSuggestedName(T eObject) {	
		String name = nameProvider.getName(eObject);
		return name != null ? name : "";
	}

}
