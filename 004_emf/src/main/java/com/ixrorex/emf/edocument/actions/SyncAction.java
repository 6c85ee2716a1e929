package com.ixrorex.emf.edocument.actions;

import com.ixrorex.emf.edocument.IEDocumentProvider;
import com.ixrorex.emf.edocument.ISharedEDocument;
import com.ixrorex.emf.emfstore.EMFStorePlugin;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;

/**
 * An action that syncs the shared IEDocument with the repository.
 */
public class SyncAction<T extends EObject> extends OfflineEDocumentAction<T> {
	private static Logger logger = Logger.getLogger(SyncAction.class);

	/**
	 * Construct a sync action.
	 * 
	 * @param eDocumentProvider
	 *            The {@link IEDocumentProvider} that provides the
	 *            {@link ISharedEDocument} to sync within the repository.
	 */
	public SyncAction(final IEDocumentProvider<T> eDocumentProvider) {
		super(eDocumentProvider, EDocumentAction.EDocumentMethod.SYNC);
		setText("Sync");
		setToolTipText("Sync with server");
		setId("sync");
		setImageDescriptor(EMFStorePlugin.getImageDescriptor("full/elcl16/sync_server.gif"));
		setDisabledImageDescriptor(EMFStorePlugin.getImageDescriptor("full/dlcl16/sync_server.gif"));
	}

	/*
	 * @see com.ixrorex.emf.edocument.actions.OfflineEDocumentAction#doOfflineRun(com.ixrorex.emf.edocument.ISharedEDocument)
	 */
	@Override
	protected Diagnostic doOfflineRun(final ISharedEDocument<?> offlineDoc) {
		Diagnostic diagnostic;
		diagnostic = offlineDoc.sync();

		return diagnostic;
	}

}
