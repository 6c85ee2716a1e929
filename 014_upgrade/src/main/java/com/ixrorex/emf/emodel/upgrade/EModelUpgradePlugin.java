package com.ixrorex.emf.emodel.upgrade;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;
import org.osgi.framework.BundleContext;

/**
 * The Eclipse Plugin class for the EModel libraries.
 * 
 */
public final class EModelUpgradePlugin extends EMFPlugin
{

  /**
   * Keep track of the singleton.
   *
   */
  public final static EModelUpgradePlugin INSTANCE = new EModelUpgradePlugin();

  /*
   * Keep track of the singleton implementation of the plugin.
   */
  private static Implementation plugin;
  
  /**
   * The extension point for EModel Evolution declarations.
   */
  public static final String EMODEL_EVOLUTION_PPID = "emodel_evolution_orig";
 
  /**
   * Create the instance.
   */
  public EModelUpgradePlugin()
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
