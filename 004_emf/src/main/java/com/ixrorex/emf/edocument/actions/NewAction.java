/*
 * Wires the New menu entry. The constructor sets its label, tooltip, id and file icon. Each run
 * hands the stored content provider to the document the provider currently returns, and passes
 * that document's Diagnostic back to the EDocumentAction base.
 */
package com.ixrorex.emf.edocument.actions;

import com.ixrorex.emf.edocument.IEDocumentContentProvider;
import com.ixrorex.emf.edocument.IEDocumentProvider;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.ui.ISharedImages;

/**
 * Creates a document with the content provider's root, asking for its location through the document's new provider.
 */
public class NewAction<T extends EObject> extends EDocumentAction<T>
{
	private static Logger logger = Logger.getLogger(NewAction.class);

	protected IEDocumentContentProvider<T> contentProvider;

	public NewAction(IEDocumentProvider<T> eDocumentProvider, IEDocumentContentProvider<T> contentProvider)
	{
		super(eDocumentProvider, EDocumentMethod.NEW);
		this.contentProvider = contentProvider;
		setText("&New...");
		setToolTipText("Create a new document");
		setId("new"); //$NON-NLS-1$
		setImageDescriptor(sharedImages.getImageDescriptor(ISharedImages.IMG_OBJ_FILE));
	}

	/* (non-Javadoc)
	 * @see com.ixrorex.emf.edocument.actions.EDocumentAction#doRun()
	 */
	@Override
	public Diagnostic doRun()
	{
		// The document is fetched from the provider on each run, so whichever document the
		// provider returns at that moment is the one created.
		return eDocumentProvider.getEDocument().createNew(contentProvider);
	}

}
