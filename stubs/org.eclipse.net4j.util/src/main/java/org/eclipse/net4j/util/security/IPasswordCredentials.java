/* Replacement (stubs/) for Net4j's IPasswordCredentials: only the members this project calls. */
package org.eclipse.net4j.util.security;

/**
 * A user id with its password.
 */
public interface IPasswordCredentials
{
	public String getUserID();

	public char[] getPassword();
}
