/* Replacement (stubs/) for EMF Edit UI's CommandActionHandler: only the members this project calls. */
package org.eclipse.emf.edit.ui.action;

import java.util.Collection;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * An edit action (delete, cut, copy, paste) that runs the command {@link #createCommand(Collection)} makes for the
 * current selection on the editing domain's command stack.
 */
public class CommandActionHandler extends Action
{
	protected EditingDomain domain;

	protected Command command;

	public CommandActionHandler(EditingDomain domain, String label)
	{
		super(label);
		this.domain = domain;
	}

	/**
	 * Makes the action work on another editing domain (e.g. that of the part now active).
	 */
	public void setEditingDomain(EditingDomain domain)
	{
		this.domain = domain;
	}

	/**
	 * @return whether the command made for the selection can execute
	 */
	public boolean updateSelection(IStructuredSelection selection)
	{
		// Nothing calls this here; in EMF, selection changes call it and set enablement.
		command = domain == null ? UnexecutableCommand.INSTANCE : createCommand(selection.toList());
		return command.canExecute();
	}

	public Command createCommand(Collection<?> selection)
	{
		return UnexecutableCommand.INSTANCE;
	}

	@Override
	public void run()
	{
		if (domain != null && command != null)
			domain.getCommandStack().execute(command);
	}
}
