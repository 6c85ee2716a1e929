package com.ixrorex.emf.edocument.persist.resource.repository;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.domain.EditingDomain;

public interface IResourceListener
{

    public static final Map<String, IResourceListener> REGISTRY = new HashMap<>();

    /**
     * Notify about loading
     * 
     * @param eResource
     * @param editingDomain
     */
    public void notifyLoadedResource(Resource eResource,
                                     EditingDomain editingDomain);

    /**
     * Notify about unloading
     * 
     * @param eResource
     * @param editingDomain
     */
    public void notifyUnloadedResource(Resource eResource,
                                       EditingDomain editingDomain);

    /**
     * Notify about upgrading
     * 
     * @param eResource
     * @param editingDomain
     */
    public void notifyUpgradedResource(Resource eResource,
                                       EditingDomain editingDomain);

    /**
     * Notify about adding
     * 
     * @param eResource
     * @param editingDomain
     */
    public void notifyAddedResource(Resource eResource,
                                    EditingDomain editingDomain);

    public void notifyRemovedResource(Resource eResource,
                                      EditingDomain editingDomain);
}
