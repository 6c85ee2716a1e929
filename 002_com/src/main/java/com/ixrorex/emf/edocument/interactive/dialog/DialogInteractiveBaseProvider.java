/*
 * Holds the settings and error display shared by the dialog-based document providers. Subclasses
 * supply the error title and message. handleError shows them together with a diagnostic converted
 * to an Eclipse status. The display name, file extensions and storage type come from the
 * constructor or setters and should be in place before a provider gathers URIs. For CDO storage,
 * gatherCDOConfig and initializeCDODialog together connect a resource selection dialog, asking the
 * user after each failure whether to retry with a new configuration.
 */
package com.ixrorex.emf.edocument.interactive.dialog;

import com.ixrorex.emf.edocument.interactive.AbstractInteractiveProvider;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;
import com.ixrorex.emf.edocument.persist.config.ISessionPersistenceServiceConfiguration;
import com.ixrorex.emf.edocument.ui.cdo.CDOPersistenceServiceConfigurationProvider;
import com.ixrorex.emf.edocument.ui.cdo.CDOResourceNodeSelectionDialog;
import com.ixrorex.utils.exception.ExceptionUtil;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public abstract class DialogInteractiveBaseProvider extends AbstractInteractiveProvider  {

	private static Logger logger = Logger.getLogger(DialogInteractiveBaseProvider.class);
	String modelDisplayName;
	String[] fileNameExtensions;
	/**
	 * Chooses which storage back end the subclasses' URI dialogs target. The no-argument
	 * constructor leaves it null until setStorageType is called.
	 */
	IPersistenceServiceConfiguration.StorageServiceType storageType;
	
	public DialogInteractiveBaseProvider() {
		
	}
	
	public DialogInteractiveBaseProvider(String modelDisplayName, String[] fileNameExtensions, IPersistenceServiceConfiguration.StorageServiceType storageType) {
		super();
		this.fileNameExtensions = fileNameExtensions;
		this.modelDisplayName = modelDisplayName;
		this.storageType = storageType;
	}
	protected void handleError(Diagnostic diag) {
		Shell shell = UIUtils.getShell();
		// Converts the EMF diagnostic to an IStatus so the JFace ErrorDialog can show it. The
		// IStatus.ERROR mask limits the listed details to error-severity entries.
		IStatus status = BasicDiagnostic.toIStatus(diag);
		ErrorDialog errorDialog = new ErrorDialog(shell, getErrorTitle(), getErrorMessage(), status, IStatus.ERROR);
		errorDialog.open();
		// The stack trace is logged at debug level only when the diagnostic carries an exception,
		// and only after the dialog has been opened.
		if (diag.getException() != null) {
			logger.debug(ExceptionUtil.getStackTrace(diag.getException()));
		}
	}
	
	protected abstract String getErrorTitle();

	protected abstract String getErrorMessage();
	
	
	/**
	 * Returns the final element. For an empty list the index is -1, so List.get throws
	 * IndexOutOfBoundsException.
	 */
	public static <T> T getLast(List<T> list) {
		return list.get(list.size() - 1);
	}

	public String[] getFileNameExtensions() {
		return fileNameExtensions;
	}

	public String getModelDisplayName() {
		return modelDisplayName;
	}

	public void setModelDisplayName(String modelDisplayName) {
		this.modelDisplayName = modelDisplayName;
	}

	public IPersistenceServiceConfiguration.StorageServiceType getStorageType() {
		return storageType;
	}

	public void setStorageType(IPersistenceServiceConfiguration.StorageServiceType storageType) {
		this.storageType = storageType;
	}

	public void setFileNameExtensions(String[] fileNameExtensions) {
		this.fileNameExtensions = fileNameExtensions;
	}
	public String[] getDefaultFileExtensionFilters() {
		return new String[] { "*.xmi", };
	}
	
	/**
	 * Builds a new configuration provider on each call, so each retry gets a fresh configuration
	 * instead of reusing the one that failed.
	 */
	protected ISessionPersistenceServiceConfiguration gatherCDOConfig() {
		CDOPersistenceServiceConfigurationProvider provider = new CDOPersistenceServiceConfigurationProvider();
		return provider.getPersistenceServiceConfiguration();
	}

	/**
	 * Returns true once dialog.initView succeeds and false if the user declines a retry; callers
	 * open the dialog only on true. Example: the first initView throws, the user answers yes, a
	 * new configuration is set, and the second initView succeeds, so the result is true.
	 */
	protected boolean initializeCDODialog(CDOResourceNodeSelectionDialog dialog) {
		boolean viewInitialized = false;
		// Keep retrying with a fresh configuration until the view connects or the user gives up
		while (!viewInitialized) {
			try {
				dialog.initView();
				viewInitialized = true;
			} catch (Exception e) {
				// Any exception type from initView, not only connection failures, leads to this
				// question.
				boolean retryConnection = MessageDialog.openQuestion(UIUtils.getShell(), "Unable to connection to CDO Server", "Would you like to retry the connection?");
				if (retryConnection) {
					dialog.setConfiguration(gatherCDOConfig());
				} else {
					break;
				}
			}
		}
		return viewInitialized;
	}


}
