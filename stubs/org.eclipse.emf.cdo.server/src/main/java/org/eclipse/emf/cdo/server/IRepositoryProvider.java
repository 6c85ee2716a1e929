/* Replacement (stubs/) for CDO's IRepositoryProvider: only the members this project calls. */
package org.eclipse.emf.cdo.server;

/**
 * Finds the repository a session asks for.
 */
public interface IRepositoryProvider
{
	/**
	 * @return the repository, or <code>null</code> if there is none of this name
	 */
	public IRepository getRepository(String name);
}
