/* Replacement (stubs/) for CDO's CDONet4jServerUtil: only the members this project calls. */
package org.eclipse.emf.cdo.server.net4j;

import org.eclipse.emf.cdo.internal.protocol.CDOProtocol;
import org.eclipse.emf.cdo.server.CDOServerUtil;
import org.eclipse.emf.cdo.server.IRepository;
import org.eclipse.emf.cdo.server.IRepositoryProvider;
import org.eclipse.net4j.Net4jUtil;
import org.eclipse.net4j.util.container.IManagedContainer;

/**
 * Makes a container's acceptors serve CDO sessions.
 */
public final class CDONet4jServerUtil
{
	private CDONet4jServerUtil()
	{
	}

	/**
	 * Serves the repositories put into the container with {@link CDOServerUtil#addRepository}.
	 */
	public static void prepareContainer(final IManagedContainer container)
	{
		prepareContainer(container, name -> (IRepository)container.getElement(CDOServerUtil.REPOSITORIES_PRODUCT_GROUP, "default", name));
	}

	/**
	 * Serves the active repositories the provider finds.
	 */
	public static void prepareContainer(IManagedContainer container, final IRepositoryProvider repositoryProvider)
	{
		Net4jUtil.setRequestHandler(container, request -> CDOProtocol.handle(request, name -> {
			IRepository repository = repositoryProvider.getRepository(name);
			return repository != null && repository.isActive() ? (CDOProtocol.Target)repository : null;
		}));
	}
}
