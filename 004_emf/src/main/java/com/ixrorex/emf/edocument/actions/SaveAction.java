/*
 * Action that saves the provider's current document in place. It uses the workbench's standard
 * Save label, tooltip and icons and is linked to the standard save command id.
 */
package com.ixrorex.emf.edocument.actions;

import com.ixrorex.emf.edocument.IEDocumentProvider;
import com.ixrorex.emf.edocument.common.IDirtyStateChangeListener;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchCommandConstants;
import org.eclipse.ui.internal.WorkbenchMessages;

public class SaveAction<T extends EObject> extends EDocumentAction<T> implements IDirtyStateChangeListener
{
	private static Logger logger = Logger.getLogger(SaveAction.class);

	public SaveAction(IEDocumentProvider<T> eDocumentProvider)
	{
		super(eDocumentProvider, EDocumentMethod.SAVE);
		setText(WorkbenchMessages.SaveAction_text);
		setToolTipText(WorkbenchMessages.SaveAction_toolTip);
		setId("save"); //$NON-NLS-1$
		setImageDescriptor(sharedImages.getImageDescriptor(ISharedImages.IMG_ETOOL_SAVE_EDIT));
		setDisabledImageDescriptor(sharedImages.getImageDescriptor(ISharedImages.IMG_ETOOL_SAVE_EDIT_DISABLED));
		// Links the action to the workbench save command so that the command's key binding can
		// reach it.
		setActionDefinitionId(IWorkbenchCommandConstants.FILE_SAVE);
	}
	
	/**
	 * Overridden to return the shared save icon on every call, whatever descriptor was set on the
	 * action.
	 */
	public ImageDescriptor getImageDescriptor()
	{
		return sharedImages.getImageDescriptor(ISharedImages.IMG_ETOOL_SAVE_EDIT);
	}
	
	public ImageDescriptor getDisabledImageDescriptor()
	{
		return sharedImages.getImageDescriptor(ISharedImages.IMG_ETOOL_SAVE_EDIT_DISABLED);
	}

	/* (non-Javadoc)
	 * @see com.ixrorex.emf.edocument.actions.EDocumentAction#doRun()
	 */
	@Override
	public Diagnostic doRun()
	{
		// The returned diagnostic decides in run() whether an error dialog appears.
		return eDocumentProvider.getEDocument().save();
	}

	/**
	 * Dirty-state notifications are accepted but have no effect.
	 */
	public void resourceSetDirtyStateChanged(final DirtyStateChange state)
	{
	}
}
