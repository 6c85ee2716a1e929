package com.ixrorex.emf.emodel;

import com.ixrorex.emf.emodel.registry.EModelEvolutionRegistryReader;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;
import org.osgi.framework.BundleContext;

/**
 * The Eclipse Plugin class for the EModel libraries.
 * 
 */
public final class EModelPlugin extends EMFPlugin
{

  /**
   * Keep track of the singleton.
   *
   */
  public final static EModelPlugin INSTANCE = new EModelPlugin();

  /*
   * Keep track of the singleton implementation of the plugin.
   */
  private static Implementation plugin;

  /**
   * Create the instance.
   */
  public EModelPlugin()
  {
    super(new ResourceLocator[]{});
  }

  /**
   * Returns the ResourceLocator associated with this Plugin
   */
  public ResourceLocator getPluginResourceLocator()
  {
    return plugin;
  }

  /**
   * Returns the singleton instance of the Eclipse plugin.
   * @return the singleton instance.
   */
  public static Implementation getPlugin()
  {
    return plugin;
  }

  /**
   * Returns the class loader that loads the generated model classes named in evolutions:
   * this plug-in's own, which sees the bundles that depend on it (Eclipse-BuddyPolicy: dependent).
   */
  public ClassLoader getClassLoader()
  {
    return EModelPlugin.class.getClassLoader();
  }

  /**
   * The actual implementation of the Eclipse <b>Plugin</b>.
   */
  public static class Implementation extends EclipsePlugin 
  {

    /**
     * Creates an instance.
     */
    public Implementation()
    {
      super();

      // Remember the static instance.
      //
      plugin = this;
    }

    /**
     * Reads the emodel_evolution extension point into the evolution and migrator registries.
     * @see org.eclipse.emf.common.EMFPlugin.EclipsePlugin#start(org.osgi.framework.BundleContext)
     */
    @Override
    public void start(BundleContext context) throws Exception
    {
      super.start(context);
      new EModelEvolutionRegistryReader().readRegistry();
    }

  }

}
