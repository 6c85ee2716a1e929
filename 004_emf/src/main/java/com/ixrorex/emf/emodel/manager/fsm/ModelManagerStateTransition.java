/*
 * Abstract base for the model manager state machine's transitions, fixing net4j's ITransition to
 * model manager states, events and context, with a list of EMF resource diagnostics as the event
 * parameter.
 */
package com.ixrorex.emf.emodel.manager.fsm;

import java.util.List;

import org.eclipse.emf.ecore.resource.Resource.Diagnostic;
import org.eclipse.net4j.util.fsm.ITransition;

import com.ixrorex.emf.emodel.manager.fsm.IModelManagerStateMachine.ModelManagerEvent;
import com.ixrorex.emf.emodel.manager.fsm.IModelManagerStateMachine.ModelManagerState;

/**
 * Base class of all transitions of the FSM, for the model manager.
 */
public abstract class ModelManagerStateTransition implements ITransition<ModelManagerState, ModelManagerEvent, IModelManagerStateMachineContext, List<Diagnostic>>
{
   /**
    * Redeclared abstract so every concrete transition must supply its own action, given the
    * context, prior state, triggering event and diagnostics list.
    */
   @Override
   public abstract void execute(IModelManagerStateMachineContext context, //
      ModelManagerState oldState, //
      ModelManagerEvent event, //
      List<Diagnostic> param);
}
