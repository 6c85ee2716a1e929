/*
 * Adapts the net4j state machine transition interface for actions that ignore the source state and
 * event: the final four-argument execute forwards only the context and diagnostics list to an
 * abstract hook.
 */
package com.ixrorex.emf.emodel.manager.fsm;

import java.util.List;

import org.eclipse.emf.ecore.resource.Resource.Diagnostic;
import org.eclipse.net4j.util.fsm.ITransition;

import com.ixrorex.emf.emodel.manager.fsm.IModelManagerStateMachine.ModelManagerEvent;
import com.ixrorex.emf.emodel.manager.fsm.IModelManagerStateMachine.ModelManagerState;

public abstract class  ModelManagerSimpleStateTransition 
    implements ITransition<ModelManagerState, ModelManagerEvent, IModelManagerStateMachineContext, List<Diagnostic>> {

  @Override
  public final void execute(IModelManagerStateMachineContext context, ModelManagerState state, ModelManagerEvent event,
      List<Diagnostic> diags) {
    execute(context, diags);
  }

  /**
   * Subclasses implement this hook; the final overload above is the only path that reaches it.
   */
  protected abstract void execute(IModelManagerStateMachineContext context, List<Diagnostic> diags);
}
