/* Replacement (stubs/) for CDO's CDORevisionCache: only the members this project calls. */
package org.eclipse.emf.cdo.common.revision;

/**
 * How a revision manager caches revisions.
 */
public interface CDORevisionCache
{
	/**
	 * Caches nothing: the replacement's sessions read each resource from the repository when a view first needs it.
	 */
	public static final CDORevisionCache NOOP = new CDORevisionCache()
	{
	};
}
