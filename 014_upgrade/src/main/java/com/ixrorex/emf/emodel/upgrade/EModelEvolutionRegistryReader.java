/*
 * Builds model-evolution descriptions from Eclipse extension contributions and registers each in
 * EModelEvolution.Registry under its id. readElement handles each emodelEvolution element by
 * passing every emodel child to createEModel. createEModel builds an EModel with its resource
 * descriptor, its versioned package descriptors and an optional migrator. Package descriptors are
 * grouped into EPackageEvolutions by packageId, and generated ones take their class names from a
 * loaded GenModel. The two static maps are cleared at the start of each added evolution and hold
 * only that evolution's models and migrators, so migrators can be linked to target models after
 * every emodel child has been read.
 */
package com.ixrorex.emf.emodel.upgrade;

import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.EModelFactory;
import com.ixrorex.emf.emodel.EModelPlugin;
import com.ixrorex.emf.emodel.EPackageEvolution;
import com.ixrorex.emf.emodel.GeneratedEPackageDescriptor;
import com.ixrorex.emf.emodel.GeneratedResourceDescriptor;
import com.ixrorex.emf.emodel.Migrator;
import com.ixrorex.emf.upgrade.VersionException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.codegen.ecore.genmodel.GenModel;
import org.eclipse.emf.codegen.ecore.genmodel.GenPackage;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.plugin.RegistryReader;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/**
 * Reads the emodel-evolution extension point through EMF's RegistryReader, which calls readElement
 * for each contributed element.
 */
class EModelEvolutionRegistryReader extends RegistryReader
{
  /*
   * ID sets for various extension points.
   */
  static final String TAG_EMODEL_EVOLUTION = "emodelEvolution";
  /**
   * Attribute and tag names must match the extension point schema exactly, since every lookup
   * below is a plain string comparison.
   */
  static final String ATT_EMODEL_EVOLUTION_ID = "id";
  static final String ATT_EMODEL_EVOLUTION_NAME = "name";
  
  static final String TAG_EMODEL = "emodel";
  static final String ATT_EMODEL_EMODEL_ID = "emodelId";
  static final String ATT_EMODEL_NAME = "name";
  static final String ATT_EMODEL_CONTENT_TYPE = "contentType";
  static final String ATT_EMODEL_EXTENSION = "extension";
  static final String ATT_EMODEL_VERSION = "version";
  
  static final String TAG_GENERATED_VERSIONED_EPACKAGE = "generatedVersionedEPackage";
  static final String TAG_DYNAMIC_VERSIONED_EPACKAGE = "dynamicVersionedEPackage";
  static final String ATT_VERSIONED_EPACKAGE_NSURI = "nsURI";
  static final String ATT_VERSIONED_EPACKAGE_PACKAGE_ID = "packageId";
  static final String ATT_VERSIONED_EPACKAGE_VERSION = "version";
  static final String ATT_VERSIONED_EPACKAGE_ECORE_URI = "ecoreURI";
  static final String ATT_VERSIONED_EPACKAGE_GENMODEL_URI = "genModelURI";
  
  static final String TAG_MIGRATOR = "migrator";
  static final String ATT_MIGRATOR_ID = "id";
  static final String ATT_MIGRATOR_NAME = "name";
  static final String ATT_MIGRATOR_TARGET_EMODEL = "targetEModel";
  static final String ATT_MIGRATOR_CLASS_NAME = "migrator";
  

  /**
   * Implements the type of ePackage extension-point reading (generated or dynamic) being made at this moment.
   */
  enum PackageExtensionType
  {
    /**
     * Pairs EMF's package extension point with the element tag it declares packages under, so
     * existsPackageExtension can scan either one with the same code.
     */
    GENERATED("org.eclipse.emf.ecore.generated_package", "package"), 
    DYNAMIC("org.eclipse.emf.ecore.dynamic_package", "resource");

