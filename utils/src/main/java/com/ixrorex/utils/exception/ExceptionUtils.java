package com.ixrorex.utils.exception;

/**
 * Turns exceptions into text for the logs (the name the sync code uses).
 */
public class ExceptionUtils
{
	/**
	 * @return the full stack trace of the throwable, as {@link ExceptionUtil#getStackTrace(Throwable)}
	 */
	public static String getStackTrace(Throwable throwable)
	{
		return ExceptionUtil.getStackTrace(throwable);
	}
}
