/*
 * Delegates each read or write transaction to a fresh runner from the current factory, so
 * replacing the factory through setFactory changes how later transactions run.
 */
package com.ixrorex.emf.commands.runner;

import java.util.concurrent.Callable;

public class CommandRunner implements ICommandRunner
{
	ICommandRunnerFactory factory;
	
	public CommandRunner(ICommandRunnerFactory factory)
	{
		this.factory = factory;
	}

	public ICommandRunnerFactory getFactory() 
	{
		return factory;
	}

	public void setFactory(ICommandRunnerFactory factory) 
	{
		this.factory = factory;
	}

	@Override
	public void runWriteTransaction(Callable<Void> callable) 
	{
		ICommandRunner runner = factory.createTransactionRunner();
		runner.runWriteTransaction(callable);
	}

	@Override
	public <T> T runReadTransaction(Callable<T> callable) throws Exception 
	{
		ICommandRunner runner = factory.createTransactionRunner();
		return runner.runReadTransaction(callable);
	}

}
