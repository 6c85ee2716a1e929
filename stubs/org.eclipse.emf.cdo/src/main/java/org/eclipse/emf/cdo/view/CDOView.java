/* Replacement (stubs/) for CDO's CDOView: only the members this project calls. */
package org.eclipse.emf.cdo.view;

import org.eclipse.emf.cdo.eresource.CDOResource;
import org.eclipse.emf.cdo.session.CDOSession;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * A read view of a repository: its resources live in the view's resource set, each read when first used.
 */
public interface CDOView
{
	public CDOSession getSession();

	public ResourceSet getResourceSet();

	public CDOResource getRootResource();

	/**
	 * @param path absolute path such as <code>/folder/name</code>
	 */
	public boolean hasResource(String path);

	/**
	 * @throws IllegalStateException if there is no resource at this path
	 */
	public CDOResource getResource(String path);

	public void close();

	public boolean isClosed();
}
