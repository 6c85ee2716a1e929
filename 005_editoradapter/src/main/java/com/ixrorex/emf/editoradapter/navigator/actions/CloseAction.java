/*
 * Menu action that closes the document it was built with by delegating to that document's close
 * method.
 */
package com.ixrorex.emf.editoradapter.navigator.actions;

import com.ixrorex.emf.edocument.IEDocument;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class CloseAction extends PersistenceAction {
    private static Logger logger = LogManager.getLogger(CloseAction.class);

    public CloseAction(IEDocument<?> eDocument) {
        super(eDocument);
        // The ampersand makes C the mnemonic key.
        setText("&Close");

    }

    public void run() {
        eDocument.close();
    }

    public boolean okToClose() {
        return true;
    }
 }
