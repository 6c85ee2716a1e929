/*
 * Declares the callback a model manager state machine calls when a model invalidation is detected,
 * receiving the context, current state, triggering event and a diagnostics list, plus two shared
 * instances, DEFAULT and RELAXED, whose bodies both return without acting.
 */
package com.ixrorex.emf.emodel.manager.fsm;

import java.util.List;

import org.eclipse.emf.ecore.resource.Resource.Diagnostic;

import com.ixrorex.emf.emodel.manager.fsm.IModelManagerStateMachine.ModelManagerEvent;
import com.ixrorex.emf.emodel.manager.fsm.IModelManagerStateMachine.ModelManagerState;

/**
 * When a Model invalidation (modification) is detected depending on the state of the system, an invalidation policy is invoked.
 */
public interface InvalidationPolicy {

  /**
   * Implementations choose their reaction from the currentState and event pair; neither shown
   * constant reads any of the four arguments.
   */
  void handleInvalidation(IModelManagerStateMachineContext ctx, ModelManagerState currentState, ModelManagerEvent event, List<Diagnostic> processingDiagnostic);

  /**
   * Anonymous and stateless, so one shared object can serve every caller.
   */
  final static InvalidationPolicy DEFAULT = new InvalidationPolicy() {
    @Override
    public void handleInvalidation(IModelManagerStateMachineContext ctx, final ModelManagerState currentState, final ModelManagerEvent event,
        final List<Diagnostic> processingDiagnostic) {}
  };
  
  final static InvalidationPolicy RELAXED = new InvalidationPolicy() {
    @Override
    public void handleInvalidation(IModelManagerStateMachineContext ctx, final ModelManagerState currentState, final ModelManagerEvent event,
        final List<Diagnostic> processingDiagnostic) {}
  };

}
