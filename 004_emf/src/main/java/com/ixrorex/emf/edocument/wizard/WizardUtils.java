/*
 * Opens a native file dialog with the given extension filters and style, optionally preset to a
 * file name, and returns the chosen file's full path or null when nothing is chosen.
 */
package com.ixrorex.emf.edocument.wizard;

import java.io.File;

import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class WizardUtils {
    public static String openFilePathDialog(Shell parent, String[] filterExtension, int dialogStyle) {
        return openFilePathDialog(parent, filterExtension, dialogStyle, null);
    }

    public static String openFilePathDialog(Shell parent, String[] filterExtension, int dialogStyle,
                    String fileName) {
        FileDialog fileDialog = new FileDialog(parent, dialogStyle);
        fileDialog.setFilterExtensions(filterExtension);
        if (fileName != null) {
            fileDialog.setFileName(fileName);
        }
        // open returns null on cancel. The returned path is rebuilt from the dialog's filter path
        // and file name joined by the platform separator; for example, /tmp and doc.xmi give
        // /tmp/doc.xmi on Unix.
        String selectedFile = fileDialog.open();

        if (selectedFile != null && selectedFile.length() > 0) {
            String path = fileDialog.getFilterPath();
            String name = fileDialog.getFileName();
            return path + File.separator + name;
        } else {
            return null;
        }
    }
}
