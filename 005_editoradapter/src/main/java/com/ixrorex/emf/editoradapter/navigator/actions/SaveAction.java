/*
 * Action that saves the document passed to its constructor each time it runs.
 */
package com.ixrorex.emf.editoradapter.navigator.actions;

import com.ixrorex.emf.edocument.IEDocument;
import com.ixrorex.emf.edocument.common.IDirtyStateChangeListener;

import org.apache.log4j.Logger;

public class SaveAction extends PersistenceAction implements IDirtyStateChangeListener {
    private static Logger logger = Logger.getLogger(SaveAction.class);

    public SaveAction(IEDocument<?> eDocument) {
        super(eDocument);
        setText("&Save");
    }

    public void run() {
        eDocument.save();
    }

	/**
	 * Dirty-state changes are ignored, so registering this listener has no effect on the action.
	 */
	@Override
	public void resourceSetDirtyStateChanged(DirtyStateChange state) {
	}
}
