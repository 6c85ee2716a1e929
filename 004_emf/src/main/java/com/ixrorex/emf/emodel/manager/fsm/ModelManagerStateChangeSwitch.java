/*
 * Maps net4j events to typed results by the new state, like an EMF switch: doSwitch(IEvent) keeps
 * only StateChangedEvent, casts its new state to ModelManagerState and dispatches to a per-state
 * case method. Subclasses override only the cases they need, and a null from a case falls through
 * to defaultCase.
 */
package com.ixrorex.emf.emodel.manager.fsm;

import org.eclipse.net4j.util.event.IEvent;
import org.eclipse.net4j.util.fsm.FiniteStateMachine.StateChangedEvent;

import com.ixrorex.emf.emodel.manager.fsm.IModelManagerStateMachine.ModelManagerState;

public class ModelManagerStateChangeSwitch<T> {

    public T doSwitch(IEvent event) {
      if (event instanceof StateChangedEvent) {
        StateChangedEvent scEvent = (StateChangedEvent)event;
        // The cast requires the machine's states to be ModelManagerState values; any other type
        // throws ClassCastException.
        ModelManagerState newState = (ModelManagerState)scEvent.getNewState();
        return doSwitch(scEvent, newState);
      }
      else {
        // Non-state-change events return null without reaching defaultCase.
        return null;
      }
    }
    
    protected T doSwitch(StateChangedEvent event, ModelManagerState newState) {
      // Switching on a null state throws NullPointerException. Only four states have case methods:
      // READY goes to caseReset and LOADED_DIRTY to caseRunning. For example, a subclass
      // overriding only caseSaving returns its value for SAVING and defaultCase's for DISABLED.
      switch (newState) {
        case DISABLED: {
          T result = caseDisable(event);
          if (result == null) result = defaultCase(event);
          return result;
        }
        case READY: {
          T result = caseReset(event);
          if (result == null) result = defaultCase(event);
          return result;
        }
        case LOADED_DIRTY: {
          T result = caseRunning(event);
          if (result == null) result = defaultCase(event);
          return result;
        }
        case SAVING: {
          T result = caseSaving(event);
          if (result == null) result = defaultCase(event);
          return result;
        }
        default:
          return defaultCase(event);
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

    /**
     * Returns null unless overridden, so by default any unhandled state yields null.
     */
    public T defaultCase(StateChangedEvent event) {
      return null;
    }
  }
