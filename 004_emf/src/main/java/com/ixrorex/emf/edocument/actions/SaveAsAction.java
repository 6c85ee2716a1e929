/*
 * Action that saves the provider's current document to a new target through its saveAs(). It is
 * labelled and given icons from the workbench's standard Save As resources and linked to the Save
 * As command id.
 */
package com.ixrorex.emf.edocument.actions;

import com.ixrorex.emf.edocument.IEDocumentProvider;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchCommandConstants;
import org.eclipse.ui.internal.WorkbenchMessages;

public class SaveAsAction<T extends EObject> extends EDocumentAction<T>
{
	private static Logger logger = Logger.getLogger(SaveAsAction.class);

	public SaveAsAction(IEDocumentProvider<T> eDocumentProvider)
	{
		super(eDocumentProvider, EDocumentMethod.SAVE_AS);
		setActionDefinitionId(IWorkbenchCommandConstants.FILE_SAVE_AS);

		setText(WorkbenchMessages.SaveAs_text);
		setToolTipText(WorkbenchMessages.SaveAs_toolTip);
		setId("saveAs"); //$NON-NLS-1$
		setImageDescriptor(sharedImages.getImageDescriptor(ISharedImages.IMG_ETOOL_SAVEAS_EDIT));
		setDisabledImageDescriptor(sharedImages.getImageDescriptor(ISharedImages.IMG_ETOOL_SAVEAS_EDIT_DISABLED));
	}
	
	/**
	 * These overridden getters return the shared Save As icons on each call, so a later
	 * setImageDescriptor does not change what they report.
	 */
	public ImageDescriptor getImageDescriptor()
	{
		return sharedImages.getImageDescriptor(ISharedImages.IMG_ETOOL_SAVEAS_EDIT);
	}
	
	public ImageDescriptor getDisabledImageDescriptor()
	{
		return sharedImages.getImageDescriptor(ISharedImages.IMG_ETOOL_SAVEAS_EDIT_DISABLED);
	}

	/* (non-Javadoc)
	 * @see com.ixrorex.emf.edocument.actions.EDocumentAction#doRun()
	 */
	@Override
	public Diagnostic doRun()
	{
		// The result goes back to run(), which shows an error dialog unless it is
		// Diagnostic.OK_INSTANCE.
		return eDocumentProvider.getEDocument().saveAs();
	}

}
