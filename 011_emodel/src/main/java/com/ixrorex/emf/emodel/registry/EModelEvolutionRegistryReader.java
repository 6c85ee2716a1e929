/*
 * Reads the "emodel_evolution" extension point and keeps two global registries in step with it. A
 * resource element maps a package nsURI to a descriptor that loads an evolution model only when
 * asked. A migrator element maps a source package URI to a descriptor that builds a migrator
 * object on demand. readElement handles one configuration element, registering when add is true
 * and removing when false. A new registration replaces any earlier one under the same key, and a
 * clash between two contributing plugins is logged.
 */
package com.ixrorex.emf.emodel.registry;

import com.ixrorex.emf.common.LoggingUtils;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.EModelPlugin;
import com.ixrorex.emf.emodel.Migrator;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

public class EModelEvolutionRegistryReader extends RegistryReader {

	private static Logger logger = Logger.getLogger(EModelEvolutionRegistryReader.class);
	
	/**
	 * Element and attribute names as written in the contributing plugin's extension declarations.
	 */
	static final String TAG_RESOURCE = "resource"; //$NON-NLS-1$
	static final String ATT_URI = "uri"; //$NON-NLS-1$
	static final String ATT_LOCATION = "location"; //$NON-NLS-1$
	
	static final String TAG_MIGRATORS = "migrators"; //$NON-NLS-1$
	static final String TAG_MIGRATOR = "migrator"; //$NON-NLS-1$
	static final String ATT_MIGRATOR_ID = "id"; //$NON-NLS-1$
	static final String ATT_MIGRATOR_SOURCE_PACKAGE_URI = "source-package-uri"; //$NON-NLS-1$
	static final String ATT_MIGRATOR_TARGET_PACKAGE_URI = "target-package-uri"; //$NON-NLS-1$
	static final String ATT_MIGRATOR_NAME = "name"; //$NON-NLS-1$
	static final String ATT_MIGRATOR_CLASS_NAME = "migrator-class"; //$NON-NLS-1$

	public EModelEvolutionRegistryReader()
	{
		// Binds this reader to the extension point "emodel_evolution" declared by the emodel
		// plugin.
		super(RegistryFactory.getRegistry(), EModelPlugin.INSTANCE.getSymbolicName(), "emodel_evolution");
	}
	
