/*
 * Menu action that hands a save-as request straight to the document passed at construction.
 */
package com.ixrorex.emf.editoradapter.navigator.actions;

import com.ixrorex.emf.edocument.IEDocument;

import org.apache.log4j.Logger;

public class SaveAsAction extends PersistenceAction {
    private static Logger logger = Logger.getLogger(SaveAsAction.class);

    public SaveAsAction(IEDocument<?> eDocument) {
        super(eDocument);
        // The ampersand makes A the mnemonic key.
        setText("Save &As...");
    }

    public void run() {
    	eDocument.saveAs();
    }
}
