package com.ixrorex.emf.edocument.persist.resource.repository;

import com.ixrorex.emf.edocument.common.IDirtyStateChangeListener;
import com.ixrorex.emf.edocument.common.IDirtyStateChangeListener.DirtyStateChange;
import com.ixrorex.emf.edocument.common.IDirtyStateChangeProvider;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.command.CommandStackListener;
import org.eclipse.emf.transaction.impl.TransactionalCommandStackImpl;

/**
 * TransactionalCommandStackImpl which tracks changes of the save-needed
 * state and notifies any IDirtyStateChangeListener listeners.
 */
public class TransactionalMonitoredCommandStack extends TransactionalCommandStackImpl implements
		IDirtyStateChangeProvider

{
	private static Logger logger = LogManager.getLogger(TransactionalMonitoredCommandStack.class);
	private boolean oldSaveNeeded = false;

	/** Tracks the IDirtyStateChangeListener interested in events from this command stack */
	private List<IDirtyStateChangeListener> dirtyStateChangeListeners = new ArrayList<IDirtyStateChangeListener>();


	public TransactionalMonitoredCommandStack()

	{
		this.addCommandStackListener(new CommandStackListener() {

			public void commandStackChanged(EventObject event)

			{
				checkDirtyStateChanged();
			}
		});
	}


	/** 
	 * Save method to make sure when the command stack has been used to 
	 * store a save command that the dirty state changes properly.
	 */
	public void saveIsDone()

	{
		super.saveIsDone();
		checkDirtyStateChanged();
		this.notifyListeners();
	}


	/**
	 * Checks for a state change in the needsSave value and notifies
	 * registered listeners if needed.
	 */
	private void checkDirtyStateChanged()

	{
		if (oldSaveNeeded != isSaveNeeded())

		{
			DirtyStateChange newSyncState;
			if (!oldSaveNeeded)

			{
				newSyncState = DirtyStateChange.CHANGED;
			} else

			{
				newSyncState = DirtyStateChange.SYNCED;
			}
			oldSaveNeeded = isSaveNeeded();

			fireResourceDirtyStateChanged(newSyncState);
		}
	}


	public void addResourceSetDirtyStateListener(IDirtyStateChangeListener listener)

	{
		assert listener != null;

		if (!dirtyStateChangeListeners.contains(listener))

		{
			dirtyStateChangeListeners.add(listener);
		}
	}


	public void removeResourceSetDirtyStateListener(IDirtyStateChangeListener listener)

	{
		assert listener != null;

		dirtyStateChangeListeners.remove(listener);
	}


	protected void fireResourceDirtyStateChanged(DirtyStateChange syncState)

	{
		Iterator<IDirtyStateChangeListener> iterator;

		// Make a copy of the list to allow for listeners to remove themselves as
		// part of their notification
		iterator = new ArrayList<IDirtyStateChangeListener>(dirtyStateChangeListeners).iterator();
		while (iterator.hasNext())

		{
			IDirtyStateChangeListener listener = iterator.next();
			listener.resourceSetDirtyStateChanged(syncState);
		}
	}

}
