package com.ixrorex.emf.edocument.persist.logon;

/**
 * A user id and password for logging on to a server.
 */
public interface ICredential {

	public String getUserId();

	public char[] getPassword();
}
