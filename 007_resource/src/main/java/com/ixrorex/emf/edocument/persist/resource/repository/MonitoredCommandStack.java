/*
 * Turns EMF command stack changes into dirty-state notifications. A listener registered in the
 * constructor and saveIsDone both call checkDirtyStateChanged. It compares the stack's save-needed
 * flag with the last value seen and fires CHANGED or SYNCED to the dirty-state listeners only when
 * that flag flips. Command errors are logged with their full stack trace before the default
 * handling.
 */
package com.ixrorex.emf.edocument.persist.resource.repository;

import com.ixrorex.emf.edocument.common.IDirtyStateChangeListener;
import com.ixrorex.emf.edocument.common.IDirtyStateChangeProvider;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.CommandStackListener;

public class MonitoredCommandStack
    extends BasicCommandStack
    implements IDirtyStateChangeProvider
{
    private static Logger               logger                     = LogManager.getLogger(MonitoredCommandStack.class);

    /**
     * The last save-needed value reported; it starts false, which matches a fresh stack that has
     * nothing to save.
     */
    private boolean                     oldSaveNeeded              = false;

    /**
     * The registry member that will be used to register all container state listeners
     */
    private List<IDirtyStateChangeListener> dirtyStateChangeListeners = new ArrayList<IDirtyStateChangeListener>();

    public MonitoredCommandStack() {
        super();
        this.addCommandStackListener(new CommandStackListener() {
            public void commandStackChanged(final EventObject event) {
                checkDirtyStateChanged();
            }
        });
    }

    @Override
    public void saveIsDone() {
        super.saveIsDone();
        // The check runs before notifyListeners, whose commandStackChanged callback repeats it;
        // oldSaveNeeded is already updated by then, so the second check fires nothing.
        checkDirtyStateChanged();

        notifyListeners();
    }

    private void
        checkDirtyStateChanged() {
        // Example: executing a command from a clean state makes isSaveNeeded true, so CHANGED
        // fires and oldSaveNeeded becomes true. Saving, or undoing back to the save point, makes
        // it false and fires SYNCED. Further commands while already dirty fire nothing.
        if (this.oldSaveNeeded != isSaveNeeded()) {
            final IDirtyStateChangeListener.DirtyStateChange newSyncState;
            if (this.oldSaveNeeded == false) {
                newSyncState = IDirtyStateChangeListener.DirtyStateChange.CHANGED;
            } else {
                newSyncState = IDirtyStateChangeListener.DirtyStateChange.SYNCED;
            }
            this.oldSaveNeeded = isSaveNeeded();
            fireResourceDirtyStateChanged(newSyncState);
        }
    }

    public void addResourceSetDirtyStateListener(final IDirtyStateChangeListener listener) {
        assert listener != null;
        // Duplicates are ignored, so a listener registered twice is still notified once per
        // change.
        if (!this.dirtyStateChangeListeners.contains(listener)) {
            this.dirtyStateChangeListeners.add(listener);
        }
    }

    public void removeResourceSetDirtyStateListener(final IDirtyStateChangeListener listener) {
        assert listener != null;
        this.dirtyStateChangeListeners.remove(listener);
    }

    /**
     * Notify all listeners that the dirty state has changed
     */
    protected void fireResourceDirtyStateChanged(final IDirtyStateChangeListener.DirtyStateChange syncState) {
        // Iterates over a copy so that listeners can add or remove themselves during notification
        // without a ConcurrentModificationException.
        final Iterator<IDirtyStateChangeListener> e = new ArrayList<IDirtyStateChangeListener>(this.dirtyStateChangeListeners).iterator();
        while (e.hasNext()) {
            final IDirtyStateChangeListener l = e.next();
            l.resourceSetDirtyStateChanged(syncState);
        }
    }

    /**
     * @see org.eclipse.emf.common.command.BasicCommandStack#handleError(java.lang.Exception)
     */
    @Override
    protected void
        handleError(final Exception exception) {
        logger.error(ExceptionUtils.getFullStackTrace(exception),
                     exception);
        super.handleError(exception);
    }

}
