package com.ixrorex.utils.timer;

import java.util.ArrayList;
import java.util.List;

/**
 * Times a sequence of named tasks, one running at a time, for the logs.
 */
public class StopWatch
{
	private final String id;

	private final List<String> taskNames = new ArrayList<String>();

	private final List<Long> taskMillis = new ArrayList<Long>();

	private String currentTaskName;

	private long startMillis;

	public StopWatch(String id)
	{
		this.id = id;
	}

	/**
	 * Starts timing the named task.
	 *
	 * @throws IllegalStateException if a task is running
	 */
	public void start(String taskName)
	{
		if (isRunning())
			throw new IllegalStateException("StopWatch '" + id + "' is already running " + currentTaskName);
		currentTaskName = taskName;
		startMillis = System.currentTimeMillis();
	}

	/**
	 * Stops the running task and records its time.
	 *
	 * @throws IllegalStateException if no task is running
	 */
	public void stop()
	{
		if (!isRunning())
			throw new IllegalStateException("StopWatch '" + id + "' is not running");
		taskNames.add(currentTaskName);
		taskMillis.add(System.currentTimeMillis() - startMillis);
		currentTaskName = null;
	}

	public boolean isRunning()
	{
		return currentTaskName != null;
	}

	public int getTaskCount()
	{
		return taskNames.size();
	}

	/**
	 * @return one line per recorded task: its time in ms and its name
	 */
	public String prettyPrint()
	{
		StringBuilder text = new StringBuilder(toString());
		for (int i = 0; i < taskNames.size(); i++)
			text.append('\n').append(taskMillis.get(i)).append(" ms  ").append(taskNames.get(i));
		return text.toString();
	}

	@Override
	public String toString()
	{
		long total = 0;
		for (long millis : taskMillis)
			total += millis;
		return "StopWatch '" + id + "': " + taskNames.size() + " tasks, " + total + " ms";
	}
}
