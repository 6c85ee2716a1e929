/* Replacement (stubs/) for Net4j's IManagedContainer: only the members this project calls, plus the element map the replacement's connectors, acceptors and protocols are kept in. */
package org.eclipse.net4j.util.container;

import org.eclipse.net4j.util.lifecycle.ILifecycle;

/**
 * Holds named elements (connectors, acceptors, protocol handlers); deactivating the container deactivates them.
 */
public interface IManagedContainer extends ILifecycle
{
	/**
	 * @return the element put under these keys, or <code>null</code>
	 */
	public Object getElement(String productGroup, String factoryType, String description);

	public void putElement(String productGroup, String factoryType, String description, Object element);

	public Object removeElement(String productGroup, String factoryType, String description);
}
