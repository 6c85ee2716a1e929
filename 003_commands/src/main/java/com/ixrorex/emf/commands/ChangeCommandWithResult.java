/*
 * Lets a subclass return a value from an EMF ChangeCommand. doExecute stores what
 * executeWithResult returns in the result field, getResult wraps it in a one-element collection,
 * and getFirstResult unwraps it and casts it back to T.
 */
package com.ixrorex.emf.commands;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.change.util.ChangeRecorder;
import org.eclipse.emf.edit.command.ChangeCommand;

public abstract class ChangeCommandWithResult<T> extends ChangeCommand 
{
	T result;

    public ChangeCommandWithResult(ChangeRecorder changeRecorder, Collection<Notifier> notifiers)
    {
		super(changeRecorder, notifiers);
	}

    public ChangeCommandWithResult(ChangeRecorder changeRecorder, Notifier notifier)
	{
		super(changeRecorder, notifier);
	}

    public ChangeCommandWithResult(ChangeRecorder changeRecorder)
	{
		super(changeRecorder);
	}

    public ChangeCommandWithResult(Collection<Notifier> notifiers)
	{
		super(notifiers);
	}

    public ChangeCommandWithResult(Notifier notifier)
	{
		super(notifier);
	}

	@Override
	protected void doExecute() 
	{
		result = executeWithResult();
	}

	protected abstract T executeWithResult();

	@Override
	public Collection<?> getResult() 
	{
		return Collections.singleton(result);
	}
	
	@SuppressWarnings("unchecked")
    public T getFirstResult()
	{
		// The singleton always holds exactly one element, so next() never throws; before the
		// command has run it holds null.
		return (T)getResult().iterator().next();
	}
}
