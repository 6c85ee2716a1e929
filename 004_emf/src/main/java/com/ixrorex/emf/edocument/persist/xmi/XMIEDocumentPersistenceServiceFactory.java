/*
 * Builds one XMIEDocumentPersistenceService per call, each over a new XMIPersistenceManager for
 * the factory's root model class. The manager is an anonymous subclass that fixes the xmi and zip
 * extensions and forwards load and save problems to the optional handler. The model evolution is
 * looked up in the registry by evolutionNsURI on every call. canHandle and getIdentifier key on
 * the root class's package nsURI instead, and the two-argument-longer constructor lets those two
 * keys differ.
 */
package com.ixrorex.emf.edocument.persist.xmi;

import com.ixrorex.emf.edocument.common.ErrorsAndWarningsHandler;
import com.ixrorex.emf.edocument.common.TransactionManagementMethod;
import com.ixrorex.emf.edocument.persist.AbstractEDocumentPersistenceFactory;
import com.ixrorex.emf.edocument.persist.IEDocumentPersistenceService;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration.StorageServiceType;
import com.ixrorex.emf.edocument.persist.resource.repository.XMIPersistenceManager;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.upgrade.AdapterFactoryProvider;

import java.io.IOException;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;

/**
 * Creates XMI file persistence services for the documents of one root model class: each service works through
 * an upgrading {@link XMIPersistenceManager} over the model's {@link EModelEvolution}, so older files are upgraded
 * when opened. Load and save problems go to the {@link ErrorsAndWarningsHandler}, if any.
 */
public class XMIEDocumentPersistenceServiceFactory extends AbstractEDocumentPersistenceFactory<EObject> {

	private final TransactionManagementMethod transactionManagementMethod;

	private final ErrorsAndWarningsHandler errorsAndWarningsHandler;

	/** The key of the model's evolution in {@link EModelEvolution.Registry}. */
	private final String evolutionNsURI;

	public XMIEDocumentPersistenceServiceFactory(EClass rootModelEClass, TransactionManagementMethod transactionManagementMethod, ErrorsAndWarningsHandler errorsAndWarningsHandler) {
		// The short form passes no adapter factory provider, so services fall back to the global
		// registry. It also keys the evolution on the root class's own package nsURI.
		this(rootModelEClass, transactionManagementMethod, errorsAndWarningsHandler, null, rootModelEClass.getEPackage().getNsURI());
	}

	public XMIEDocumentPersistenceServiceFactory(EClass rootModelEClass, TransactionManagementMethod transactionManagementMethod, ErrorsAndWarningsHandler errorsAndWarningsHandler,
			AdapterFactoryProvider adapterFactoryProvider, String evolutionNsURI) {
		super(rootModelEClass, adapterFactoryProvider);
		this.transactionManagementMethod = transactionManagementMethod;
		this.errorsAndWarningsHandler = errorsAndWarningsHandler;
		this.evolutionNsURI = evolutionNsURI;
	}

	@Override
	public IEDocumentPersistenceService<EObject> createEDocumentPersistenceService() {
		// The lookup happens per service, so an evolution registered after this factory was built
		// is still found. If none is registered, the call throws before any manager is built.
		EModelEvolution evolution = EModelEvolution.Registry.INSTANCE.getEModelEvolution(evolutionNsURI);
		if (evolution == null) {
			throw new IllegalStateException("No EModel evolution is registered for nsURI '" + evolutionNsURI + "'");
		}
		XMIPersistenceManager manager = new XMIPersistenceManager(getRootModelEClass(), evolution, transactionManagementMethod) {
			@Override
			public void handleLoadErrorsAndWarnings(List<Resource.Diagnostic> errors, List<Resource.Diagnostic> warnings, IOException ex) {
				// The handler may be null, and then load and save problems are not passed on
				// anywhere from here.
				if (errorsAndWarningsHandler != null) {
					errorsAndWarningsHandler.handleLoadErrorsAndWarnings(errors, warnings, ex);
				}
			}

			@Override
			public void handleSaveErrorsAndWarnings(List<Resource.Diagnostic> errors, List<Resource.Diagnostic> warnings, Exception ex) {
				if (errorsAndWarningsHandler != null) {
					errorsAndWarningsHandler.handleSaveErrorsAndWarnings(errors, warnings, ex);
				}
			}

			@Override
			public String getFileNameExtension() {
				return "xmi";
			}

			@Override
			public String getBinaryFormatFileNameExtension() {
				return "zip";
			}
		};
		// Without a provider from the factory, each manager gets its own new
		// ComposedAdapterFactory built from the global descriptor registry.
		manager.setAdapterFactoryProvider(getAdapterFactoryProvider() != null ? getAdapterFactoryProvider()
				: () -> new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE));
		manager.init();
		return new XMIEDocumentPersistenceService(manager);
	}

	@Override
	public String getIdentifier() {
		// Joins the class name and the root package's nsURI with a colon, so two instances of this
		// factory for different models get distinct identifiers.
		return getClass().getName() + ":" + getRootModelEClass().getEPackage().getNsURI();
	}

	@Override
	public boolean canHandle(StorageServiceType storageServiceType, String nsURI) {
		// Only XMI storage for the root class's own package matches. A null nsURI gives false,
		// because equals is called on the package's nsURI.
		return storageServiceType == StorageServiceType.XMI && getRootModelEClass().getEPackage().getNsURI().equals(nsURI);
	}
}
