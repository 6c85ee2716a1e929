/*
 * Supplies the runner that CommandRunner delegates each transaction to.
 */
package com.ixrorex.emf.commands.runner;

public interface ICommandRunnerFactory
{
	public ICommandRunner createTransactionRunner();
}
