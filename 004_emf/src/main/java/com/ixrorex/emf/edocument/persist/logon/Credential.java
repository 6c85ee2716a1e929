/*
 * Pairs a user id with a password. The constructor keeps the caller's char array, and getPassword
 * returns that same array without copying it.
 */
package com.ixrorex.emf.edocument.persist.logon;

public class Credential implements ICredential {

	private final String userId;

	private final char[] password;

	public Credential(String userId, char[] password) {
		this.userId = userId;
		this.password = password;
	}

	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public char[] getPassword() {
		return password;
	}
}
