/*
 * Plugin lifecycle holder. start stores the running instance in a static field read by getDefault,
 * then loads interaction providers from the extension registry. stop clears that field before
 * delegating, so getDefault returns null outside the start–stop window. A static initializer
 * records once, at class load, whether the Eclipse platform is running.
 */
package com.ixrorex.emf.edocument.plugin;

import com.ixrorex.emf.edocument.interactive.extension.InteractionProviderRegistryReader;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {

    /**
     * The plugin id of the emodel edocument plugin.
     */
    public static final String PLUGIN_ID             = "com.ixrorex.emf.edocument";

    public static final String INTERACTION_PROVIDER_PPID = "interactionProviderFactory";

    public final static boolean IS_ECLIPSE_RUNNING;

    private static Activator plugin;

    static {
        // The flag defaults to false, and any Throwable from the platform check keeps it false
        // rather than failing class initialization.
        boolean result = false;
        try {
            result = Platform.isRunning();
        } catch (Throwable t) {
            // ignore.
        }

        IS_ECLIPSE_RUNNING = result;
    }

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        plugin = this;
        // This runs after the instance is published, so code reached from here already sees a
        // non-null getDefault.
        new InteractionProviderRegistryReader().readRegistry();
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        plugin = null;
        super.stop(context);
    }

    public static Activator getDefault() {
        return plugin;
    }
}
