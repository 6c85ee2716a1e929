/*
 * Picks the deletion customizer to use for a given context object.
 */
package com.ixrorex.emf.editoradapter.ri.deletion;

public interface IRICommandCustomizerProvider {

    public abstract IRICommandCustomizer getDeletionRICommandCustomizer(Object context);
    
}
