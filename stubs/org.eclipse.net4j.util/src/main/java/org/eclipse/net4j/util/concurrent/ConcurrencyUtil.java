/* Replacement (stubs/) for Net4j's ConcurrencyUtil: only the members this project calls. */
package org.eclipse.net4j.util.concurrent;

/**
 * Thread helpers.
 */
public final class ConcurrencyUtil
{
	private ConcurrencyUtil()
	{
	}

	/**
	 * Sleeps; an interruption ends the sleep and keeps the thread's interrupted flag.
	 */
	public static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
