/*
 * Supplies new, open, save and close providers that never prompt the user: each provider gets one
 * of the three preset URIs held here, and getSuggestedName returns an empty string. The URIs can
 * be passed to a constructor or set afterwards through the setters. Each create method builds a
 * fresh provider from the field value at the time of the call, so changing a URI later does not
 * reach providers created before. The storage type and runner go to the superclass together with
 * an EmptyStringNameProvider.
 */
package com.ixrorex.emf.edocument.interactive.fixeduri;

import com.ixrorex.emf.edocument.IEDocumentContentProvider;
import com.ixrorex.emf.edocument.interactive.AbstractInteractionProviderFactory;
import com.ixrorex.emf.edocument.interactive.ConsoleMonitoredRunner;
import com.ixrorex.emf.edocument.interactive.EmptyStringNameProvider;
import com.ixrorex.emf.edocument.interactive.IMonitoredRunner;
import com.ixrorex.emf.edocument.interactive.InteractiveCloseProvider;
import com.ixrorex.emf.edocument.interactive.InteractiveNewProvider;
import com.ixrorex.emf.edocument.interactive.InteractiveOpenProvider;
import com.ixrorex.emf.edocument.interactive.InteractiveSaveProvider;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;

/**
 * interaction provider which uses a fixed uri and does not prompt the user
 */
public class FixedURIInteractionProviderFactory<T extends EObject> extends AbstractInteractionProviderFactory<T> {
	
	/**
	 * Value returned by getIdentifier, taken from the fully qualified class name, so every
	 * instance of this class reports the same identifier.
	 */
	public static final String INTERACTION_PROVIDER_ID = FixedURIInteractionProviderFactory.class.getCanonicalName();
	
	/**
	 * Preset targets, one per action; any left null makes the matching provider return null as its
	 * URI.
	 */
	URI openURI;
	URI saveAsURI;
	URI newURI;
	
	public URI getOpenURI() {
		return openURI;
	}

	public void setOpenURI(URI openURI) {
		this.openURI = openURI;
	}

	public URI getSaveAsURI() {
		return saveAsURI;
	}

	public void setSaveAsURI(URI saveAsURI) {
		this.saveAsURI = saveAsURI;
	}

	public URI getNewURI() {
		return newURI;
	}

	public void setNewURI(URI newURI) {
		this.newURI = newURI;
	}

	/**
	 * Leaves all three URIs and the storage type null, so the setters must be called before the
	 * create methods if the providers are to return real URIs.
	 */
	public FixedURIInteractionProviderFactory() {
		this(null, null, null, null); // URIs set later, e.g. when created from the extension point
	}
	
	/**
	 * Falls back to a ConsoleMonitoredRunner when no runner is given.
	 */
	public FixedURIInteractionProviderFactory(URI openURI, URI saveAsURI, URI newURI, IPersistenceServiceConfiguration.StorageServiceType storageType) {
		this(openURI, saveAsURI, newURI, storageType, new ConsoleMonitoredRunner());
	}

	public FixedURIInteractionProviderFactory(URI openURI, URI saveAsURI, URI newURI, IPersistenceServiceConfiguration.StorageServiceType storageType, IMonitoredRunner runner) {
		super(storageType, runner, false, new EmptyStringNameProvider());
		this.openURI = openURI;
		this.saveAsURI = saveAsURI;
		this.newURI = newURI;
	}

	/**
	 * The provider stores its own reference to the current newURI, so a later setNewURI changes
	 * only providers created after it.
	 */
	protected InteractiveNewProvider<T> createNewProvider(IEDocumentContentProvider<T> eDocumentContentProvider) {
		return new FixedURIInteractiveNewProvider<T>(newURI, eDocumentContentProvider);
	}
	
	protected InteractiveOpenProvider createOpenProvider() {
		return new FixedURIInteractiveOpenProvider(openURI);
	}
	
	public InteractiveSaveProvider createSaveProvider() {
		return new FixedURIInteractiveSaveProvider(saveAsURI);
	}
	
	public InteractiveCloseProvider createCloseProvider() {
		return new FixedURIInteractiveCloseProvider();
	}

	public String getIdentifier() {
		return INTERACTION_PROVIDER_ID;
	}

	/* (non-Javadoc)
	 * @see com.ixrorex.emf.edocument.interactive.AbstractInteractionProviderFactory#getSuggestedName(org.eclipse.emf.ecore.EObject)
	 */
	@Override
	public String getSuggestedName(T eObject) {
		// The argument is not read, so the result is the empty string for any object, null
		// included.
		return "";
	}



	

}
