package com.ixrorex.emf.edocument.persist.resource.driver;

/**
 * Persistence Service Factory is responsible for creating Persistence Services
 */
public interface IPersistenceServiceFactory {

	/**
	 * Create a Persistence Service
	 * @return Persistence Service
	 */
	public IPersistenceService createPersistenceService();
	
}