    String extensionPointName;
    String tagName;

    PackageExtensionType(String extensionPointName, String tagName)
    {
      this.extensionPointName = extensionPointName;
      this.tagName = tagName;
    }

    public String getExtensionPointName()
    {
      return extensionPointName;
    }

    public String getTagName()
    {
      return tagName;
    }
  }

  public EModelEvolutionRegistryReader()
  {
    // Uses the platform extension registry, with this bundle's symbolic name as the namespace of
    // the extension point id that RegistryReader reads.
    super(Platform.getExtensionRegistry(), EModelUpgradePlugin.getPlugin().getBundle().getSymbolicName(), EModelUpgradePlugin.EMODEL_EVOLUTION_PPID);
  }

  /**
   * Filled by createEModel and resolved in readElement only after all emodels are read, because a
   * migrator may target an emodel declared later in the same evolution.
   */
  private static final Map<Migrator, String> MIGRATOR_TO_TARGET_EMODEL_ID_MAP = new HashMap<Migrator, String>();
  
  /**
   * Keyed by the emodelId attribute, so a migrator's targetEModel value must equal some emodel's
   * emodelId within the same evolution.
   */
  private static final Map<String, EModel> EMODEL_ID_TO_EMODEL_MAP = new HashMap<String, EModel>();
  

  @Override
  protected boolean readElement(IConfigurationElement element, boolean add)
  {
    if (element.getName().equals(TAG_EMODEL_EVOLUTION))
    {
      EModelEvolution eModelEvolution = EModelFactory.eINSTANCE.createEModelEvolution();
      // A missing id keeps this default instead of rejecting the element, unlike a missing name,
      // which aborts below.
      String eModelEvolutionId = "";
      if (element.getAttribute(ATT_EMODEL_EVOLUTION_ID) != null)
      {
        eModelEvolutionId = element.getAttribute(ATT_EMODEL_EVOLUTION_ID);
      }
      String eModelEvolutionName = element.getAttribute(ATT_EMODEL_EVOLUTION_NAME);
      if (eModelEvolutionName != null)
      {
        eModelEvolution.setName(eModelEvolutionName);
      }
      else
      {
        logMissingAttribute(element, ATT_EMODEL_EVOLUTION_NAME);
        // Nothing is registered or removed for a nameless evolution, even on the removal path.
        return false;
      }
      if (add)
      {
        // the migrators and EModels of this evolution only
        MIGRATOR_TO_TARGET_EMODEL_ID_MAP.clear();
        // Clearing here keeps migrators from linking to emodels of a previously read evolution.
        EMODEL_ID_TO_EMODEL_MAP.clear();
        try
        {
          for (IConfigurationElement eModelElement : element.getChildren(TAG_EMODEL))
          {
            try
            {
              // A null result means the emodel had no emodelId and was skipped. A VersionException
              // from a bad version string drops only this emodel, and its siblings are still read.
              EModel eModel = createEModel(eModelEvolution, eModelElement);
              if (eModel != null)
              {
                eModelEvolution.getModels().add(eModel);
              }
            }
            catch (VersionException e)
            {
              logError(eModelElement, e.getMessage());
            }
          }
          Set<Migrator> migrators = MIGRATOR_TO_TARGET_EMODEL_ID_MAP.keySet();
          // For example, a migrator declared on emodel "a" with targetEModel "b" gets the EModel
          // stored under "b" as its next model. A target id that matches no emodel leaves the
          // migrator without one.
          for (Migrator migrator : migrators)
          {
            String targetEModelId = MIGRATOR_TO_TARGET_EMODEL_ID_MAP.get(migrator);
            EModel targetEModel = EMODEL_ID_TO_EMODEL_MAP.get(targetEModelId);
            if (targetEModel != null)
            {
              migrator.setNextEModel(targetEModel);
            }
          }
          // Registration happens only after migrator linking, so the registered graph is already
          // complete.
          EModelEvolution.Registry.INSTANCE.put(eModelEvolutionId, eModelEvolution);
          EModelUpgradePlugin.INSTANCE.log("Registering key: " + eModelEvolutionId + ", value " + eModelEvolution);
          return true;
        }
        catch (InvalidRegistryObjectException e)
        {
          logError(element, e.getMessage());
          return false;
        }
      }
      else
      {
        // Removal needs only the id, so the evolution object created above is simply dropped.
        EModelEvolution.Registry.INSTANCE.remove(eModelEvolutionId);
      }
      return true;
    }
    else if (element.getName().equals(TAG_EMODEL))
    {
      // Child tags are accepted here but carry no work of their own, since they are read through
      // their parent emodelEvolution element.
      return true;
    }
    else if (element.getName().equals(TAG_GENERATED_VERSIONED_EPACKAGE))
    {
      return true;
    }
    else if (element.getName().equals(TAG_DYNAMIC_VERSIONED_EPACKAGE))
    {
      return true;
    }
    else if (element.getName().equals(TAG_MIGRATOR))
    {
      return true;
    }
    
    // Returning false marks any other element name as not recognized.
    return false;
  }

