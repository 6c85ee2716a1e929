package com.ixrorex.emf.emodel.autosave;

import com.ixrorex.emf.edocument.IEDocument;
import com.ixrorex.emf.edocument.common.IDirtyStateChangeListener;
import com.ixrorex.emf.emodel.autosave.IAutoSave.AutoSaveEvent;
import com.ixrorex.emf.emodel.autosave.IAutoSave.AutoSaveState;

import java.util.List;
import java.util.concurrent.Future;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.net4j.util.event.IEvent;
import org.eclipse.net4j.util.event.IListener;
import org.eclipse.net4j.util.fsm.FiniteStateMachine.StateChangedEvent;
import org.eclipse.net4j.util.lifecycle.Lifecycle;
import org.eclipse.net4j.util.lifecycle.LifecycleUtil;

public class AutoSaveManager extends Lifecycle implements IDirtyStateChangeListener {

	private static Logger logger = LogManager.getLogger(AutoSaveManager.class);

	private AutoSaveStateMachine autoSaveStateMachine;

	private IAutoSaveContext context;

	IListener stateMachineListener = new IListener() {

		public void notifyEvent(IEvent event) {

			// @formatter:off
				StateChangeSwitch<List<Diagnostic>> autoSaveSwitch = new StateChangeSwitch<List<Diagnostic>>() {
					public List<Diagnostic> caseSaving(StateChangedEvent event) {
						return null;
					};
				};
			// @formatter:on

			autoSaveSwitch.doSwitch(event);
		}

	};

	public AutoSaveManager(long autoSaveTimeInterval) {
		this.autoSaveStateMachine = new AutoSaveStateMachine(autoSaveTimeInterval);
		this.autoSaveStateMachine.addListener(stateMachineListener);
	}

	/**
	 * Begins automatically saving the model
	 * 
	 * @param document
	 */
	public void enable(IEDocument<?> document) {
		document.addDirtyStateListener(this);
		this.context = new AutoSaveContext(document);

		LifecycleUtil.activate(autoSaveStateMachine);
		if (context.getDocument().isSaveNeeded()) {
			process(AutoSaveEvent.MODEL_CHANGE);
		}
	}

	/**
	 * Ends automatically saving the model
	 */
	public void disable() {
		autoSaveStateMachine.process(context, AutoSaveEvent.DISABLE);
		context.getDocument().removeDirtyStateListener(this);

		LifecycleUtil.deactivate(autoSaveStateMachine);
	}

	/**
	 * @return the autoSaveStateMachine
	 */
	public AutoSaveStateMachine getAutoSaveStateMachine() {
		return autoSaveStateMachine;
	}

	/**
	 * @param autoSaveStateMachine the autoSaveStateMachine to set
	 */
	public void setAutoSaveStateMachine(AutoSaveStateMachine autoSaveStateMachine) {
		this.autoSaveStateMachine = autoSaveStateMachine;
	}

	@Override
	public void resourceSetDirtyStateChanged(DirtyStateChange syncState) {
		AutoSaveEvent autoSaveEvent;
		switch (syncState) {
			case CHANGED: {
				autoSaveEvent = AutoSaveEvent.MODEL_CHANGE;
				break;
			}
			case SYNCED: {
				autoSaveEvent = AutoSaveEvent.MODEL_SYNC;
				break;
			}
			default: {
				logger.error(new StringBuilder("Don't know how to handle DirtyStateChange ").append(syncState).toString());
				autoSaveEvent = AutoSaveEvent.MODEL_SYNC;
				break;
			}
		}
		autoSaveStateMachine.process(context, autoSaveEvent);
	}

	public Future<List<Resource.Diagnostic>> process(AutoSaveEvent event) {
		return autoSaveStateMachine.process(context, event);
	}

	/**
	 * Halts auto saving until {@link #resume() resumed}
	 * 
	 * <p>
	 * The timeout is used to attempt to acquire such permission.
	 * If the timeout is set to 0, no blocking is performed.
	 * </p>
	 * 
	 * @param timeout The time in seconds to wait for a save permit to be acquired
	 * @return <code>true</code> if suspended, <code>false</code> otherwise
	 * @throws InterruptedException
	 */
	public boolean suspend(int timeout) throws InterruptedException {
		return context.tryAcquireSavePermit(timeout);
	}

	/**
	 * Resume auto saving
	 * 
	 * @see #suspend(int)
	 */
	public void resume() {
		context.returnSavePermit();
	}

	/**
	 * @return the context
	 */
	public IAutoSaveContext getContext() {
		return context;
	}

	/**
	 * @param context the context to set
	 */
	public void setContext(IAutoSaveContext context) {
		this.context = context;
	}

	public void dispose() {
		this.context = null;
		autoSaveStateMachine.removeListener(stateMachineListener);
		autoSaveStateMachine.dispose();
	}

	public AutoSaveState getState() {
		return (AutoSaveState) context.getState();
	}

	public boolean isActivated() {
		if (context != null) {
			return true;
		}
		return false;
	}
}
