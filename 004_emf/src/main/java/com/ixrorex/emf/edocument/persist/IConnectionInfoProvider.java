package com.ixrorex.emf.edocument.persist;

/**
 * Supplies the connection info, e.g. from preferences or by asking the user.
 */
public interface IConnectionInfoProvider {

	public IConnectionInfo getConnectionInfo();
}
