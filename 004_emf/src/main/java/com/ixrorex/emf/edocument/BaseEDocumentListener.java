/*
 * Keeps the document last created or opened, and drops it when a document is about to close, so
 * getEDocument returns it or null.
 */
package com.ixrorex.emf.edocument;

public class BaseEDocumentListener extends EDocumentListener {

    IEDocument<?> document;

    @Override
    public void documentCreated(IEDocument<?> document) {
        notifyLoadedModel(document);
    }

    @Override
    public void documentOpened(IEDocument<?> document) {
        notifyLoadedModel(document);
    }

    /**
     * Overrides should call super, or getEDocument stops tracking the document.
     */
    protected void notifyLoadedModel(IEDocument<?> document) {
        this.document = document;
    }

    @Override
    public void documentAboutToClose(IEDocument<?> document) {
        notifyAboutToUnloadModel(document);
    }

    protected void notifyAboutToUnloadModel(IEDocument<?> document) {
        // The argument is ignored, so closing any document clears the stored one.
        this.document = null;
    }

    public IEDocument<?> getEDocument() { return document; }
}