  /**
   * Returns null when emodelId is missing. Version parsing is the only source of the declared
   * VersionException, which propagates to readElement.
   */
  private EModel createEModel(EModelEvolution eModelEvolution, IConfigurationElement eModelElement) throws VersionException
  {
    EModel eModel = null;
    String eModelId = eModelElement.getAttribute(ATT_EMODEL_EMODEL_ID);
    if (eModelId != null)
    {
      eModel = EModelFactory.eINSTANCE.createEModel();
      // The emodel's version attribute is parsed before anything is added to the evolution, so a
      // bad version adds nothing.
      eModel.setVersionId(new VersionIdentifier(eModelElement.getAttribute(ATT_EMODEL_VERSION)));
      GeneratedResourceDescriptor resourceDescriptor = EModelFactory.eINSTANCE.createGeneratedResourceDescriptor();
      resourceDescriptor.setContentType(eModelElement.getAttribute(ATT_EMODEL_CONTENT_TYPE));
      resourceDescriptor.setExtension(eModelElement.getAttribute(ATT_EMODEL_EXTENSION));
      eModel.setResourceDescriptor(resourceDescriptor);
      // The same descriptor object is referenced both by the EModel and by the evolution's list of
      // resource descriptors.
      eModelEvolution.getResourceDescriptors().add(resourceDescriptor);
      for (IConfigurationElement ePackageElement : eModelElement.getChildren(TAG_GENERATED_VERSIONED_EPACKAGE))
      {
        GeneratedEPackageDescriptor packageDescriptor = EModelFactory.eINSTANCE.createGeneratedEPackageDescriptor();
        String nsURI = ePackageElement.getAttribute(ATT_VERSIONED_EPACKAGE_NSURI);
        String packageId = ePackageElement.getAttribute(ATT_VERSIONED_EPACKAGE_PACKAGE_ID);
        VersionIdentifier versionId = new VersionIdentifier(ePackageElement.getAttribute(ATT_VERSIONED_EPACKAGE_VERSION));
        String genModelURIString = ePackageElement.getAttribute(ATT_VERSIONED_EPACKAGE_GENMODEL_URI);
        // A generated package without genModelURI aborts the whole emodel through an unchecked
        // exception, which readElement does not catch as a VersionException.
        if (genModelURIString == null)
        {
          logMissingAttribute(ePackageElement, ATT_VERSIONED_EPACKAGE_GENMODEL_URI);
          // TODO : Something needs to happen here - is the entire element eliminated?
          throw new RuntimeException("No GenModel URI attribute was specified.");
        }
        URI genModelURI = URI.createURI(genModelURIString);
        // A relative path is taken inside the contributing plug-in, e.g. "model/x.genmodel" from
        // contributor "p" becomes platform:/plugin/p/model/x.genmodel.
        if (genModelURI.isRelative())
          genModelURI = URI.createPlatformPluginURI(ePackageElement.getDeclaringExtension().getContributor().getName() + "/" + genModelURIString, true);
        // The stored URI always carries a fragment, with "/" added when none was given.
        if (!genModelURI.hasFragment())
        {
          genModelURI = genModelURI.appendFragment("/");
        }
        final boolean isDeclaredPackageExtension;
        // The descriptor counts as a declared extension only when a generated package extension
        // exists for this nsURI and no dynamic one does. When both exist, it is logged and treated
        // as not declared.
        if (existsPackageExtension(nsURI, PackageExtensionType.GENERATED))
        {
          if (!existsPackageExtension(nsURI, PackageExtensionType.DYNAMIC))
          {
            isDeclaredPackageExtension = true;
            EModelPlugin.INSTANCE.log("Found a generated package plugin extension for nsURI: '" + nsURI + "'");
          }
          else
          {
            EModelPlugin.INSTANCE.log("Both a generated and dynamic package extension have been declared for the same nsURI: '" + nsURI + "'");
            isDeclaredPackageExtension = false;
          }
        }
        else
        {
          isDeclaredPackageExtension = false;
        }
        packageDescriptor.setDeclaredPackageExtension(isDeclaredPackageExtension);
        // Loads the GenModel into a fresh resource set and casts the first root object. The URI
        // has to resolve to a GenModel resource with at least one root object.
        GenModel genModel = (GenModel)createResourceSet().getResource(genModelURI, true).getContents().get(0);
        List<GenPackage> genPackages = genModel.getGenPackages();
        for (GenPackage genPackage : genPackages)
        {
          EPackage ePackage = genPackage.getEcorePackage();
          // Only a GenPackage whose Ecore package has this nsURI supplies class names. If none
          // matches, both names stay unset, and if several match, the last one wins.
          if (nsURI != null && nsURI.equals(ePackage.getNsURI()))
          {
            ePackage = genPackage.getEcorePackage();
            String packagePackageName;
            // With interfaces suppressed, the package class lives in the reflection package. For
            // example, package "com.a.impl" and class "FooPackageImpl" give
            // "com.a.impl.FooPackageImpl".
            if (!genModel.isSuppressInterfaces())
              packagePackageName = genPackage.getClassPackageName();

            else
              packagePackageName = genPackage.getReflectionPackageName();
            String packageClassName = genPackage.getPackageClassName();
            EModelPlugin.INSTANCE.log("PackageImpl class name is " + packagePackageName + "." + packageClassName);
            packageDescriptor.setPackageImplClassName(packagePackageName + "." + packageClassName);
            String utilPackageName = genPackage.getUtilitiesPackageName();
            String resourceFactoryClassName = genPackage.getResourceFactoryClassName();
            EModelPlugin.INSTANCE.log("ResourceFactoryImpl class name is " + utilPackageName + "." + resourceFactoryClassName);
            packageDescriptor.setResourceFactoryImplClassName(utilPackageName + "." + resourceFactoryClassName);
          }
        }
        packageDescriptor.setGenModelURI(genModelURI);
        // Descriptors with the same packageId across emodels share one EPackageEvolution, which
        // collects that package's versions.
        packageDescriptor.getEModel().add(eModel);
        packageDescriptor.setNsURI(nsURI);
        packageDescriptor.setVersionId(versionId);
        EPackageEvolution ePackageEvolution = findOrCreateEPackageEvolution(eModelEvolution, packageId);
        ePackageEvolution.getGeneratedEPackageDescriptors().add(packageDescriptor);
      }
      // Dynamic packages mirror the generated case but point at an .ecore file and load nothing
      // now. The extension check is reversed, so a dynamic extension must exist and no generated
      // one may.
      for (IConfigurationElement ePackageElement : eModelElement.getChildren(TAG_DYNAMIC_VERSIONED_EPACKAGE))
      {
        DynamicEPackageDescriptor packageDescriptor = EModelFactory.eINSTANCE.createDynamicEPackageDescriptor();
        String nsURI = ePackageElement.getAttribute(ATT_VERSIONED_EPACKAGE_NSURI);
        String packageId = ePackageElement.getAttribute(ATT_VERSIONED_EPACKAGE_PACKAGE_ID);
        VersionIdentifier versionId = new VersionIdentifier(ePackageElement.getAttribute(ATT_VERSIONED_EPACKAGE_VERSION));
        String ecoreURIString = ePackageElement.getAttribute(ATT_VERSIONED_EPACKAGE_ECORE_URI);
        if (ecoreURIString == null)
        {
          logMissingAttribute(ePackageElement, ATT_VERSIONED_EPACKAGE_ECORE_URI);
          // As with a missing genModelURI, this aborts the whole emodel rather than skipping only
          // this package.
          throw new RuntimeException("No ecore URI attribute was specified.");
        }
        URI ecoreURI = URI.createURI(ecoreURIString);
        if (ecoreURI.isRelative())
          ecoreURI = URI.createPlatformPluginURI(ePackageElement.getDeclaringExtension().getContributor().getName() + "/" + ecoreURIString, true);
        if (!ecoreURI.hasFragment())
          ecoreURI = ecoreURI.appendFragment("/");
        final boolean isDeclaredPackageExtension;
        if (existsPackageExtension(nsURI, PackageExtensionType.DYNAMIC))
        {
          if (!existsPackageExtension(nsURI, PackageExtensionType.GENERATED))
          {
            isDeclaredPackageExtension = true;
            EModelPlugin.INSTANCE.log("Found a dynamic package extension for nsURI: '" + nsURI + "'");
          }
          else
          {
            EModelPlugin.INSTANCE.log("Both a generated and dynamic package plugin extension have been declared for the same nsURI: '" + nsURI + "'");
            isDeclaredPackageExtension = false;
          }
        }
        else
          isDeclaredPackageExtension = false;
        packageDescriptor.setDeclaredPackageExtension(isDeclaredPackageExtension);
        packageDescriptor.setEcoreFileURI(ecoreURI);
        packageDescriptor.getEModel().add(eModel);
        packageDescriptor.setNsURI(nsURI);
        packageDescriptor.setVersionId(versionId);
        EPackageEvolution ePackageEvolution = findOrCreateEPackageEvolution(eModelEvolution, packageId);
        ePackageEvolution.getDynamicEPackageDescriptors().add(packageDescriptor);
      }
      // Each migrator class is loaded from the bundle that contributed the emodel and created
      // through its no-argument constructor. Any failure is logged and skips only that migrator.
      for (IConfigurationElement migratorElement : eModelElement.getChildren(TAG_MIGRATOR))
      {
        
        String migratorClassName = migratorElement.getAttribute(ATT_MIGRATOR_CLASS_NAME);
        try
        {
          @SuppressWarnings("unchecked")
          Class<Migrator> migratorClass = (Class<Migrator>)Platform.getBundle(eModelElement.getNamespaceIdentifier()).loadClass(migratorClassName);
          Migrator migrator = migratorClass.newInstance();
          String targetEModelId = migratorElement.getAttribute(ATT_MIGRATOR_TARGET_EMODEL);
          // Without a target id, the instantiated migrator is neither attached to the emodel nor
          // linked later.
          if (targetEModelId == null)
          {
            logMissingAttribute(migratorElement, ATT_MIGRATOR_TARGET_EMODEL);
          }
          else
          {
            MIGRATOR_TO_TARGET_EMODEL_ID_MAP.put(migrator, targetEModelId);
            // Source and target are linked in two passes: the source is set now, and the next
            // model in readElement once all emodels exist.
            migrator.setSourceEModel(eModel);
            eModel.setMigrator(migrator);
          }
        }
        catch (Exception exception)
        {
          EModelUpgradePlugin.INSTANCE.log(exception);
        }
      }
      // Recorded even when some packages or migrators failed. A repeated emodelId in one evolution
      // replaces the earlier entry in this HashMap.
      EMODEL_ID_TO_EMODEL_MAP.put(eModelId, eModel);
    }
    else
    {
      logMissingAttribute(eModelElement, ATT_EMODEL_EMODEL_ID);
    }
    return eModel;
  }
  
