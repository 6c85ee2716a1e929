package com.ixrorex.emf.edocument.persist;

/**
 * The operations on a document, as named in error messages.
 */
public enum EDocumentOperation { NEW, OPEN, SAVE, SAVEAS, SAVEON, CLOSE }
