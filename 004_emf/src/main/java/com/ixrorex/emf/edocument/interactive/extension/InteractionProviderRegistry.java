/*
 * Maps ids to interaction provider factories, replacing a descriptor with the factory it creates
 * at the first lookup.
 */
package com.ixrorex.emf.edocument.interactive.extension;

import com.ixrorex.emf.edocument.interactive.InteractionProviderFactory;

import java.util.HashMap;

/**
 * The interaction provider factories by identifier: factories, or descriptors that create them on first use.
 */
public class InteractionProviderRegistry extends HashMap<String, Object> implements InteractionProviderFactory.Registry {

	private static final long serialVersionUID = 1L;

	public static InteractionProviderFactory.Registry createGlobalRegistry() {
		return new InteractionProviderRegistry();
	}

	@Override
	public synchronized InteractionProviderFactory<?> getInteractionProviderFactory(String id) {
		Object value = get(id);
		// Synchronization makes two first lookups of one id create the factory only once. An
		// unknown id yields null, and a value that is neither a descriptor nor a factory fails the
		// cast.
		if (value instanceof InteractionProviderFactory.Descriptor) {
			value = ((InteractionProviderFactory.Descriptor) value).getInteractionProviderFactory();
			put(id, value);
		}
		return (InteractionProviderFactory<?>) value;
	}
}
