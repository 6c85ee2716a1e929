/* Replacement (stubs/) for Net4j's Net4jUtil: only the members this project calls, plus the lookup of a container's request handler. */
package org.eclipse.net4j;

import org.eclipse.net4j.signal.IRequestHandler;
import org.eclipse.net4j.util.container.IManagedContainer;

/**
 * Net4j container helpers.
 */
public final class Net4jUtil
{
	/**
	 * Product group under which a container keeps the {@link IRequestHandler} its acceptors serve.
	 */
	public static final String PROTOCOLS_PRODUCT_GROUP = "org.eclipse.net4j.protocols";

	private Net4jUtil()
	{
	}

	/**
	 * Nothing to register: the replacement's connector and acceptor kinds are built in.
	 */
	public static void prepareContainer(IManagedContainer container)
	{
	}

	/**
	 * @return the handler the acceptors of this container pass requests to, or <code>null</code>
	 */
	public static IRequestHandler getRequestHandler(IManagedContainer container)
	{
		return (IRequestHandler)container.getElement(PROTOCOLS_PRODUCT_GROUP, "handler", null);
	}

	public static void setRequestHandler(IManagedContainer container, IRequestHandler handler)
	{
		container.putElement(PROTOCOLS_PRODUCT_GROUP, "handler", null, handler);
	}
}
