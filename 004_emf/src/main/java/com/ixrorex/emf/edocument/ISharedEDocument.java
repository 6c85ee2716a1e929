package com.ixrorex.emf.edocument;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;

/**
 * Generic interface for a document that can be shared, committed and updated. 
 *
 * @see IEDocument
 */
public interface ISharedEDocument<T extends EObject> extends IEDocument<T> {
    
    /**
     * Commit shall be used when EModel has shared status and has changes. 
     * 
     * @return {@link Diagnostic} status
     */
    public Diagnostic commit();

    /**
     * Moves instance to shared state.
     * 
     * @return {@link Diagnostic} status
     */
    public Diagnostic share();

    /**
     * Update instance using latest version from the storage.
     *
     * @return {@link Diagnostic} status
     */
    public Diagnostic update();
    
    /**
     * @return {@link Diagnostic} status
     */
    public Diagnostic sync();

    /**
     * Check if instance has been manually updated (e.g. {@link #update()} method has been called).
     *
     * @return {@code boolean} updated
     */
    public boolean isUpdated();
    
    /**
     * Check for shared state  of the instance.
     *
     * @return {@code boolean} shared
     */
    public boolean isShared();

    /**
     * "Changed" means EModel that has being shared or stored at some point in the past
     * and which has uncommitted changes. It is illegal to not have uncommitted changes
     * on the EModel that is shared. 
     *
     * @return {@code boolean} changed
     */
    public boolean hasUncommitedChanges();


}
