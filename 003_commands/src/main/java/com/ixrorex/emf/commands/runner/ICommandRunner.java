/*
 * Runs callables as read or write transactions; reads return the callable's value.
 */
package com.ixrorex.emf.commands.runner;

import java.util.concurrent.Callable;

public interface ICommandRunner
{
	public void runWriteTransaction(Callable<Void> runnable);
	public <T> T runReadTransaction(Callable<T> runnable) throws Exception;
}
