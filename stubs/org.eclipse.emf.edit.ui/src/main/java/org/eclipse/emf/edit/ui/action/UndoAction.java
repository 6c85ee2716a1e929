/* Replacement (stubs/) for EMF Edit UI's UndoAction: only the members this project calls. */
package org.eclipse.emf.edit.ui.action;

import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.action.Action;

/**
 * Undoes the last command of the editing domain's command stack.
 */
public class UndoAction extends Action
{
	protected EditingDomain domain;

	public UndoAction(EditingDomain domain)
	{
		super("&Undo");
		this.domain = domain;
	}

	/**
	 * Makes the action work on another editing domain (e.g. that of the part now active).
	 */
	public void setEditingDomain(EditingDomain domain)
	{
		this.domain = domain;
	}

	public void update()
	{
		setEnabled(domain != null && domain.getCommandStack().canUndo());
	}

	@Override
	public void run()
	{
		domain.getCommandStack().undo();
	}
}
