package com.ixrorex.emf.edocument.persist.config;

/**
 * Supplies a persistence service configuration, e.g. by asking the user.
 */
public interface IPersistenceServiceConfigurationProvider<C extends IPersistenceServiceConfiguration> {

	public C getPersistenceServiceConfiguration();
}
