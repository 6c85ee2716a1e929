/*
 * Declares a factory for the new, open, save and close interaction providers; each factory names
 * itself through getIdentifier. Only the new provider is built from a document content provider.
 * Registry is a string-keyed map with a typed lookup by identifier, and Descriptor hands out a
 * factory on request.
 */
package com.ixrorex.emf.edocument.interactive;

import com.ixrorex.emf.edocument.IEDocumentContentProvider;
import com.ixrorex.emf.edocument.interactive.extension.InteractionProviderRegistry;

import java.util.Map;

import org.eclipse.emf.ecore.EObject;

public interface InteractionProviderFactory<T extends EObject> {
	
	public String getIdentifier();
	
	public InteractiveNewProvider<T> getNewProvider(IEDocumentContentProvider<T> eDocumentContentProvider);
	
	public InteractiveOpenProvider getOpenProvider();
	
	public InteractiveSaveProvider getSaveProvider();
	
	public InteractiveCloseProvider getCloseProvider();
	
	public interface Descriptor {
		
		public InteractionProviderFactory<?> getInteractionProviderFactory();
	}
	
	public static interface Registry extends Map<String, Object> {
		/**
		 * Built once, when Registry is first initialized, by the registry class's static factory
		 * method.
		 */
		public static final Registry INSTANCE = InteractionProviderRegistry.createGlobalRegistry();
		
		public InteractionProviderFactory<?> getInteractionProviderFactory(String id);
	}

}
