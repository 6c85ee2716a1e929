/* Replacement (stubs/) for CDO's CDOResource: only the members this project calls. */
package org.eclipse.emf.cdo.eresource;

import org.eclipse.emf.ecore.resource.Resource;

/**
 * A resource stored in a repository. Its contents are read from the repository when first asked for. The root
 * resource (path <code>/</code>) lists the top-level folders and resources as its (read only) contents.
 */
public interface CDOResource extends CDOResourceNode, Resource
{
	public boolean isRoot();

	/**
	 * Reads the contents now if they are not read yet.
	 */
	public void cdoPrefetch(int depth);
}
