package com.ixrorex.utils.progress;

/**
 * Receives the progress of a long task from an {@link IProgressProvider}.
 */
public interface IProgressListener
{
	public void progressChanged(ProgressEvent event);

	/**
	 * One step of progress. {@link #what} is 1 when the task starts ({@link #totalWork} units,
	 * -1 if unknown), 2 when it ends and 3 when {@link #worked} units of it are done, on
	 * the sub-task {@link #subTaskName}.
	 */
	public static class ProgressEvent
	{
		public final int what;
		public final int totalWork;
		public final int worked;
		public final String subTaskName;

		private ProgressEvent(int what, int totalWork, int worked, String subTaskName)
		{
			this.what = what;
			this.totalWork = totalWork;
			this.worked = worked;
			this.subTaskName = subTaskName;
		}

		public static ProgressEvent createStartedEvent(int totalWork)
		{
			return new ProgressEvent(1, totalWork, 0, null);
		}

		public static ProgressEvent createEndedEvent()
		{
			return new ProgressEvent(2, 0, 0, null);
		}

		public static ProgressEvent createWorkedEvent(int worked, String subTaskName)
		{
			return new ProgressEvent(3, 0, worked, subTaskName);
		}
	}
}
