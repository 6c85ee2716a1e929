/*
 * Dialog-based provider for opening a document. gatherOpenURI chooses an open-file dialog, a CDO
 * resource selection dialog or an EMFStore selection in open mode, according to the storage type.
 * handleOpenErrorsAndWarnings turns load problems into a single error dialog. The load diagnostics
 * come either from a ResourceLoadException wrapped in the IOException or from the error and
 * warning lists. Each diagnostic becomes a status whose text ends with its line and column.
 */
package com.ixrorex.emf.edocument.interactive.dialog;

import com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor;
import com.ixrorex.emf.edocument.interactive.InteractiveOpenProvider;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;
import com.ixrorex.emf.edocument.ui.cdo.CDOResourceNodeSelectionDialog;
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

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.internal.misc.StatusUtil;

public class DialogInteractiveOpenProvider extends DialogInteractiveBaseProvider implements InteractiveOpenProvider {

	private static Logger logger = LogManager.getLogger(DialogInteractiveOpenProvider.class);

	
	public DialogInteractiveOpenProvider() {
		super();
	}

	public DialogInteractiveOpenProvider(String modelDisplayName,String[] fileNameExtensions, IPersistenceServiceConfiguration.StorageServiceType storageType) {
		super(modelDisplayName, fileNameExtensions, storageType);
	}
	
	public void runOpen(RunnableWithResultAndMonitor<Diagnostic> runnable) throws InvocationTargetException, InterruptedException {
		run(runnable);
	}

	/**
	 * First logs the IOException at error level with its stack trace, then builds and shows the
	 * dialog. The dialog opens even when there is no exception and both lists are empty.
	 */
	public void handleOpenErrorsAndWarnings(List<Resource.Diagnostic> resourceErrors, List<Resource.Diagnostic> resourceWarnings, IOException ioe) {
		
		if (ioe != null) {
			logger.error(ExceptionUtil.getStackTrace(ioe), ioe);
		}

		List<IStatus> errors = new ArrayList<IStatus>();

		// When the IOException wraps a ResourceLoadException, only that exception's diagnostics
		// are reported and the two lists are not read. Otherwise both lists are iterated, so they
		// must not be null.
		if (ioe != null && ioe.getCause() instanceof ResourceLoadException) {
			ResourceLoadException rle = (ResourceLoadException) ioe.getCause();
			Resource.Diagnostic[] errorDiagnostics = rle.getDiagnostics();
			for (int i = 0; i < errorDiagnostics.length; i++) {
				String message = new StringBuilder(String.valueOf(errorDiagnostics[i].getMessage())).append(" Line: ").append(errorDiagnostics[i].getLine())
						.append(", Column: ").append(errorDiagnostics[i].getColumn()).toString();
				errors.add(new Status(IStatus.ERROR, EDocumentUIPlugin.getPluginId(), 0, message, ioe));
			}
		} else {

			// Errors are added before warnings, so the dialog lists them in that order.
			for (Resource.Diagnostic diagnostic : resourceErrors) {
				String message = new StringBuilder(String.valueOf(diagnostic.getMessage())).append(" Line: ").append(diagnostic.getLine()).append(", Column: ")
						.append(diagnostic.getColumn()).toString();
				errors.add(new Status(IStatus.ERROR, EDocumentUIPlugin.getPluginId(), 0, message, ioe));
			}

			// Warnings get the same ERROR severity and the same attached exception as errors, so
			// the dialog's ERROR mask does not hide them.
			for (Resource.Diagnostic diagnostic : resourceWarnings) {
				String message = new StringBuilder(String.valueOf(diagnostic.getMessage())).append(" Line: ").append(diagnostic.getLine()).append(", Column: ")
						.append(diagnostic.getColumn()).toString();
				errors.add(new Status(IStatus.ERROR, EDocumentUIPlugin.getPluginId(), 0, message, ioe));
			}
		}
		
		// Combines the collected statuses into one status. Its message is the exception's message,
		// or null when there is no exception. StatusUtil is an internal Eclipse UI class.
		IStatus status = StatusUtil.newStatus(errors, ioe != null ? ioe.getMessage() : null, ioe);
		Shell shell = UIUtils.getShell();
		ErrorDialog errorDialog = new ErrorDialog(shell, getErrorTitle(), getErrorMessage(), status, IStatus.ERROR);
		errorDialog.open();
	}

	/**
	 * Follows the same selection as for a new document, but in open mode. XMI uses an SWT.OPEN
	 * file dialog, and CDO opens its dialog only after initializeCDODialog connects it. A null
	 * storage type throws NullPointerException at the switch.
	 */
	public URI gatherOpenURI() {
		URI uri;
		switch (storageType) {
		case CDO:
			CDOResourceNodeSelectionDialog dialog = new CDOResourceNodeSelectionDialog(UIUtils.getShell(), true, fileNameExtensions,
					getSuggestedFileName(), gatherCDOConfig());
			boolean viewInitialized = initializeCDODialog(dialog);
			if (viewInitialized) {
				dialog.open();
				uri = dialog.getResults();
			} else {
				uri = null;
			}
			break;
		case XMI:
			uri = UIUtils.getURIFromDialog(UIUtils.getShell(), SWT.OPEN, getSuggestedFileName(), fileNameExtensions);
			break;
		case EMFSTORE:
			ProjectDirectorySelectionUtils utils = new ProjectDirectorySelectionUtils();
			uri = utils.collectModelElementURI(ProjectDirectoryModelElementSelectionDialog.Mode.OPEN);		
			break;
		default:
			uri = null;
			break;
		}
		return uri;
	}

	/**
	 * Passed as the preset name to the XMI and CDO dialogs; subclasses can override it to
	 * preselect a name.
	 */
	public String getSuggestedFileName() {
		return "";
	}

	@Override
	protected String getErrorTitle() {
		String errorDialogTitle = new StringBuilder("Error Opening ").append(StringUtils.capitalize(getModelDisplayName())).toString();
		return errorDialogTitle;
	}

	@Override
	protected String getErrorMessage() {
		String errorDialogMessage = new StringBuilder("Unable to open ").append(StringUtils.uncapitalize(getModelDisplayName())).toString();
		return errorDialogMessage;
	}

}
