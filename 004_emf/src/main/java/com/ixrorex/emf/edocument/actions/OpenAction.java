/*
 * Wires the Open menu entry with its label, tooltip, id and folder icon. Each run asks the
 * provider for its current document and returns the Diagnostic of that document's open().
 */
package com.ixrorex.emf.edocument.actions;

import com.ixrorex.emf.edocument.IEDocumentProvider;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.ui.ISharedImages;

/**
 * Opens a document, asking for its location through the document's open provider.
 */
public class OpenAction<T extends EObject> extends EDocumentAction<T>
{
	private static Logger logger = Logger.getLogger(OpenAction.class);

	public OpenAction(IEDocumentProvider<T> eDocumentProvider)
	{
		super(eDocumentProvider, EDocumentMethod.OPEN);
		setText("&Open...");
		setToolTipText("Open a document");
		setId("open"); //$NON-NLS-1$
		setImageDescriptor(sharedImages.getImageDescriptor(ISharedImages.IMG_OBJ_FOLDER));
	}

	/* (non-Javadoc)
	 * @see com.ixrorex.emf.edocument.actions.EDocumentAction#doRun()
	 */
	@Override
	public Diagnostic doRun()
	{
		// Unlike NewAction, no content is passed in here.
		return eDocumentProvider.getEDocument().open();
	}

}
