/*
 * Marks a command whose execution reports progress and states its total work.
 */
package com.ixrorex.emf.commands;

import com.ixrorex.utils.progress.IProgressProvider;

import org.eclipse.emf.common.command.Command;

public interface IMonitorableCommand extends IProgressProvider, Command 
{
	public int getTotalExecuteWork();
}