	@Override
	protected boolean readElement(final IConfigurationElement element, boolean add)
	{
		// A resource element with either attribute missing is logged and falls through to return
		// false, so it is not counted as read.
		if (element.getName().equals(TAG_RESOURCE))
		{
		  final String packageURI = element.getAttribute(ATT_URI);
		  if (packageURI == null)
		  {
		    logMissingAttribute(element, ATT_URI);
		  }
		  else if (element.getAttribute(ATT_LOCATION) == null)
		  {
		    logMissingAttribute(element, ATT_LOCATION);
		  }
		  else
		  {
		    if (add)
		    {
		      // The key is the package nsURI, so a second plugin registering the same nsURI
		      // replaces the first one's descriptor.
		      Object previous = EModelEvolution.Registry.INSTANCE.put(packageURI, new EModelEvolutionDescriptor(element, ATT_LOCATION));
		      logger.debug("Registered evolution for nsURI '"+packageURI+"' found at '"+element.getAttribute(ATT_LOCATION));
		      // Only a previous descriptor from a plugin is reported; a replaced value of any
		      // other type is overwritten silently.
		      if (previous instanceof PluginClassDescriptor)
		      {
		        PluginClassDescriptor descriptor = (PluginClassDescriptor)previous;
		        EModelPlugin.INSTANCE.log("Both '" + descriptor.getElement().getContributor().getName() + "' and '" + element.getContributor().getName() + "' register an emodel evolution for '" + packageURI + "'");
		      }
		    }
		    else 
		    {
		      // Removal goes by nsURI alone, so it also drops an entry that another plugin
		      // registered under the same key.
		      EModelEvolution.Registry.INSTANCE.remove(packageURI);
		    }
		    return true;
		  }
		}
	    else if (element.getName().equals(TAG_MIGRATORS))
	    {
	      IConfigurationElement[] migrators = element.getChildren(TAG_MIGRATOR);
	      // every migrator child is processed; the element counts as read if any of them was
	      boolean processed = false;
	      for (IConfigurationElement migratorConfigurationElement : migrators) 
	      {
	        // The four attributes are checked in this order and only the first missing one is
	        // logged for each child.
	        final String migratorId = migratorConfigurationElement.getAttribute(ATT_MIGRATOR_ID);
	        if (migratorId == null) {
	          logMissingAttribute(migratorConfigurationElement, ATT_MIGRATOR_ID);
	        }
	        else if (migratorConfigurationElement.getAttribute(ATT_MIGRATOR_NAME) == null) {
	          logMissingAttribute(migratorConfigurationElement, ATT_MIGRATOR_NAME);
	        }
	        else if (migratorConfigurationElement.getAttribute(ATT_MIGRATOR_SOURCE_PACKAGE_URI) == null) {
	          logMissingAttribute(migratorConfigurationElement, ATT_MIGRATOR_SOURCE_PACKAGE_URI);
	        }
	        else if (migratorConfigurationElement.getAttribute(ATT_MIGRATOR_TARGET_PACKAGE_URI) == null) {
	          logMissingAttribute(migratorConfigurationElement, ATT_MIGRATOR_TARGET_PACKAGE_URI);
	        }
	        else if (add) {
	          // The key is the source package URI rather than the id, so two migrators from one
	          // source URI replace each other whatever their ids.
	          Object previous = IMigrator.Registry.INSTANCE.put(migratorConfigurationElement.getAttribute(ATT_MIGRATOR_SOURCE_PACKAGE_URI), new MigratorDescriptor(migratorConfigurationElement, ATT_MIGRATOR_CLASS_NAME, migratorConfigurationElement.getAttribute(ATT_MIGRATOR_SOURCE_PACKAGE_URI), migratorConfigurationElement.getAttribute(ATT_MIGRATOR_TARGET_PACKAGE_URI)));
	          if (previous instanceof PluginClassDescriptor) {
	            PluginClassDescriptor descriptor = (PluginClassDescriptor)previous;
	            EcorePlugin.INSTANCE.log("Both '" + descriptor.getElement().getContributor().getName() + "' and '" + migratorConfigurationElement.getContributor().getName() + "' register a migrator for '" + migratorId + "'");
	          }
	          processed = true;
	        }
	        else {
	          IMigrator.Registry.INSTANCE.remove(migratorConfigurationElement.getAttribute(ATT_MIGRATOR_SOURCE_PACKAGE_URI));
	          processed = true;
	        }
	      }
	      // False when the element has no migrator children or every child lacks a required
	      // attribute.
	      return processed;
	    }
	    else if (element.getName().equals(TAG_MIGRATOR))
	    {
	      return true; // read above with its migrators element
	    }
		

		return false;
	}
	
  /**
   * Scans every registry value and keeps the last descriptor whose source URI equals nsURI,
   * returning null when none matches; the iteration order of the map decides which of several
   * matches wins.
   */
  private Migrator.Descriptor findMigratorDescriptor(String nsURI)
  {
    Migrator.Descriptor foundDescriptor = null;
    
    Collection<Object> migratorValues = IMigrator.Registry.INSTANCE.values();
    for (Object object : migratorValues) 
    {
      if (object instanceof Migrator)
      {
        // Values that are already migrator instances are reported rather than matched.
        LoggingUtils.logError(EModelPlugin.getPlugin(), "All should be migration descriptors");
      }
      else if (object instanceof Migrator.Descriptor)
      {
        Migrator.Descriptor migratorDescriptor = (Migrator.Descriptor) object;
        String sourceContentType = migratorDescriptor.getSourceEModelPackageURI();
        if (sourceContentType != null)
        {
          if (sourceContentType.equals(nsURI))
          {
            foundDescriptor = migratorDescriptor;
          }
        }
      }
    }
    
    return foundDescriptor;
  }
	
	@Override
	protected void finish(IConfigurationElement[] elements) {
		
	}

