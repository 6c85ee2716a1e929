/* Replacement (stubs/) for CDO's CDONet4jSessionConfiguration: only the members this project calls. */
package org.eclipse.emf.cdo.net4j;

import org.eclipse.emf.cdo.common.revision.CDORevisionManager;
import org.eclipse.emf.cdo.session.CDOSessionConfiguration;
import org.eclipse.net4j.connector.IConnector;

/**
 * Settings of sessions opened over a Net4j connector to a named repository.
 */
public interface CDONet4jSessionConfiguration extends CDOSessionConfiguration
{
	public void setConnector(IConnector connector);

	public void setRepositoryName(String repositoryName);

	public void setRevisionManager(CDORevisionManager revisionManager);

	/**
	 * @throws org.eclipse.net4j.util.lifecycle.LifecycleException if the repository cannot be reached or does not exist
	 */
	public CDONet4jSession openNet4jSession();
}