  /**
   * Each call returns a new resource set whose URI map comes from EcorePlugin's platform URI map,
   * so platform URIs resolve when GenModels are loaded.
   */
  public ResourceSet createResourceSet()
  {
    ResourceSet result = new ResourceSetImpl();
    result.getURIConverter().getURIMap().putAll(EcorePlugin.computePlatformURIMap(false));
    return result;
  }
  
  /**
   * Searches the evolution's existing package evolutions in order for an equal packageId and
   * appends a new one when none matches, so later descriptors with the same id join it.
   */
  private EPackageEvolution findOrCreateEPackageEvolution(EModelEvolution eModelEvolution, String packageId)
  {
    EPackageEvolution ePackageEvolution = null;
    List<EPackageEvolution> ePackageEvolutions = eModelEvolution.getPackageEvolutions();
    for (EPackageEvolution packageEvolution : ePackageEvolutions)
    {
      if (packageEvolution.getPackageId().equals(packageId))
      {
        ePackageEvolution = packageEvolution;
        break;
      }
    }
    if (ePackageEvolution == null)
    {
      ePackageEvolution = EModelFactory.eINSTANCE.createEPackageEvolution();
      ePackageEvolution.setPackageId(packageId);
      eModelEvolution.getPackageEvolutions().add(ePackageEvolution);
    }
    return ePackageEvolution;
  }
  
