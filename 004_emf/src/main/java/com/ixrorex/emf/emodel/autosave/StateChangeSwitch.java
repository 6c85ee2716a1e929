/*
 * Maps state-change events to overridable case methods, chosen by the new auto-save state. Each
 * case method returns null by default, and a null result falls back to defaultCase. Subclasses
 * override only the cases they need and pick the result type T.
 */
package com.ixrorex.emf.emodel.autosave;

import com.ixrorex.emf.emodel.autosave.IAutoSave.AutoSaveState;

import org.eclipse.net4j.util.event.IEvent;
import org.eclipse.net4j.util.fsm.FiniteStateMachine.StateChangedEvent;

public class StateChangeSwitch<T> {

	public T doSwitch(IEvent event) {
		T returnValue;
		// Events that are not state changes yield null, and no case method is called for them.
		if (event instanceof StateChangedEvent) {
			StateChangedEvent scEvent = (StateChangedEvent) event;
			// The cast assumes the machine's states are AutoSaveState values; any other state type
			// throws ClassCastException here.
			AutoSaveState newState = (AutoSaveState) scEvent.getNewState();
			returnValue = doSwitch(scEvent, newState);
		}
		else {
			returnValue = null;
		}
		return returnValue;
	}

	protected T doSwitch(StateChangedEvent event, AutoSaveState newState) {
		// SUSPENDED has no case of its own and goes straight to defaultCase; for example, a null
		// returned by caseSaving also ends in defaultCase.
		switch (newState) {
			case DISABLED: {
				T result = caseDisable(event);
				if (result == null)
					result = defaultCase(event);
				return result;
			}
			case READY: {
				T result = caseReset(event);
				if (result == null)
					result = defaultCase(event);
				return result;
			}
			case SAVE_SCHEDULED: {
				T result = caseRunning(event);
				if (result == null)
					result = defaultCase(event);
				return result;
			}
			case SAVING: {
				T result = caseSaving(event);
				if (result == null)
					result = defaultCase(event);
				return result;
			}
			default: {
				return defaultCase(event);
			}
		}
	}

	public T caseDisable(StateChangedEvent event) {
		return null;
	}

	public T caseReset(StateChangedEvent event) {
		return null;
	}

	public T caseRunning(StateChangedEvent event) {
		return null;
	}

	public T caseSaving(StateChangedEvent event) {
		return null;
	}

	public T defaultCase(StateChangedEvent event) {
		return null;
	}

}
