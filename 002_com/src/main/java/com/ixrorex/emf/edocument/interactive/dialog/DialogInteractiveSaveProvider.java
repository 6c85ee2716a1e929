/*
 * Lets the user pick where a model is saved and reports save failures. gatherSaveAsURI keeps the
 * provider's configured storage type, while gatherSaveOnURI takes one from the caller. Both go to
 * gatherURI, which opens a CDO resource node dialog, a file save dialog or an EMFStore project
 * directory selection. runSave runs the save through the inherited run and then inspects the
 * returned Diagnostic. A CDO commit failure found there becomes a CDOConflict, and handleConflict
 * may roll that transaction back. handleSaveErrorsAndWarnings logs the exception and gathers
 * resource diagnostics into one ErrorDialog.
 */
package com.ixrorex.emf.edocument.interactive.dialog;

import com.ixrorex.emf.edocument.common.IConflict;
import com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor;
import com.ixrorex.emf.edocument.interactive.InteractiveSaveProvider;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration.StorageServiceType;
import com.ixrorex.emf.edocument.ui.cdo.CDOConflict;
import com.ixrorex.emf.edocument.ui.cdo.CDOResourceNodeSelectionDialog;
import com.ixrorex.emf.edocument.ui.cdo.RollbackTransactionDialog;
import com.ixrorex.emf.edocument.ui.plugin.EDocumentUIPlugin;
import com.ixrorex.emf.emfstore.projectdirectory.dialog.ProjectDirectoryModelElementSelectionDialog;
import com.ixrorex.emf.emfstore.projectdirectory.dialog.ProjectDirectorySelectionUtils;
import com.ixrorex.emf.upgrade.ResourceLoadException;
import com.ixrorex.utils.exception.ExceptionUtil;
import com.ixrorex.utils.string.StringUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.cdo.transaction.CDOTransaction;
import org.eclipse.emf.cdo.util.CommitException;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.internal.misc.StatusUtil;

public class DialogInteractiveSaveProvider extends DialogInteractiveBaseProvider implements InteractiveSaveProvider {

	private static Logger logger = Logger.getLogger(DialogInteractiveSaveProvider.class);
	
	public DialogInteractiveSaveProvider() {
	}

	/**
	 * Sets the data (client) configuration of this provider.
	 * 
	 * @param modelDisplayName
	 * @param fileNameExtensions
	 * @param storageService
	 */
	public DialogInteractiveSaveProvider(String modelDisplayName,
			String[] fileNameExtensions, StorageServiceType storageService) {
		super(modelDisplayName, fileNameExtensions, storageService);
	}

	@Override
	public void runSave(RunnableWithResultAndMonitor<Diagnostic> runnable) throws InvocationTargetException, InterruptedException {
		// If run throws, the exception leaves runSave and the result is never inspected for a
		// conflict.
		run(runnable);
		// a CDO commit refused as stale: the CDO persistence service gives the exception and its transaction
		Diagnostic d = runnable.getResult();
		// The transaction must sit at index 1 of the diagnostic data. With fewer than two entries
		// or another type there, no conflict handling happens.
		if (d != null && d.getException() instanceof CommitException && d.getData().size() > 1 && d.getData().get(1) instanceof CDOTransaction)
			handleConflict(new CDOConflict((CommitException) d.getException(), (CDOTransaction) d.getData().get(1)));
	}
	
	public void handleSaveErrorsAndWarnings(List<Resource.Diagnostic> resourceErrors, List<Resource.Diagnostic> resourceWarnings,
			IOException e) {
	}

	@Override
	public URI gatherSaveAsURI(URI currentURI) {
		return gatherURI(this.storageType, currentURI);
	}

	@Override
	public URI gatherSaveOnURI(StorageServiceType newStorageType, URI currentURI) {
		return gatherURI(newStorageType, currentURI);
	}

	private URI gatherURI(StorageServiceType storageType, URI currentURI) {
		URI uri;
		// storageType must not be null, because switching on a null enum throws
		// NullPointerException. Any type without a case yields null.
		switch (storageType) {
			case CDO:
				CDOResourceNodeSelectionDialog dialog = new CDOResourceNodeSelectionDialog(UIUtils.getShell(), true, fileNameExtensions,
						getSuggestedFileName(currentURI), gatherCDOConfig());

				// When initialization reports false the dialog is never opened and null is
				// returned, so null also means that no target was chosen. Opening blocks, so
				// getResults is read only after the user closes the dialog.
				boolean viewInitialized = initializeCDODialog(dialog);

				if (viewInitialized) {
					dialog.setBlockOnOpen(true);
					dialog.open();

					uri = dialog.getResults();
				} else {
					uri = null;
				}
				break;
			case XMI:
				Shell shell = UIUtils.getShell();
				uri = UIUtils.getURIFromDialog(shell, SWT.SAVE, getSuggestedFileName(currentURI), fileNameExtensions);
				break;
			case EMFSTORE:
				ProjectDirectorySelectionUtils utils = new ProjectDirectorySelectionUtils();
				uri = utils.collectModelElementURI(ProjectDirectoryModelElementSelectionDialog.Mode.SAVE, currentURI);
				break;
			default:
				uri = null;
		}
		
		return uri;
	}
	
