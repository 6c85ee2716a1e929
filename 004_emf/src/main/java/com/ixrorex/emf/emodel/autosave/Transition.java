/*
 * Adapts the net4j transition callback to auto-save transitions. It drops the old state and the
 * event, so subclasses work only on the context and the resource diagnostics list.
 */
package com.ixrorex.emf.emodel.autosave;

import com.ixrorex.emf.emodel.autosave.IAutoSave.AutoSaveEvent;
import com.ixrorex.emf.emodel.autosave.IAutoSave.AutoSaveState;

import java.util.List;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.net4j.util.fsm.ITransition;

public abstract class Transition implements ITransition<AutoSaveState, AutoSaveEvent, IAutoSaveContext, List<Resource.Diagnostic>> {

	/**
	 * This method is final, so every subclass receives the same narrowed call.
	 */
	public final void execute(IAutoSaveContext context, AutoSaveState oldState, AutoSaveEvent event, List<Resource.Diagnostic> diags) {
		execute(context, diags);
	}

	protected abstract void execute(IAutoSaveContext context, List<Resource.Diagnostic> diags);

}
