/* Replacement (stubs/) for CDO's IStore: what the replacement's repositories ask of their store. */
package org.eclipse.emf.cdo.server;

import java.util.Map;

import org.eclipse.emf.cdo.internal.protocol.CDOProtocol;
import org.eclipse.net4j.util.lifecycle.ILifecycle;

/**
 * Keeps the resources (XMI bytes with a version, by path) and packages (Ecore XMI, by namespace URI) of one
 * repository. Active while its repository is.
 */
public interface IStore extends CDOProtocol.Target, ILifecycle
{
	/**
	 * Writes rows as given, without version checks (replication and import).
	 *
	 * @param resources <code>{Long version, byte[] contents}</code> by path; a <code>null</code> row deletes
	 * @param clear whether to drop everything first
	 */
	public void write(Map<String, Object[]> resources, Map<String, byte[]> packages, boolean clear);
}
