/* Replacement (stubs/) for CDO's CDONet4jUtil: only the members this project calls. */
package org.eclipse.emf.cdo.net4j;

import org.eclipse.emf.cdo.internal.client.SessionConfiguration;
import org.eclipse.net4j.util.container.IManagedContainer;

/**
 * Creates Net4j session configurations.
 */
public final class CDONet4jUtil
{
	private CDONet4jUtil()
	{
	}

	public static CDONet4jSessionConfiguration createNet4jSessionConfiguration()
	{
		return new SessionConfiguration();
	}

	/**
	 * The older spelling of {@link #createNet4jSessionConfiguration()}.
	 */
	public static CDOSessionConfiguration createSessionConfiguration()
	{
		return new SessionConfiguration();
	}

	/**
	 * Nothing to register: the client protocol is built in.
	 */
	public static void prepareContainer(IManagedContainer container)
	{
	}
}
