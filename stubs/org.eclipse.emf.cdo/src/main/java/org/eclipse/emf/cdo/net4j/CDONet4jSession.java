/* Replacement (stubs/) for CDO's CDONet4jSession: only the members this project calls. */
package org.eclipse.emf.cdo.net4j;

import org.eclipse.emf.cdo.session.CDOSession;
import org.eclipse.net4j.signal.ISignalProtocol;

/**
 * A session over a Net4j connector.
 */
public interface CDONet4jSession extends CDOSession
{
	public Options options();

	public interface Options
	{
		public ISignalProtocol<CDONet4jSession> getNet4jProtocol();
	}
}
