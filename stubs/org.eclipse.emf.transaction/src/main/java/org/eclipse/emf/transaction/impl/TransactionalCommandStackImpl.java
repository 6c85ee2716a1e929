/* Replacement (stubs/) for EMF Transaction's TransactionalCommandStackImpl: only the members this project calls. */
package org.eclipse.emf.transaction.impl;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;

/**
 * A command stack that executes, undoes and redoes each command as one write transaction of its
 * {@link TransactionalEditingDomainImpl}.
 */
public class TransactionalCommandStackImpl extends BasicCommandStack
{
	private TransactionalEditingDomainImpl domain;

	void setEditingDomain(TransactionalEditingDomainImpl domain)
	{
		this.domain = domain;
	}

	@Override
	public void execute(Command command)
	{
		domain.runWrite(() -> super.execute(command));
	}

	@Override
	public void undo()
	{
		domain.runWrite(() -> super.undo());
	}

	@Override
	public void redo()
	{
		domain.runWrite(() -> super.redo());
	}
}
