/* Replacement (stubs/) for CDO's CDORevisionUtil: only the members this project calls. */
package org.eclipse.emf.cdo.common.revision;

import org.eclipse.emf.cdo.spi.common.revision.InternalCDORevisionManager;

/**
 * Revision helpers.
 */
public final class CDORevisionUtil
{
	private CDORevisionUtil()
	{
	}

	public static CDORevisionManager createRevisionManager()
	{
		return new InternalCDORevisionManager()
		{
			private CDORevisionCache cache = CDORevisionCache.NOOP;

			public void setCache(CDORevisionCache cache)
			{
				this.cache = cache;
			}

			public CDORevisionCache getCache()
			{
				return cache;
			}
		};
	}
}
