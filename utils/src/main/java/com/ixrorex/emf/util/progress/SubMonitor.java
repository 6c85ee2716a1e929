package com.ixrorex.emf.util.progress;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.Monitor;

/**
 * A monitor for one part of a task: the whole work of the task begun on it
 * makes up the given number of ticks of the parent monitor.
 */
public class SubMonitor implements Monitor
{
	private final Monitor parent;
	private final int ticks;
	private double scale;
	private double sent;

	public SubMonitor(Monitor parent, int ticks)
	{
		this.parent = parent;
		this.ticks = ticks;
	}

	public void beginTask(String name, int totalWork)
	{
		scale = totalWork > 0 ? (double) ticks / totalWork : 0;
		if (name != null && name.length() > 0)
			parent.subTask(name);
	}

	public void worked(int work)
	{
		internalWorked(work);
	}

	public void internalWorked(double work)
	{
		double parentWork = Math.min(work * scale, ticks - sent);
		if (parentWork > 0)
		{
			sent += parentWork;
			parent.internalWorked(parentWork);
		}
	}

	/**
	 * Reports the ticks not yet reported to the parent.
	 */
	public void done()
	{
		if (sent < ticks)
			parent.internalWorked(ticks - sent);
		sent = ticks;
	}

	public boolean isCanceled()
	{
		return parent.isCanceled();
	}

	public void setCanceled(boolean value)
	{
		parent.setCanceled(value);
	}

	public void setTaskName(String name)
	{
		parent.subTask(name);
	}

	public void subTask(String name)
	{
		parent.subTask(name);
	}

	public void setBlocked(Diagnostic reason)
	{
		parent.setBlocked(reason);
	}

	public void clearBlocked()
	{
		parent.clearBlocked();
	}
}
