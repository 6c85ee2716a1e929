/* Replacement (stubs/) for EMF Transaction's RecordingCommand: only the members this project calls. */
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.ecore.change.ChangeDescription;
import org.eclipse.emf.ecore.change.util.ChangeRecorder;

/**
 * A command whose {@link #doExecute()} changes the domain's resource set directly; the changes are
 * recorded with a {@link ChangeRecorder} so that undo and redo replay them backwards and forwards.
 */
public abstract class RecordingCommand extends AbstractCommand
{
	private final TransactionalEditingDomain domain;

	private ChangeDescription change;

	public RecordingCommand(TransactionalEditingDomain domain)
	{
		this.domain = domain;
	}

	@Override
	protected boolean prepare()
	{
		return true;
	}

	public final void execute()
	{
		ChangeRecorder recorder = new ChangeRecorder(domain.getResourceSet());
		try
		{
			doExecute();
		}
		finally
		{
			change = recorder.endRecording();
			recorder.dispose();
		}
	}

	@Override
	public boolean canUndo()
	{
		return change != null;
	}

	@Override
	public void undo()
	{
		change.applyAndReverse();
	}

	public void redo()
	{
		change.applyAndReverse();
	}

	/**
	 * Makes the changes; called once, by {@link #execute()}.
	 */
	protected abstract void doExecute();
}
