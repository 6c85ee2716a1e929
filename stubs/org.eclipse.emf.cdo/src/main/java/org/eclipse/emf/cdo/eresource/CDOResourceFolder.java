/* Replacement (stubs/) for CDO's CDOResourceFolder: only the members this project calls. */
package org.eclipse.emf.cdo.eresource;

import org.eclipse.emf.common.util.EList;

/**
 * A folder: the path prefix shared by resources stored under it.
 */
public interface CDOResourceFolder extends CDOResourceNode
{
	/**
	 * @return the folders and resources directly inside, as the view currently sees them (read only)
	 */
	public EList<CDOResourceNode> getNodes();
}
