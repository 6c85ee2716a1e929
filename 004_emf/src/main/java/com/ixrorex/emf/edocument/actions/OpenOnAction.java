/*
 * Action that opens a document from one storage backend chosen at construction. Its label,
 * tooltip, id and icons come from EDocumentActionUtils for that type, and running it asks the
 * current document to openOn that type.
 */
package com.ixrorex.emf.edocument.actions;

import com.ixrorex.emf.edocument.IEDocumentProvider;
import com.ixrorex.emf.edocument.common.IDirtyStateChangeListener;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class OpenOnAction<T extends EObject> extends EDocumentAction<T> implements IDirtyStateChangeListener
{
	private static Logger logger = Logger.getLogger(OpenOnAction.class);
	
	/**
	 * Captured at construction, so it holds the window that was active then, not the one active
	 * when the action runs.
	 */
	IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

	IPersistenceServiceConfiguration.StorageServiceType storageType;


	public OpenOnAction(IEDocumentProvider<T> eDocumentProvider, IPersistenceServiceConfiguration.StorageServiceType storageType)
	{	
		super(eDocumentProvider, EDocumentMethod.OPEN_ON);
		this.storageType = storageType;
		setText(EDocumentActionUtils.getActionText(storageType, true));
		setToolTipText("Open from "+EDocumentActionUtils.getActionText(storageType, false));
		// The id is the prefix plus the enum name, for example "OpenOnCDO", so each storage type
		// gets a distinct id.
		setId("OpenOn" + storageType.name()); //$NON-NLS-1$
		setImageDescriptor(EDocumentActionUtils.getOpenOnActionImageDescriptor(storageType, false));
		setDisabledImageDescriptor(EDocumentActionUtils.getOpenOnActionImageDescriptor(storageType, true));
	}
	
	/* (non-Javadoc)
	 * @see com.ixrorex.emf.edocument.actions.EDocumentAction#doRun()
	 */
	@Override
	public Diagnostic doRun()
	{
		return this.eDocumentProvider.getEDocument().openOn(storageType);
	}

	@Override
	public void resourceSetDirtyStateChanged(final DirtyStateChange state)
	{
	}
}
