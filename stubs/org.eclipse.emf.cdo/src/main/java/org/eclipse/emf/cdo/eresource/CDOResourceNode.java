/* Replacement (stubs/) for CDO's CDOResourceNode: only the members this project calls. */
package org.eclipse.emf.cdo.eresource;

import org.eclipse.emf.ecore.EObject;

/**
 * A resource or folder of a repository, known by its absolute path (<code>/folder/name</code>).
 */
public interface CDOResourceNode extends EObject
{
	public String getName();

	public String getPath();
}
