/* Replacement (stubs/) for CDO's InternalCDORevisionManager: only the members this project calls. */
package org.eclipse.emf.cdo.spi.common.revision;

import org.eclipse.emf.cdo.common.revision.CDORevisionCache;
import org.eclipse.emf.cdo.common.revision.CDORevisionManager;

/**
 * A revision manager whose cache can be chosen.
 */
public interface InternalCDORevisionManager extends CDORevisionManager
{
	public void setCache(CDORevisionCache cache);

	public CDORevisionCache getCache();
}
