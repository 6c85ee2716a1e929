/* Replacement (stubs/) for Net4j's ISignalProtocol: only the members this project calls. */
package org.eclipse.net4j.signal;

/**
 * The protocol a session talks over its connector.
 *
 * @param <INFRA_STRUCTURE> the client-side object using the protocol
 */
public interface ISignalProtocol<INFRA_STRUCTURE>
{
	/**
	 * Sets how long a request waits for its response; <code>Long.MAX_VALUE</code> or 0 waits for ever.
	 */
	public void setTimeout(long timeout);
}
