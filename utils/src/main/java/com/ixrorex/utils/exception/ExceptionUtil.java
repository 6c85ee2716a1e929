package com.ixrorex.utils.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns exceptions into text for the logs.
 */
public class ExceptionUtil
{
	/**
	 * @return the full stack trace of the throwable, causes included, as printed by
	 *         {@link Throwable#printStackTrace()}
	 */
	public static String getStackTrace(Throwable throwable)
	{
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer, true));
		return writer.toString();
	}

	/**
	 * @return one line per throwable of the cause chain, each its class name and message
	 */
	public static String getExceptionSummary(Throwable throwable)
	{
		StringBuilder summary = new StringBuilder(throwable.toString());
		for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause())
			summary.append("\nCaused by: ").append(cause);
		return summary.toString();
	}
}
