/* Replacement (stubs/) for Net4j's PasswordCredentials: a user id with its password. */
package org.eclipse.net4j.util.security;

/**
 * Plain holder of a user id and password.
 */
public class PasswordCredentials implements IPasswordCredentials
{
	private final String userID;

	private final char[] password;

	public PasswordCredentials(String userID, char[] password)
	{
		this.userID = userID;
		this.password = password;
	}

	public String getUserID()
	{
		return userID;
	}

	public char[] getPassword()
	{
		return password;
	}
}
