/* Replacement (stubs/) for Net4j's IPasswordCredentialsProvider: only the members this project calls. */
package org.eclipse.net4j.util.security;

/**
 * Supplies credentials, possibly by asking the user.
 */
public interface IPasswordCredentialsProvider
{
	public boolean isInteractive();

	/**
	 * @return the credentials, or <code>null</code> when none were given
	 */
	public IPasswordCredentials getCredentials();
}
