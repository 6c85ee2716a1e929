/* Replacement (stubs/) for EMF Edit UI's CreateChildAction: only the members this project calls. */
package org.eclipse.emf.edit.ui.action;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.edit.command.CommandActionDelegate;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.ui.provider.ExtendedImageRegistry;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * An action that adds the child a {@link CreateChildCommand} descriptor (a CommandParameter) describes to the
 * selected object, through the editing domain's command stack. The command is made once, from the selection the
 * action is created for, and gives the action its text, tool tip, image and enablement.
 */
public class CreateChildAction extends Action
{
	protected EditingDomain editingDomain;

	protected Object descriptor;

	protected Command command;

	public CreateChildAction(EditingDomain editingDomain, ISelection selection, Object descriptor)
	{
		this.editingDomain = editingDomain;
		this.descriptor = descriptor;
		Collection<?> collection = selection instanceof IStructuredSelection ? ((IStructuredSelection)selection).toList() : Collections.emptyList();
		command = editingDomain == null ? UnexecutableCommand.INSTANCE : createActionCommand(editingDomain, collection);
		if (command instanceof CommandActionDelegate)
		{
			CommandActionDelegate delegate = (CommandActionDelegate)command;
			setText(delegate.getText());
			setToolTipText(delegate.getToolTipText());
			setImageDescriptor(ExtendedImageRegistry.INSTANCE.getImageDescriptor(delegate.getImage()));
		}
		setEnabled(command.canExecute());
	}

	/**
	 * @return the command creating the child under the single selected object, or an unexecutable one
	 */
	protected Command createActionCommand(EditingDomain editingDomain, Collection<?> collection)
	{
		if (collection.size() == 1)
			return CreateChildCommand.create(editingDomain, collection.iterator().next(), descriptor, collection);
		return UnexecutableCommand.INSTANCE;
	}

	@Override
	public void run()
	{
		if (editingDomain != null && command != null)
			editingDomain.getCommandStack().execute(command);
	}
}
