package com.ixrorex.emf.edocument.persist.resource.repository;

/**
 * Make a factory pattern for initializing persistence managers for a project
 */
public interface IPersistenceManagerFactory
{

    /**
     * Create a fully initialized {@link IResourcePersistenceManager} ready for use
     */
    public IResourcePersistenceManager createPersistenceManager();

}
