package com.ixrorex.emf.edocument.persist.logon;

/**
 * Supplies the credential to log on with, e.g. by asking the user.
 */
public interface ICredentialProvider {

	public ICredential getCredential();
}
