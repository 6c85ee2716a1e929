/* Replacement (stubs/) for CDO's CDOServerUtil: the members this project calls, plus addRepository for the server start. */
package org.eclipse.emf.cdo.server;

import java.util.Map;

import org.eclipse.emf.cdo.internal.server.Repository;
import org.eclipse.emf.cdo.internal.server.RepositorySynchronizer;
import org.eclipse.emf.cdo.session.CDOSessionConfigurationFactory;
import org.eclipse.net4j.util.container.IManagedContainer;

/**
 * Creates repositories.
 */
public final class CDOServerUtil
{
	/**
	 * Product group under which a container keeps its repositories.
	 */
	public static final String REPOSITORIES_PRODUCT_GROUP = "org.eclipse.emf.cdo.server.repositories";

	private CDOServerUtil()
	{
	}

	/**
	 * @param props may be <code>null</code>
	 */
	public static IRepository createRepository(String name, IStore store, Map<String, String> props)
	{
		return new Repository(name, store, props, null);
	}

	/**
	 * @param props may be <code>null</code>
	 */
	public static ISynchronizableRepository createOfflineClone(String name, IStore store, Map<String, String> props, IRepositorySynchronizer synchronizer)
	{
		return new Repository(name, store, props, (RepositorySynchronizer)synchronizer);
	}

	public static IRepositorySynchronizer createRepositorySynchronizer(CDOSessionConfigurationFactory remoteSessionConfigurationFactory)
	{
		return new RepositorySynchronizer(remoteSessionConfigurationFactory);
	}

	/**
	 * Puts the repository into the container, activated, so that the container's acceptors serve it.
	 */
	public static void addRepository(IManagedContainer container, IRepository repository)
	{
		repository.activate();
		container.putElement(REPOSITORIES_PRODUCT_GROUP, "default", repository.getName(), repository);
	}
}
