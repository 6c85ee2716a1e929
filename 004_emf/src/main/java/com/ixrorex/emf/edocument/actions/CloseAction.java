/*
 * Action that closes the provider's current e-document. The base class's run() calls doRun() and
 * shows an error dialog for any diagnostic other than the OK instance.
 */
package com.ixrorex.emf.edocument.actions;

import com.ixrorex.emf.edocument.IEDocumentProvider;
import com.ixrorex.emf.edocument.common.IDirtyStateChangeListener;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.ui.internal.WorkbenchMessages;

/**
 * Closes the current e-document.
 */
public class CloseAction<T extends EObject> extends EDocumentAction<T> implements IDirtyStateChangeListener
{
	private static Logger logger = Logger.getLogger(CloseAction.class);

	public CloseAction(IEDocumentProvider<T> eDocumentProvider)
	{
		super(eDocumentProvider, EDocumentMethod.CLOSE);
		setText(WorkbenchMessages.CloseEditorAction_text);
		setToolTipText(WorkbenchMessages.CloseEditorAction_toolTip);
		setId("close"); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see com.ixrorex.emf.edocument.actions.EDocumentAction#doRun()
	 */
	@Override
	public Diagnostic doRun()
	{
		// Delegates to the document's close(). In run(), the returned diagnostic is compared by
		// identity against Diagnostic.OK_INSTANCE.
		return this.eDocumentProvider.getEDocument().close();
	}


	/**
	 * Dirty-state changes are received here but ignored, so this method does not change
	 * enablement.
	 */
	@Override
	public void resourceSetDirtyStateChanged(final DirtyStateChange state)
	{
	}	
}
