/* Replacement (stubs/) for CDO's CDOSessionConfigurationFactory: only the members this project calls. */
package org.eclipse.emf.cdo.session;

/**
 * Makes session configurations, e.g. for an offline clone to reach its master.
 */
public interface CDOSessionConfigurationFactory
{
	public CDOSessionConfiguration createSessionConfiguration();
}
