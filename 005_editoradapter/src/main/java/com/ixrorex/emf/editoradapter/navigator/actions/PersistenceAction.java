/*
 * Base action that keeps the document its subclasses act on, stored unchanged by the constructor.
 */
package com.ixrorex.emf.editoradapter.navigator.actions;

import com.ixrorex.emf.edocument.IEDocument;

public class PersistenceAction extends BasicAction {
    IEDocument<?> eDocument;

    public PersistenceAction(IEDocument<?> eDocument) {
        this.eDocument = eDocument;
    }
}