  /**
   * Checks to see if a given namespace URI is currently defined as a package extension.
   * @param nsURI The nsURI of the ePackage.
   * @param type The type of package extension - generated or dynamic.
   * @return
   *     true  the nsURI is defined as an extension<br>
   *     false the nsURI is not defined.
   */
  public boolean existsPackageExtension(String nsURI, PackageExtensionType type)
  {
    // Reads the live platform registry on each call rather than caching, so the answer reflects
    // extensions installed at call time.
    boolean exists = false;
    final String ATT_URI = "uri";
    IExtensionRegistry registry = Platform.getExtensionRegistry();
    IExtensionPoint point = registry.getExtensionPoint(type.getExtensionPointName());
    // When the extension point itself is absent, the answer is false.
    if (point != null)
    {
      IExtension[] extensions = point.getExtensions();
      for (int i = 0; i < extensions.length; i++)
      {
        IConfigurationElement[] configElements = extensions[i].getConfigurationElements();
        for (int j = 0; j < configElements.length; j++)
        {
          final IConfigurationElement configElement = configElements[j];
          try
          {
            // Only elements with the point's tag name count, e.g. "package" under the generated
            // point and "resource" under the dynamic one.
            if (type.getTagName().equals(configElement.getName()))
            {
              String uri = configElement.getAttribute(ATT_URI);
              if (uri != null)
              {
                // Registry values are trimmed before the comparison, but nsURI is compared exactly
                // as passed in.
                uri = uri.trim();
                if (uri.equals(nsURI))
                {
                  exists = true;
                  // The break leaves only the inner loop, so remaining extensions are still
                  // scanned, but exists stays true once set.
                  break;
                }
              }
            }
          }
          catch (Exception e)
          {
            // A failing element is logged and skipped, and scanning continues with the next one.
            EModelPlugin.INSTANCE.log(e);
          }
        }
      }

    }
    return exists;
  }

  
}
