/* Replacement (stubs/) for CDO's IRepositorySynchronizer: only the members this project calls. */
package org.eclipse.emf.cdo.server;

import org.eclipse.emf.cdo.session.CDOSessionConfigurationFactory;

/**
 * Connects an offline clone to its master.
 */
public interface IRepositorySynchronizer
{
	public CDOSessionConfigurationFactory getRemoteSessionConfigurationFactory();
}
