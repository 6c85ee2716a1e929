/*
 * Fetches a factory from the global interaction provider registry, cast unchecked to the caller's
 * model type, so a wrong type fails only where the factory is used.
 */
package com.ixrorex.emf.edocument.interactive.extension;

import com.ixrorex.emf.edocument.interactive.InteractionProviderFactory;

import org.eclipse.emf.ecore.EObject;

public class InteractionProviderFactoryRegistryUtils {

	/**
	 * @return the factory registered under the id, or null
	 */
	@SuppressWarnings("unchecked")
	public static <T extends EObject> InteractionProviderFactory<T> getInteractionProviderFactoryById(String id) {
		return (InteractionProviderFactory<T>) InteractionProviderFactory.Registry.INSTANCE.getInteractionProviderFactory(id);
	}
}
