package com.ixrorex.emf.edocument.interactive.dialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.URI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class UIUtils {
	
	public static URI getURIFromDialog(Shell shell, int style, String suggestedFileName, String[] fileNameExtensions) {
		URI uri = null;
		
		String fileNameExtensionFilters = composeFileNameExtensionFilters(fileNameExtensions);
		
		String file = openFilePathDialog(shell, new String[] { fileNameExtensionFilters }, style, suggestedFileName);
		
		if (file != null) {
			uri = URI.createFileURI(file);
		}
		
		return uri;
	}
	
	/**
	 * 
	 * Composes a filter string of extensions to be used for dialog.  Each
	 * fileNameExtension is prefixed with "*.".  If more than one is provided they are
	 * separated by ';'
	 */
	public static String composeFileNameExtensionFilters(String[] fileNameExtensions) {
		List<String> fileNameExtensionFilters = new ArrayList<String>();
		for (String fileNameExtension : fileNameExtensions) {
			fileNameExtensionFilters.add("*." + fileNameExtension);
		}
		
		String allFilters = "";
		for (String fileNameExtensionFilter : fileNameExtensionFilters) {
			allFilters += fileNameExtensionFilter;
			if (fileNameExtensionFilter != getLast(fileNameExtensionFilters)) { 
				allFilters += ";";
			}
		}
		
		return allFilters;
	}
	
	public static <T> T getLast(List<T> list) {
		return list.get(list.size() - 1);
	}	
	
	/**
	 * Opens a File Dialog to allow the user to select or specify a filePath
	 * Note: a style does not appear to be required with this API
	 * 
	 * @param shell
	 * @param fileExtensionFilters
	 * @param style - i.e. SWT.OPEN or SWT.SAVE
	 */
	public static String openFilePathDialog(Shell shell, String[] fileExtensionFilters, int style, String initialFileName) {
		FileDialog fileDialog = new FileDialog(shell, style);
		fileDialog.setOverwrite((style & SWT.SAVE) != 0);
		
		if(fileExtensionFilters == null || fileExtensionFilters.length == 0) {
			fileExtensionFilters = getDefaultFileExtensionFilters();
		}
		
		//Set the file Extension(s) filter.  Note, must be other than zero length or we get an exception!
		fileDialog.setFilterExtensions(fileExtensionFilters);

		if(initialFileName != null) {
			fileDialog.setFileName(initialFileName);
		}
		
		String fileName = fileDialog.open();
		
		if (fileName != null && fileName.length() > 0) {
			return fileDialog.getFilterPath() + File.separator + fileDialog.getFileName();
		} else {
			return null;
		}
	}

	public static String[] getDefaultFileExtensionFilters() {
		return new String[] { "*.xmi" };
	}
	
	public static Shell getShell() {
		Shell shell;
		if (getDisplay().getActiveShell() == null) {
			shell = new Shell(getDisplay(), SWT.NO_TRIM);
		} else {
			shell = getDisplay().getActiveShell();
		}
		return shell;
	}
	
	public static Display getDisplay() {
		Display display = Display.getCurrent();
		
		if (display == null && EMFPlugin.IS_ECLIPSE_RUNNING) {
			display = PlatformUI.getWorkbench().getDisplay();
		}
		
		return display != null ? display : Display.getDefault();
	}
	
	
}
