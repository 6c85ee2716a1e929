/* Replacement (stubs/) for Net4j's server-side signal protocols: the replacement's acceptors hand each request frame to one of these. */
package org.eclipse.net4j.signal;

/**
 * Answers one request frame with one response frame; errors must be encoded in the response.
 */
public interface IRequestHandler
{
	public byte[] handle(byte[] request);
}
