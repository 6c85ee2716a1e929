/* Replacement (stubs/) for EMF Edit UI's RedoAction: only the members this project calls. */
package org.eclipse.emf.edit.ui.action;

import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.action.Action;

/**
 * Redoes the last undone command of the editing domain's command stack.
 */
public class RedoAction extends Action
{
	protected EditingDomain domain;

	public RedoAction(EditingDomain domain)
	{
		super("&Redo");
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
		setEnabled(domain != null && domain.getCommandStack().canRedo());
	}

	@Override
	public void run()
	{
		domain.getCommandStack().redo();
	}
}
