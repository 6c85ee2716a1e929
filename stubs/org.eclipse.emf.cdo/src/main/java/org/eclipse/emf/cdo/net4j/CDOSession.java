/* Replacement (stubs/) for CDO's older net4j CDOSession (CDO 3.0/4.0 spelling): only the members this project calls. */
package org.eclipse.emf.cdo.net4j;

import org.eclipse.net4j.signal.ISignalProtocol;

/**
 * The older name of a Net4j session, whose options name the protocol <code>getProtocol()</code>.
 */
public interface CDOSession extends CDONet4jSession
{
	public Options options();

	public interface Options extends CDONet4jSession.Options
	{
		public ISignalProtocol<CDONet4jSession> getProtocol();
	}
}
