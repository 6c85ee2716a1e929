/*
 * Dialog-based provider for creating a new document. gatherNewURI picks the dialog for the
 * configured storage type: a save file dialog for XMI, a CDO resource selection dialog for CDO, or
 * an EMFStore selection in save mode. It returns null when the CDO dialog cannot be connected or
 * when the type matches no case. The file and CDO dialogs are preset with a name built from the
 * suggested name and the first non-null file extension. The initial root object comes from the
 * content provider.
 */
package com.ixrorex.emf.edocument.interactive.dialog;

import com.ixrorex.emf.edocument.IEDocumentContentProvider;
import com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor;
import com.ixrorex.emf.edocument.interactive.InteractiveNewProvider;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;
import com.ixrorex.emf.edocument.ui.cdo.CDOResourceNodeSelectionDialog;
import com.ixrorex.emf.emfstore.projectdirectory.dialog.ProjectDirectoryModelElementSelectionDialog;
import com.ixrorex.emf.emfstore.projectdirectory.dialog.ProjectDirectorySelectionUtils;
import com.ixrorex.utils.string.StringUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.swt.SWT;

public class DialogInteractiveNewProvider<T extends EObject> extends DialogInteractiveBaseProvider implements InteractiveNewProvider<T> {

	private static Logger logger = Logger.getLogger(DialogInteractiveNewProvider.class);
	/**
	 * Source of the root object for the new document; it must be set before
	 * gatherInitialRootContent is called.
	 */
	IEDocumentContentProvider<T> eDocumentContentProvider;
	/**
	 * Base of the suggested file name; a null or empty value means a fixed default name is used.
	 */
	String suggestedName;
	
	
	public DialogInteractiveNewProvider() {
		
	}
	public DialogInteractiveNewProvider(String modelDisplayName, String[] fileNameExtensions, IPersistenceServiceConfiguration.StorageServiceType storageType,
			IEDocumentContentProvider<T> eDocumentContentProvider, String suggestedName) {
		super(modelDisplayName, fileNameExtensions, storageType);
		this.eDocumentContentProvider = eDocumentContentProvider;
		this.suggestedName = suggestedName;
	}

	public void runNew(RunnableWithResultAndMonitor<Diagnostic> runnable) throws InvocationTargetException, InterruptedException {
		run(runnable);
	}

	

	public void handleNewErrorsAndWarnings(List<Resource.Diagnostic> resourceErrors, List<Resource.Diagnostic> resourceWarnings,
			IOException e) {
	}

	/**
	 * A null storage type throws NullPointerException at the switch. Any enum constant other than
	 * the three handled ones yields null.
	 */
	public URI gatherNewURI() {
		URI uri;
		switch (storageType) {
		case CDO:
			uri = gatherNewCDOURI();
			break;
		case XMI:
			uri = gatherNewXMLURI();
			break;
		case EMFSTORE:
			uri = gatherNewEMFStoreURI();
			break;
		default:
			uri = null;
			break;
		}
		return uri;
	}

	public URI gatherNewXMLURI() {
		return UIUtils.getURIFromDialog(UIUtils.getShell(), SWT.SAVE, getSuggestedFileNameWithExtension(), fileNameExtensions);
	}

	/**
	 * The dialog is opened only after initializeCDODialog connects it. If the user stops retrying,
	 * null is returned and the dialog is never shown.
	 */
	public URI gatherNewCDOURI() {
		CDOResourceNodeSelectionDialog dialog = new CDOResourceNodeSelectionDialog(UIUtils.getShell(), true, fileNameExtensions,
				getSuggestedFileNameWithExtension(), gatherCDOConfig());
		boolean viewInitialized = initializeCDODialog(dialog);
		URI uri;
		if (viewInitialized) {
			dialog.open();
			uri = dialog.getResults();
		} else {
			uri = null;
		}
		return uri;
	}
	
	
	
	/**
	 * Delegates to ProjectDirectorySelectionUtils in SAVE mode. The extensions and suggested name
	 * are not passed to this selection.
	 */
	public URI gatherNewEMFStoreURI() {
		ProjectDirectorySelectionUtils utils = new ProjectDirectorySelectionUtils();
		return utils.collectModelElementURI(ProjectDirectoryModelElementSelectionDialog.Mode.SAVE);		
		
	}

	/**
	 * Picks the first entry that is not null, skipping null entries. It falls back to "txt" for a
	 * null, empty or all-null array. Example: {null, "xmi", "xml"} gives "xmi". The value carries
	 * no leading dot, so the caller adds one.
	 */
	public String getDefaultFileExtension() {
		String defaultFileExtension = "txt";
		if (fileNameExtensions != null && fileNameExtensions.length > 0) {
			for (String fileExtension : fileNameExtensions) {
				if (fileExtension != null) {
					defaultFileExtension = fileExtension;
					break;
				}
			}
		}

		return defaultFileExtension;
	}

	/**
	 * Example: a suggested name of "plan" with extensions {"xmi"} gives "plan.xmi". A null or
	 * empty name with a null extensions array gives "unknown-file-name.txt".
	 */
	public String getSuggestedFileNameWithExtension() {
		String fileName = (getSuggestedName() != null && !getSuggestedName().isEmpty()) ? getSuggestedName() : "unknown-file-name";
		return new StringBuilder(fileName).append(".").append(getDefaultFileExtension()).toString();
	}

	public String getSuggestedName() {
		return suggestedName;
	}
	public void setSuggestedName(String suggestedName) {
		this.suggestedName = suggestedName;
	}
	

	/**
	 * Asks the content provider on every call; a null provider throws NullPointerException.
	 */
	public T gatherInitialRootContent() {
		return eDocumentContentProvider.getContent();
	}
	@Override
	protected String getErrorTitle() {
		String errorDialogTitle = new StringBuilder("Error Creating ").append(StringUtils.capitalize(getModelDisplayName())).toString();
		return errorDialogTitle;
	}

	@Override
	protected String getErrorMessage() {
		String errorDialogMessage = new StringBuilder("Unable to create ").append(StringUtils.uncapitalize(getModelDisplayName())).toString();
		return errorDialogMessage;
	}
	public IEDocumentContentProvider<T> geteDocumentContentProvider() {
		return eDocumentContentProvider;
	}
	public void seteDocumentContentProvider(IEDocumentContentProvider<T> eDocumentContentProvider) {
		this.eDocumentContentProvider = eDocumentContentProvider;
	}

}
