package com.ixrorex.emf.edocument.persist;

/**
 * Where a repository server is found.
 */
public interface IConnectionInfo {

	public String getHost();

	public int getPort();

	public String getStoreName();
}
