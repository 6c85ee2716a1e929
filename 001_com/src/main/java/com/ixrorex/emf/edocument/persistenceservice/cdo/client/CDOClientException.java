/*
 * Checked exception thrown by CDOClient when no session can be opened, carrying the underlying
 * Net4j lifecycle failure as its cause where there is one.
 */
package com.ixrorex.emf.edocument.persistenceservice.cdo.client;

public class CDOClientException extends Exception {
    
    private static final long serialVersionUID = 1L;
    
    public CDOClientException() {
    }
    
    public CDOClientException(String msg, Throwable cause) {
        super(msg, cause);
    }
    
    public CDOClientException(String msg) {
        super(msg);
    }
    
    public CDOClientException(Throwable cause) {
        super(cause);
    }
    
}
