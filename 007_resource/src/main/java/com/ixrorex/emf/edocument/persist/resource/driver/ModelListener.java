/*
 * Defines callbacks fired after a model resource is loaded and before it is unloaded, plus one
 * static, mutable registry of listeners keyed by string.
 */
package com.ixrorex.emf.edocument.persist.resource.driver;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.domain.EditingDomain;

public interface ModelListener {

    public static Map<String , ModelListener> REGISTRY = new HashMap<String , ModelListener>();

	public abstract void notifyLoadedModel(Resource modelToLoad, EditingDomain editingDomain);
	public abstract void notifyAboutToUnloadModel(Resource modelToBeUnloaded, EditingDomain editingDomain);
	
}
