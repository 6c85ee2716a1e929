/*
 * Builds dialog-driven providers for creating, opening, saving and closing EMF documents. The
 * constructors fix a display name, file extensions, storage type and name provider. Each create
 * method makes a new provider of the matching dialog class and copies the factory's current
 * display name, extensions and storage type into it. Because the values are copied when a provider
 * is created, the setters only affect providers created afterwards. The extensions array itself is
 * passed on by reference, not duplicated.
 */
package com.ixrorex.emf.edocument.interactive.dialog;

import com.ixrorex.emf.edocument.IEDocumentContentProvider;
import com.ixrorex.emf.edocument.interactive.AbstractInteractionProviderFactory;
import com.ixrorex.emf.edocument.interactive.EmptyStringNameProvider;
import com.ixrorex.emf.edocument.interactive.INameProvider;
import com.ixrorex.emf.edocument.interactive.InteractiveCloseProvider;
import com.ixrorex.emf.edocument.interactive.InteractiveNewProvider;
import com.ixrorex.emf.edocument.interactive.InteractiveOpenProvider;
import com.ixrorex.emf.edocument.interactive.InteractiveSaveProvider;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;

import org.eclipse.emf.ecore.EObject;

public class DialogInteractionProviderFactory<T extends EObject> extends AbstractInteractionProviderFactory<T> {
	
	/**
	 * Every instance registers this identifier through setIdentifier; it is the class's canonical
	 * name, so all instances share it.
	 */
	public static final String INTERACTION_PROVIDER_ID = DialogInteractionProviderFactory.class.getCanonicalName();

	String modelDisplayName;
	String[] fileNameExtensions;

	/** For the extension point: display name, extensions and name provider are set by the program. */
	public DialogInteractionProviderFactory() {
		// The defaults are "document" as display name, a single "xmi" extension and an
		// EmptyStringNameProvider; the next constructor adds a null storage type.
		this("document", new String[] { "xmi" }, new EmptyStringNameProvider<T>());
	}

	public DialogInteractionProviderFactory(String modelDisplayName, String[] fileNameExtensions, INameProvider<T> nameProvider) {
		// Passes a null storage type. The created providers switch on that type when gathering a
		// URI, and a Java switch on a null enum throws NullPointerException.
		this(modelDisplayName,fileNameExtensions, null, nameProvider);
	}

	public DialogInteractionProviderFactory(String modelDisplayName, String[] fileNameExtensions, IPersistenceServiceConfiguration.StorageServiceType storageType, INameProvider<T> nameProvider) {
		// The superclass stores the storage type, which the create methods read back as
		// storageType; a ProgressDialogMonitoredRunner is supplied as the runner.
		super(storageType, new ProgressDialogMonitoredRunner(),true, nameProvider);
		this.fileNameExtensions = fileNameExtensions;
		this.modelDisplayName = modelDisplayName;
		setIdentifier(INTERACTION_PROVIDER_ID);
	}

	@Override
	protected InteractiveNewProvider<T> createNewProvider(IEDocumentContentProvider<T> eDocumentContentProvider) {
		DialogInteractiveNewProvider<T> provider = new DialogInteractiveNewProvider<T>();
		provider.setModelDisplayName(modelDisplayName);
		provider.setFileNameExtensions(fileNameExtensions);
		provider.setStorageType(storageType);
		// Only the new-document provider receives the content provider, which supplies the initial
		// root object. No suggested name is set here, so that provider's suggested file name falls
		// back to its default base name unless one is set later.
		provider.seteDocumentContentProvider(eDocumentContentProvider);
		return provider;
	}

	@Override
	protected InteractiveOpenProvider createOpenProvider() {
		DialogInteractiveOpenProvider provider = new DialogInteractiveOpenProvider();
		provider.setModelDisplayName(modelDisplayName);
		provider.setFileNameExtensions(fileNameExtensions);
		provider.setStorageType(storageType);
		return provider;
	}

	@Override
	public InteractiveSaveProvider createSaveProvider() {
		DialogInteractiveSaveProvider provider = new DialogInteractiveSaveProvider();
		provider.setModelDisplayName(modelDisplayName);
		provider.setFileNameExtensions(fileNameExtensions);
		provider.setStorageType(storageType);
		return provider;
	}

	@Override
	public InteractiveCloseProvider createCloseProvider() {
		DialogInteractiveCloseProvider provider = new DialogInteractiveCloseProvider();
		provider.setModelDisplayName(modelDisplayName);
		provider.setFileNameExtensions(fileNameExtensions);
		provider.setStorageType(storageType);
		return provider;
	}

	public String getModelDisplayName() {
		return modelDisplayName;
	}

	public void setModelDisplayName(String modelDisplayName) {
		this.modelDisplayName = modelDisplayName;
	}

	public String[] getFileNameExtensions() {
		return fileNameExtensions;
	}

	/**
	 * Stores the caller's array itself; providers created after this call receive that same array
	 * instance.
	 */
	public void setFileNameExtensions(String[] fileNameExtensions) {
		this.fileNameExtensions = fileNameExtensions;
	}

}
