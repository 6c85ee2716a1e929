/*
 * Turns the declarations of the interaction provider extension point into registry entries. When
 * extensions are added, each valid factory element is stored as a descriptor under its id; when
 * they are removed, that id is dropped. No class is loaded at read time;
 * InteractionProviderRegistry swaps the descriptor for a real factory at the first lookup.
 */
package com.ixrorex.emf.edocument.interactive.extension;

import com.ixrorex.emf.edocument.interactive.InteractionProviderFactory;
import com.ixrorex.emf.edocument.plugin.Activator;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.emf.ecore.plugin.RegistryReader;

/**
 * Reads the extension point <code>com.ixrorex.emf.edocument.interactionProviderFactory</code>:
 * each <code>&lt;factory id="..." class="..."/&gt;</code> is put into {@link InteractionProviderFactory.Registry#INSTANCE}
 * under its id; the class (with a no-argument constructor) is created on first use.
 */
public class InteractionProviderRegistryReader extends RegistryReader {

	private static Logger logger = Logger.getLogger(InteractionProviderRegistryReader.class);

	static final String TAG_FACTORY = "factory";
	static final String ATT_ID = "id";
	static final String ATT_CLASS = "class";

	public InteractionProviderRegistryReader() {
		// Points the reader at this plugin's extension point in the global extension registry. The
		// inherited readRegistry must be called before any element is read.
		super(RegistryFactory.getRegistry(), Activator.PLUGIN_ID, Activator.INTERACTION_PROVIDER_PPID);
	}

	@Override
	protected boolean readElement(IConfigurationElement element, boolean add) {
		// Returning false marks the element as not handled. A missing id or class does the same,
		// after logging which attribute is absent.
		if (!TAG_FACTORY.equals(element.getName())) {
			return false;
		}
		String id = element.getAttribute(ATT_ID);
		if (id == null) {
			logMissingAttribute(element, ATT_ID);
		} else if (element.getAttribute(ATT_CLASS) == null) {
			logMissingAttribute(element, ATT_CLASS);
		} else if (add) {
			InteractionProviderFactory.Registry.INSTANCE.put(id, new Descriptor(element));
			logger.debug("Registered interaction provider factory '" + id + "'");
			return true;
		} else {
			InteractionProviderFactory.Registry.INSTANCE.remove(id);
			return true;
		}
		return false;
	}

	static class Descriptor extends PluginClassDescriptor implements InteractionProviderFactory.Descriptor {

		Descriptor(IConfigurationElement element) {
			super(element, ATT_CLASS);
		}

		@Override
		public InteractionProviderFactory<?> getInteractionProviderFactory() {
			return (InteractionProviderFactory<?>) createInstance();
		}
	}
}
