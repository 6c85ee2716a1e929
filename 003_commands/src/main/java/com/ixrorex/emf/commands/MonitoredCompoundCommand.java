/*
 * Runs a list of commands in order and reports progress to registered listeners. execute first
 * fires a started event sized by getTotalExecuteWork. It then fires one worked event per plain
 * command, or forwards the worked events of nested monitorable commands. An ended event follows
 * whether the run finished or threw. If a command throws, the commands already run are undone,
 * stopping at the first one that cannot undo, and the exception is rethrown.
 */
package com.ixrorex.emf.commands;

import com.ixrorex.utils.progress.IProgressListener;

import java.util.ListIterator;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.emf.common.CommonPlugin;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.WrappedException;

public class MonitoredCompoundCommand extends CompoundCommand implements IMonitorableCommand
{
	private static Logger logger = LogManager.getLogger(MonitoredCompoundCommand.class);
	
	/**
	 * Created on the first add and reset to null when the last listener is removed, so
	 * fireProgressChanged does nothing while there are no listeners.
	 */
	private ListenerList progressListeners;
	
	public MonitoredCompoundCommand(String label) 
	{
		super(label);
	}

	public MonitoredCompoundCommand(int resultIndex, String label,
			String description) 
	{
		super(resultIndex, label, description);
	}
	
	@Override
	public int getTotalExecuteWork() 
	{
		int totalExecuteWork = 0;
		// Nested monitorable commands add their own totals and every other command counts as one;
		// for example, a plain command plus a monitorable one reporting 5 gives 6.
		for (ListIterator<Command> commands=commandList.listIterator(); commands.hasNext();) 
		{
			Command command = commands.next();
			if (command instanceof IMonitorableCommand)
			{
				IMonitorableCommand monitorableCommand = (IMonitorableCommand)command;
				totalExecuteWork+=monitorableCommand.getTotalExecuteWork();
			}
			else
				totalExecuteWork++;
		}
		return totalExecuteWork;
	}

	@Override
	public void execute() 
	{
		try
		{
			int totalExecuteWork = getTotalExecuteWork();
			fireProgressChanged(IProgressListener.ProgressEvent.createStartedEvent(totalExecuteWork));
			for (ListIterator<Command> commands=commandList.listIterator(); commands.hasNext();) 
			{
				try 
				{
					Command command = commands.next();
					if (command instanceof IMonitorableCommand)
					{
						final IMonitorableCommand monitorableCommand = (IMonitorableCommand)command;
						// On event kind 3 it re-fires a worked event with the child's amount and
						// subtask name on this command. On event kind 2 it detaches itself from
						// the child.
						IProgressListener progressListener = new IProgressListener() 
						{
							@Override
							public void progressChanged(ProgressEvent event) 
							{
								switch (event.what)
								{
									case 2:
										monitorableCommand.removeProgressListener(this);
										break;
									case 3:
										fireProgressChanged(ProgressEvent.createWorkedEvent(event.worked, event.subTaskName));
										break;
								}
							}
						};
						
						monitorableCommand.addProgressListener(progressListener);
					}
					else
						fireProgressChanged(IProgressListener.ProgressEvent.createWorkedEvent(1, command.getDescription()));
						
					command.execute();
				} 
				catch (RuntimeException exception) 
				{
					// Steps back over the failed command, so the undo loop starts with the last
					// command that completed.
					commands.previous();
					try 
					{
						logger.warn("Exception running commands, undoing...", exception);
						while (commands.hasPrevious()) 
						{
							Command command =  commands.previous();
							if (command.canUndo()) 
							{
								command.undo();
							} 
							else 
							{
								break;
							}
						}
					} 
					catch (RuntimeException nestedException) 
					{
						// Errors raised while undoing are logged and swallowed, so the original
						// exception is the one rethrown.
						CommonPlugin.INSTANCE.log(new WrappedException(CommonPlugin.INSTANCE.getString("_UI_IgnoreException_exception"), nestedException).fillInStackTrace());
					}
					throw exception;
				}
			}
		}
		finally
		{
			// Sits in finally, so listeners get an ended event even when a command threw.
			fireProgressChanged(IProgressListener.ProgressEvent.createEndedEvent());
		}
	}
	
	@Override
	public void addProgressListener(IProgressListener listener) 
	{
		if (progressListeners == null)
			progressListeners = new ListenerList();
		progressListeners.add(listener);
	}

	@Override
	public void removeProgressListener(IProgressListener listener) 
	{
		if (progressListeners == null)
			return;
		progressListeners.remove(listener);
		if (progressListeners.isEmpty())
			progressListeners = null;		
	}

	public void fireProgressChanged(IProgressListener.ProgressEvent event) 
	{
		if (progressListeners == null)
			return;
		
		// Iterating the array returned here lets a listener unregister while it is being notified.
		Object[] listeners = progressListeners.getListeners();
		for (int i = 0; i < listeners.length; ++i) 
		{
		   IProgressListener l = (IProgressListener) listeners[i];
		   l.progressChanged(event);
		}
	}

}
