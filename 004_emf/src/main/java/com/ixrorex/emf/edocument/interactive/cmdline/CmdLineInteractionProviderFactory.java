/*
 * Assembles the console versions of the interaction providers. The constructor gives the base
 * class the storage type, a console monitored runner, a false flag and a name provider that always
 * yields an empty string. Each create method builds one console provider. The new, open and save
 * providers receive the same storage type, which they use to validate the URIs typed by the user.
 * The close provider takes none.
 */
package com.ixrorex.emf.edocument.interactive.cmdline;

import com.ixrorex.emf.edocument.IEDocumentContentProvider;
import com.ixrorex.emf.edocument.interactive.AbstractInteractionProviderFactory;
import com.ixrorex.emf.edocument.interactive.ConsoleMonitoredRunner;
import com.ixrorex.emf.edocument.interactive.EmptyStringNameProvider;
import com.ixrorex.emf.edocument.interactive.InteractiveCloseProvider;
import com.ixrorex.emf.edocument.interactive.InteractiveNewProvider;
import com.ixrorex.emf.edocument.interactive.InteractiveOpenProvider;
import com.ixrorex.emf.edocument.interactive.InteractiveSaveProvider;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;

import org.eclipse.emf.ecore.EObject;

public class CmdLineInteractionProviderFactory<T extends EObject> extends AbstractInteractionProviderFactory<T> {

	/**
	 * Shared by all instances and returned unchanged from getIdentifier.
	 */
	public static String ID = "com.ixrorex.emf.edocument.interactive.CmdLineInteractionProviderFactory";
	
	public CmdLineInteractionProviderFactory(IPersistenceServiceConfiguration.StorageServiceType storageType) {
		// EmptyStringNameProvider is passed as a raw type, so the name provider is not tied to T
		// here.
		super(storageType, new ConsoleMonitoredRunner(), false, new EmptyStringNameProvider());
	}

	@Override
	protected InteractiveNewProvider<T> createNewProvider(
			IEDocumentContentProvider<T> eDocumentContentProvider) {
		// storageType is read from the base class, where the constructor stored it, so the new
		// provider validates URIs against the same storage as the open and save providers.
		InteractiveNewProvider<T> provider = new CmdLineInteractiveNewProvider<>(storageType, eDocumentContentProvider);
		return provider;
	}

	@Override
	protected InteractiveOpenProvider createOpenProvider() {
		return new CmdLineInteractiveOpenProvider(storageType);
	}

	@Override
	public InteractiveSaveProvider createSaveProvider() {
		return new CmdLineInteractiveSaveProvider(storageType);
	}

	@Override
	public InteractiveCloseProvider createCloseProvider() {
		return new CmdLineInteractiveCloseProvider();
	}

	@Override
	public String getIdentifier() {
		return ID;
	}

	@Override
	public String getSuggestedName(T eObject) {
		// Always empty, like the name provider handed to the base, so the console flow offers no
		// suggested name whatever the object.
		return "";
	}

}
