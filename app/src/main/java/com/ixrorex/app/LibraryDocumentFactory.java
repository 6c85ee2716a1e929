package com.ixrorex.app;

import com.bravofen.emf.edocument.logging.ui.JFaceErrorsAndWarningHandler;
import com.bravofen.emf.edocument.ui.persistenceservice.InteractiveXMIEDocumentPersistenceServiceFactory;
import com.ixrorex.emf.edocument.EDocument;
import com.ixrorex.emf.edocument.InteractiveEDocumentFactory;
import com.ixrorex.emf.edocument.common.TransactionManagementMethod;
import com.ixrorex.emf.edocument.interactive.dialog.DialogInteractionProviderFactory;
import com.ixrorex.emf.edocument.persist.IEDocumentPersistenceServiceFactory;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration.StorageServiceType;
import com.ixrorex.emf.emodel.EModelEvolution;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * Creates the program's document: a library of the most recent library model, its editing domain transactional,
 * its locations asked and its operations run in the dialogs of the {@link DialogInteractionProviderFactory}; its XMI
 * files are read and written by an interactive XMI persistence factory that shows load and save problems in an
 * error dialog.
 */
public class LibraryDocumentFactory extends InteractiveEDocumentFactory<EObject>
{
	public static final String NS_URI = "http://ixrorex.com/library/1.1.0";

	public static final String FILE_EXTENSION = "library";

	public LibraryDocumentFactory()
	{
		super(DialogInteractionProviderFactory.INTERACTION_PROVIDER_ID, StorageServiceType.XMI);
	}

	@Override
	protected EDocument<EObject> doCreateEDocument()
	{
		EClass library = (EClass) EModelEvolution.Registry.INSTANCE.getEModelEvolution(NS_URI).getMostRecentEModelVersion().getRootEPackage()
				.getEPackage().getEClassifier("Library");
		IEDocumentPersistenceServiceFactory<EObject> xmi = new InteractiveXMIEDocumentPersistenceServiceFactory(library,
				TransactionManagementMethod.TRANSACTIONAL_EDITING_DOMAIN, new JFaceErrorsAndWarningHandler(Activator.PLUGIN_ID));
		IEDocumentPersistenceServiceFactory.Registry.INSTANCE.put(xmi.getIdentifier(), xmi);
		IEDocumentPersistenceServiceFactory.Registry.INSTANCE.put(LibraryEMFStoreFactory.class.getName(), new LibraryEMFStoreFactory(library));
		DialogInteractionProviderFactory<EObject> dialogs = (DialogInteractionProviderFactory<EObject>) getInteractionProviderFactory();
		dialogs.setModelDisplayName("library");
		dialogs.setFileNameExtensions(new String[] { FILE_EXTENSION });
		return new EDocument<EObject>(NS_URI, library, TransactionManagementMethod.TRANSACTIONAL_EDITING_DOMAIN, null)
		{
		};
	}
}
