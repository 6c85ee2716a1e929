package com.ixrorex.emf.edocument.persist.config;

import com.ixrorex.emf.edocument.persist.IConnectionInfoProvider;

/**
 * Configuration of a persistence service that works through a session with a server.
 */
public interface ISessionPersistenceServiceConfiguration extends IPersistenceServiceConfiguration {

	public IConnectionInfoProvider getConnectionInfoProvider();
}