	/**
	 * Rebuilds the last file name from its base name and extension. For example,
	 * ".../models/plant.xmi" gives "plant" and "xmi", so "plant.xmi". A name without an extension
	 * gets a trailing dot, such as "plant.". currentURI must not be null.
	 */
	public String getSuggestedFileName(URI currentURI) {
		String uriString = currentURI.toString();
		String baseName = FilenameUtils.getBaseName(uriString.toString());
		String extension = FilenameUtils.getExtension(uriString.toString());
		String currentFileName = baseName + "." + extension;
		return currentFileName;
	}

	/**
	 * Conflicts of any other type are ignored.
	 */
	public void handleConflict(final IConflict<?> conflict) {
		if(conflict instanceof CDOConflict) {
			CDOConflict cdoConflict = (CDOConflict)conflict;
			final CDOTransaction transaction = cdoConflict.getTransaction();
			final Shell shell = UIUtils.getShell();
			// syncExec runs the dialog on the display thread and blocks the caller until it
			// closes, so runSave returns only after the user has decided. The transaction is
			// rolled back only when the dialog returns OK.
			shell.getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					String title = "Transaction error";
					String message = "A commit error occured. See error log for details.";
					RollbackTransactionDialog dialog = new RollbackTransactionDialog(shell, title, message, transaction);
					if(dialog.open() == RollbackTransactionDialog.OK) {
						transaction.rollback();
					}
				}
			});
		}
	}
	
	@Override
	protected String getErrorTitle() {
		String errorDialogTitle = "Error Saving " + StringUtils.capitalize(getModelDisplayName());
		return errorDialogTitle;
	}

	@Override
	protected String getErrorMessage() {
		String errorDialogMessage = "Unable to save " + StringUtils.uncapitalize(getModelDisplayName());
		return errorDialogMessage;
	}
	
	@Override
	public void handleSaveErrorsAndWarnings(List<Resource.Diagnostic> resourceErrors, List<Resource.Diagnostic> resourceWarnings,
			Exception e) {
		if(e != null) {
			// The full stack trace goes only to the log, while the dialog shows the statuses built
			// below.
			logger.error(ExceptionUtil.getStackTrace(e), e);
		} 
		
		List<IStatus> errors = new ArrayList<IStatus>();
		
		// A ResourceLoadException cause replaces the passed lists: only its diagnostics are shown.
		// Each entry reads like "Unexpected element Line: 12, Column: 5".
		if (e != null && e.getCause() instanceof ResourceLoadException) {
			ResourceLoadException rle = (ResourceLoadException) e.getCause();
			Resource.Diagnostic[] errorDiagnostics = rle.getDiagnostics();
			for (int i = 0; i < errorDiagnostics.length; i++) {
				String message = errorDiagnostics[i].getMessage() + " Line: " + errorDiagnostics[i].getLine() + ", Column: "
						+ errorDiagnostics[i].getColumn();
				errors.add(new Status(IStatus.ERROR, EDocumentUIPlugin.getPluginId(), 0, message, e));
			}
		} else {
			
			// Here both lists must be non-null, since iterating a null list throws
			// NullPointerException. Warnings are added with ERROR severity, the same as errors.
			for (Resource.Diagnostic diagnostic : resourceErrors) {
				String message = diagnostic.getMessage() + " Line: " + diagnostic.getLine() + ", Column: "
						+ diagnostic.getColumn();

				errors.add(new Status(IStatus.ERROR, EDocumentUIPlugin.getPluginId(), 0, message, e));
			}

			for (Resource.Diagnostic diagnostic : resourceWarnings) {
				String message = diagnostic.getMessage() + " Line: " + diagnostic.getLine() + ", Column: "
						+ diagnostic.getColumn();

				errors.add(new Status(IStatus.ERROR, EDocumentUIPlugin.getPluginId(), 0, message, e));
			}
		}
		
		// Combines all statuses under one status whose message is the exception's, or null when no
		// exception was given.
		IStatus status = StatusUtil.newStatus(errors, e != null ? e.getMessage() : null, e);

		Shell shell = UIUtils.getShell();
		ErrorDialog errorDialog = new ErrorDialog(shell, getErrorTitle(), getErrorMessage(), status, IStatus.ERROR);

		errorDialog.open();
	}	
}
