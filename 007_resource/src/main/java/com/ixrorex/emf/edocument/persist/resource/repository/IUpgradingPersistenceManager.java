/*
 * Marker interface adding no members to IResourcePersistenceManager.
 */
package com.ixrorex.emf.edocument.persist.resource.repository;

public interface IUpgradingPersistenceManager
    extends IResourcePersistenceManager
{

}
