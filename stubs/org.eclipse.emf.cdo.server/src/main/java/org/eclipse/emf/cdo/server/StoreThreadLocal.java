/* Replacement (stubs/) for CDO's StoreThreadLocal: only the members this project calls. */
package org.eclipse.emf.cdo.server;

/**
 * Per-thread store access.
 */
public final class StoreThreadLocal
{
	private StoreThreadLocal()
	{
	}

	/**
	 * Nothing to release: the replacement's stores keep no per-thread state.
	 */
	public static void release()
	{
	}
}
