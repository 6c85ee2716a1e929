/*
 * Supplies command runners that guard model access with one ReentrantReadWriteLock owned by the
 * factory and shared by every runner it creates. Reads run under the read lock, so several can
 * proceed together. Writes take the exclusive write lock and run the callable inside an EMF
 * ChangeCommand on the editing domain's command stack, undoing it and rethrowing when the callable
 * fails.
 */
package com.ixrorex.emf.commands.runner;

import com.ixrorex.utils.exception.ExceptionUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.edit.command.ChangeCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;

public class ReadWriteLockRunnerFactory implements ICommandRunnerFactory
{
	private static Logger logger = LogManager.getLogger(ReadWriteLockRunnerFactory.class);
	
	private AdapterFactoryEditingDomain editingDomain;
	/**
	 * A thread holding the write lock may also take the read lock, but a thread holding only the
	 * read lock blocks forever if it asks for the write lock.
	 */
	private ReadWriteLock lock = new ReentrantReadWriteLock();
	
	public ReadWriteLockRunnerFactory(AdapterFactoryEditingDomain editingDomain)
	{
		this.editingDomain = editingDomain;
	}
	
	@Override
	public ICommandRunner createTransactionRunner() 
	{

		ICommandRunner runner = new ICommandRunner()
		{
			@Override
			public <T> T runReadTransaction(Callable<T> callable) throws Exception 
			{
				lock.readLock().lock();
				try
				{
					return callable.call();
				}
				finally
				{
					lock.readLock().unlock();
				}
			}

			@Override
			public void runWriteTransaction(Callable<Void> callable) 
			{
				// The lock is held through execute, undo and the throw, and released in the
				// finally, so no reader sees the partly applied change.
				lock.writeLock().lock();
				try
				{
					Exception[] failure = new Exception[1];
					Command changeCommand = new ChangeCommand(getEditingDomain().getResourceSet())
					{
						@Override
						protected void doExecute() 
						{
							try
							{
								callable.call();
							}
							catch (Exception e)
							{
								logger.error(ExceptionUtil.getStackTrace(e), e);
								failure[0] = e;
							}
						}
					};
					
					getEditingDomain().getCommandStack().execute(changeCommand);
					if (failure[0] != null)
					{
						// the half-made change is undone and the caller told
						getEditingDomain().getCommandStack().undo();
						throw new WrappedException(failure[0]);
					}
				}
				finally
				{
					lock.writeLock().unlock();
				}
				
			}
		};
		return runner;
	}

	public AdapterFactoryEditingDomain getEditingDomain() 
	{
		return editingDomain;
	}

	public void setEditingDomain(AdapterFactoryEditingDomain editingDomain) 
	{
		this.editingDomain = editingDomain;
	}	
}
