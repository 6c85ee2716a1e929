package com.ixrorex.utils.progress;

/**
 * Something whose progress {@link IProgressListener}s can follow.
 */
public interface IProgressProvider
{
	public void addProgressListener(IProgressListener listener);

	public void removeProgressListener(IProgressListener listener);
}
