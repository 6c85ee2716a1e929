/* Replacement (stubs/) for CDO's Net4j session configuration: both API spellings the callers use. */
package org.eclipse.emf.cdo.internal.client;

import org.eclipse.emf.cdo.common.revision.CDORevisionManager;
import org.eclipse.emf.cdo.net4j.CDOSession;
import org.eclipse.emf.cdo.net4j.CDOSessionConfiguration;
import org.eclipse.emf.cdo.net4j.CDONet4jSession;
import org.eclipse.net4j.connector.IConnector;
import org.eclipse.net4j.util.event.Event;
import org.eclipse.net4j.util.event.Notifier;

/**
 * Opens sessions to the repository named through the connector set.
 */
public class SessionConfiguration extends Notifier implements CDOSessionConfiguration
{
	private IConnector connector;

	private String repositoryName;

	private CDORevisionManager revisionManager;

	public void setConnector(IConnector connector)
	{
		this.connector = connector;
	}

	public void setRepositoryName(String repositoryName)
	{
		this.repositoryName = repositoryName;
	}

	/**
	 * Kept for the caller; the replacement's sessions keep no revision cache.
	 */
	public void setRevisionManager(CDORevisionManager revisionManager)
	{
		this.revisionManager = revisionManager;
	}

	public CDORevisionManager getRevisionManager()
	{
		return revisionManager;
	}

	public CDOSession openSession()
	{
		if (connector == null || repositoryName == null)
			throw new IllegalStateException("Connector and repository name must be set");
		final Session session = new Session(connector, repositoryName);
		session.activate();
		fireEvent(new OpenedEvent(session));
		return session;
	}

	public CDONet4jSession openNet4jSession()
	{
		return openSession();
	}

	private final class OpenedEvent extends Event implements SessionOpenedEvent
	{
		private final Session session;

		OpenedEvent(Session session)
		{
			super(SessionConfiguration.this);
			this.session = session;
		}

		public org.eclipse.emf.cdo.session.CDOSession getOpenedSession()
		{
			return session;
		}
	}
}
