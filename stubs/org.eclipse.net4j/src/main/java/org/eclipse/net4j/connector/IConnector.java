/* Replacement (stubs/) for Net4j's IConnector: the members this project calls, plus the request/response transport the replacement's CDO sessions use. */
package org.eclipse.net4j.connector;

import java.io.IOException;

import org.eclipse.net4j.util.lifecycle.ILifecycle;

/**
 * The client end of a connection to an acceptor; active while connected.
 */
public interface IConnector extends ILifecycle
{
	/**
	 * Sends one request frame and waits for its response frame.
	 */
	public byte[] request(byte[] request) throws IOException;

	/**
	 * @param timeout milliseconds a request waits; <code>Long.MAX_VALUE</code> or 0 waits for ever
	 */
	public void setTimeout(long timeout);
}
