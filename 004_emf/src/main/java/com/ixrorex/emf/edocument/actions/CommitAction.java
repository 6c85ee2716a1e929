/*
 * Action that sends a shared document's uncommitted changes to the server. It runs through
 * OfflineEDocumentAction, which turns away non-shared documents before doOfflineRun is called.
 */
package com.ixrorex.emf.edocument.actions;

import com.ixrorex.emf.edocument.IEDocumentProvider;
import com.ixrorex.emf.edocument.ISharedEDocument;
import com.ixrorex.emf.emfstore.EMFStorePlugin;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;

public class CommitAction extends OfflineEDocumentAction
{
	private static Logger logger = Logger.getLogger(CommitAction.class);

	public CommitAction(IEDocumentProvider eDocumentProvider)
	{
		super(eDocumentProvider, EDocumentMethod.COMMIT);
		setText("Commit");
		setToolTipText("Commit changes to server");
		setId("commit"); //$NON-NLS-1$
		// The enabled and disabled icons come from the elcl16 and dlcl16 folders of the EMFStore
		// plugin.
		setImageDescriptor(EMFStorePlugin.getImageDescriptor("full/elcl16/prev_diff_nav.gif"));
		setDisabledImageDescriptor(EMFStorePlugin.getImageDescriptor("full/dlcl16/prev_diff_nav.gif"));
	}

	/* (non-Javadoc)
	 * @see com.ixrorex.emf.edocument.actions.OfflineEDocumentAction#doOfflineRun(com.ixrorex.emf.edocument.ISharedEDocument)
	 */
	@Override
	protected Diagnostic doOfflineRun(ISharedEDocument offlineDoc)
	{
		Diagnostic diagnostic;
		// With no pending changes, no commit is attempted and an INFO diagnostic is returned.
		// Because that diagnostic is not OK_INSTANCE, run() still shows it in a dialog.
		if(offlineDoc.hasUncommitedChanges())
		{
			diagnostic = offlineDoc.commit();
		}
		else
		{
			diagnostic = new BasicDiagnostic(Diagnostic.INFO, method.name, 0, "No changes to send to the server", EMPTY_ARRAY);
		}
		return diagnostic;
	}
	
	

}
