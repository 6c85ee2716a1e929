package com.ixrorex.emf.edocument.editingdomain;

import com.ixrorex.emf.edocument.common.IDirtyStateChangeListener;
import com.ixrorex.emf.edocument.common.IDirtyStateChangeProvider;
import com.ixrorex.utils.exception.ExceptionUtil;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.command.CommandStackListener;
import org.eclipse.emf.emfstore.internal.client.model.changeTracking.commands.EMFStoreBasicCommandStack;

/**
 * A command stack that notifies listeners when its dirty state changes.
 */

public class MonitoredEMFStoreBasicCommandStack extends EMFStoreBasicCommandStack implements IDirtyStateChangeProvider {
    private static Logger logger = LogManager.getLogger(MonitoredEMFStoreBasicCommandStack.class);

    private boolean oldSaveNeeded = false;

    /**List of {@link IDirtyStateChangeListener} dirty state change listeners.*/
    private List<IDirtyStateChangeListener>dirtyStateChangeListeners = new ArrayList<IDirtyStateChangeListener>();

    public MonitoredEMFStoreBasicCommandStack() {
        //-- Re-check the dirty state whenever the command stack changes
        addCommandStackListener(new CommandStackListener() {

            /*
             * @see org.eclipse.emf.common.command.CommandStackListener#commandStackChanged(java.util.EventObject)
             */
            public void commandStackChanged(final EventObject event) {
                checkDirtyStateChanged();
            }

        });
    }

    /*
     * Overridden command from {@link EMFStoreBasicCommandStack}.
     *
     * @see org.eclipse.emf.emfstore.internal.client.model.changeTracking.commands.EMFStoreBasicCommandStack#saveIsDone()
     */
    @Override
    public void saveIsDone() {
        super.saveIsDone();
        checkDirtyStateChanged();
        notifyListeners();
    }

    /**
     * Check if the dirty state changed and notify the dirty state change listeners.
     *
     */
    private void checkDirtyStateChanged() {
        if (oldSaveNeeded != isSaveNeeded()) {
            final IDirtyStateChangeListener.DirtyStateChange newSyncState;
            if (!oldSaveNeeded) {
                 newSyncState = IDirtyStateChangeListener.DirtyStateChange.CHANGED;
            } else {
                newSyncState = IDirtyStateChangeListener.DirtyStateChange.SYNCED;
            }
            oldSaveNeeded = isSaveNeeded();
            fireResourceDirtyStateChanged(newSyncState);
        }

    }

    @Override
    public void addResourceSetDirtyStateListener(final IDirtyStateChangeListener listener) {
        assert listener != null;
        if (!dirtyStateChangeListeners.contains(listener)) {
            dirtyStateChangeListeners.add(listener);
        }
    }

    @Override
    public void removeResourceSetDirtyStateListener(final IDirtyStateChangeListener listener) {
        assert listener != null;
        dirtyStateChangeListeners.remove(listener);
    }

    /**
     * Notify {@link #dirtyStateChangeListeners} that the dirty state has changed.
     *
     * @param syncState The type of the dirty state change.
     */
    protected void fireResourceDirtyStateChanged(final IDirtyStateChangeListener.DirtyStateChange syncState) {
        final List<IDirtyStateChangeListener> copy = new ArrayList<IDirtyStateChangeListener>(dirtyStateChangeListeners);
        final Iterator<IDirtyStateChangeListener> e = copy.iterator();
        while (e.hasNext()) {
            final IDirtyStateChangeListener l = e.next();
            l.resourceSetDirtyStateChanged(syncState);
        }
    }

    /*
     * Handle the {@link Exception} generated from attempting to run a command on the {@link CommandStack}.
     */
    @Override
    protected void handleError(final Exception exception) {
        logger.error(ExceptionUtil.getStackTrace(exception),exception);
        super.handleError(exception);
    }

}
