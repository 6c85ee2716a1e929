/* Replacement (stubs/) for Net4j's IAcceptor: only the members this project calls. */
package org.eclipse.net4j.acceptor;

import org.eclipse.net4j.util.lifecycle.ILifecycle;

/**
 * The server end that accepts connectors while active.
 */
public interface IAcceptor extends ILifecycle
{
	/**
	 * Stops accepting and drops the connections (same as deactivating).
	 */
	public void close();
}
