package com.ixrorex.emf.edocument.actions;

import com.ixrorex.emf.edocument.IEDocumentProvider;
import com.ixrorex.emf.edocument.ISharedEDocument;
import com.ixrorex.emf.emfstore.EMFStorePlugin;
import com.ixrorex.utils.exception.ExceptionUtil;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;

/**
 * Toolbar action that pulls server updates into the provided document, and only does anything when
 * that document is an ISharedEDocument.
 */
public class UpdateAction extends OfflineEDocumentAction {
	private static Logger logger = Logger.getLogger(UpdateAction.class);

	/**
	 * @param eDocumentProvider
	 *            The {@link IEDocumentProvider} that provides the document to update.
	 */
	public UpdateAction(final IEDocumentProvider eDocumentProvider) {
		super(eDocumentProvider, EDocumentAction.EDocumentMethod.UPDATE);
		setText("Update");
		setToolTipText("Get updates from server");
		setId("update");
		setImageDescriptor(EMFStorePlugin.getImageDescriptor("full/elcl16/next_diff_nav.gif"));
		setDisabledImageDescriptor(EMFStorePlugin.getImageDescriptor("full/dlcl16/next_diff_nav.gif"));
	}

	@Override	
	public void run() {
		// Only run if the provided document is an ISharedEDocument
		if((eDocumentProvider.getEDocument())instanceof ISharedEDocument<?>) {
			ISharedEDocument<?> offlineDoc = (ISharedEDocument<?>) eDocumentProvider.getEDocument();
			try {
				// Update only if the document is shared and not yet up to date
				if (offlineDoc.isShared() && !offlineDoc.isUpdated()){
					// Only delegates when shared and not yet up to date; doOfflineRun repeats both
					// checks so it still returns an INFO or ERROR diagnostic if reached another
					// way.
					super.run();
				}
			} catch(RuntimeException | IllegalAccessError e) {
				// Failures are only logged, so run() never throws to its caller.
				logger.error(ExceptionUtil.getStackTrace(e),e);
			}
		}
	}

	/*
	 * @see com.ixrorex.emf.edocument.actions.OfflineEDocumentAction#doOfflineRun(com.ixrorex.emf.edocument.ISharedEDocument)
	 */
	@Override
	protected Diagnostic doOfflineRun(final ISharedEDocument offlineDoc) {
		Diagnostic diagnostic;
		if (offlineDoc.isShared()) {
			if (!offlineDoc.isUpdated()) {
				// The update diagnostic is returned unchanged; the other branches always build a
				// non-null one.
				diagnostic = offlineDoc.update();
			} else {
				//-- eDocument has no updates on repository
				diagnostic = new BasicDiagnostic(Diagnostic.INFO, method.name, 0, "No new updates", EMPTY_ARRAY);
			}
		} else {
			//-- EDocument is not shared so can not get updates from server
			diagnostic = new BasicDiagnostic(Diagnostic.ERROR,
					method.name, 0,
					"Document must be shared to get updates from the server",
					EMPTY_ARRAY);				
		}
		return diagnostic;
	}

}
