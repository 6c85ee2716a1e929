/*
 * Action that saves the current document to one storage backend fixed at construction. Its label,
 * tooltip, id and icons come from EDocumentActionUtils for that type.
 */
package com.ixrorex.emf.edocument.actions;

import com.ixrorex.emf.edocument.IEDocumentProvider;
import com.ixrorex.emf.edocument.common.IDirtyStateChangeListener;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.ui.IWorkbenchCommandConstants;

public class SaveOnAction<T extends EObject> extends EDocumentAction<T> implements IDirtyStateChangeListener
{
	private static Logger logger = Logger.getLogger(SaveOnAction.class);

	IPersistenceServiceConfiguration.StorageServiceType storageType;

	public SaveOnAction(IEDocumentProvider<T> eDocumentProvider, IPersistenceServiceConfiguration.StorageServiceType storageType)
	{
		super(eDocumentProvider, EDocumentMethod.SAVE_ON);
		this.storageType = storageType;
		// Uses the same Save As command id as SaveAsAction, so both are linked to one workbench
		// command.
		setActionDefinitionId(IWorkbenchCommandConstants.FILE_SAVE_AS);

		setText(EDocumentActionUtils.getActionText(storageType, true));
		setToolTipText("Save on " + EDocumentActionUtils.getActionText(storageType, false));
		// The id is "SaveOn" plus the enum name, for example "SaveOnEMFSTORE", which keeps one id
		// per storage type.
		setId("SaveOn" + storageType.name()); //$NON-NLS-1$
		setImageDescriptor(EDocumentActionUtils.getSaveOnActionImageDescriptor(storageType, false));
		setDisabledImageDescriptor(EDocumentActionUtils.getSaveOnActionImageDescriptor(storageType, true));
	}

	/* (non-Javadoc)
	 * @see com.ixrorex.emf.edocument.actions.EDocumentAction#doRun()
	 */
	@Override
	public Diagnostic doRun()
	{
		// Delegates to the document's saveOn with the stored type; run() handles the returned
		// diagnostic.
		return eDocumentProvider.getEDocument().saveOn(storageType);
	}

	public void resourceSetDirtyStateChanged(final DirtyStateChange state)
	{
	}
}