	/**
	 * Resolves the location attribute of a resource element to an EModelEvolution object, loading
	 * it into a resource set that all instances of this class share.
	 */
	static class EModelEvolutionDescriptor extends PluginClassDescriptor implements EModelEvolution.Descriptor {

			/**
			 *  A resource set that will permit circular references in order to prevent a stack overflow exception when
			 *  resolving proxies to an external resource when the external resource has a self reference back to the resource
			 *  that we are invoking getEObject on. 
			 */
			protected static ResourceSet resourceSet = new ResourceSetImpl() {
				// URIs whose resource is being fetched further up the call stack; a nested request
				// for one of them returns null instead of recursing.
				protected Set<URI> uris = new HashSet<URI>();
				@Override
				protected Resource delegatedGetResource(URI uri,
						boolean loadOnDemand) {
					try  {
						return uris.add(uri) ? super.delegatedGetResource(uri, loadOnDemand) : null;
					}
					finally  {
						// Cleared in finally so the URI can be fetched again later, even when
						// loading threw.
						uris.remove(uri);
					}
				}
			};

			public EModelEvolutionDescriptor(IConfigurationElement element, String attributeName) {
				super(element, attributeName);
			}
		
			@Override
			public EModelEvolution getEModelEvolution() {
				try {
					String location = element.getAttribute(attributeName);
					if (location == null) {
						throw new RuntimeException("No location attribute was specified.");
					}
					URI locationURI = URI.createURI(location);
					if (locationURI.isRelative()) {
						String fragment = locationURI.fragment();
						// A relative location is resolved against the contributing plugin, e.g.
						// "model/x.emodel#//e" from plugin "a.b" becomes
						// "platform:/plugin/a.b/model/x.emodel#//e"; the fragment is stripped
						// first and added back after.
						locationURI = URI.createPlatformPluginURI(element.getDeclaringExtension().getContributor().getName() + "/" + locationURI.trimFragment().toString(), true);
						if (fragment != null) {
							locationURI = locationURI.appendFragment(fragment);
						}
					}
					if (!locationURI.hasFragment()) {
						// Without a fragment the fragment "/" is added, which selects the
						// resource's first root object.
						locationURI = locationURI.appendFragment("/");
					}
					return (EModelEvolution)resourceSet.getEObject(locationURI, true);
				}
				catch (Exception e) {
					// Every failure, including a missing location or a root that is not an
					// EModelEvolution, reaches the caller as an unchecked WrappedException.
					throw new WrappedException(e);
				}
			}
		}

  /**
   * Registry entry for one migrator element; attributeName names the attribute that holds the
   * migrator class, and both package URIs are copied from the element when it is read.
   */
  static class MigratorDescriptor extends PluginClassDescriptor implements IMigrator.Descriptor {
    String sourceEModelPackageURI;
    String targetEModelPackageURI;

    public MigratorDescriptor(IConfigurationElement element, String attributeName, String sourceEModelPackageURI, String targetEModelPackageURI) {
      super(element, attributeName);
      this.sourceEModelPackageURI = sourceEModelPackageURI;
      this.targetEModelPackageURI = targetEModelPackageURI;
    }

    @Override
    public IMigrator getMigrator() 
    {
      // The object comes from the inherited createInstance, which is asked again on each call to
      // this method.
      Object result = createInstance(); 
      if (result instanceof IMigrator)
      {
        IMigrator migrator = (IMigrator)result;
        // The descriptor's URIs are pushed onto each created migrator, so it need not read them
        // itself.
        migrator.setSourceEModelPackageURI(this.sourceEModelPackageURI);
        migrator.setTargetEModelPackageURI(this.targetEModelPackageURI);
        return migrator;
      }
      else
      {
        throw new WrappedException(new Exception("Migrator class '" + attributeName + "' must implement " +  IMigrator.class.getName()));
      }
    }

    @Override
    public String getSourceEModelPackageURI()
    {
      return this.sourceEModelPackageURI;
    }

    @Override
    public String getTargetEModelPackageURI()
    {
      return this.targetEModelPackageURI;
    }
  }

}
