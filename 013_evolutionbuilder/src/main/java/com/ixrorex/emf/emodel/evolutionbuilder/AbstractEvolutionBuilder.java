/*
 * Builds an EModelEvolution in one fixed order: a fresh evolution, then one XMI content handler
 * matched by a subclass-supplied namespace regex, then the shared load and save option keys, then
 * the package evolutions, and last the EModels. The evolution lives in one protected field that
 * every build and create method reads or appends to, so createNewEModelEvolution must run before
 * any of them. Subclasses fill in the package ids, the regex, the file extension and how package
 * evolutions and models are built. The createEModel overloads turn a versioned package descriptor
 * into an EModel with its own resource descriptor, optionally chained to a next EModel through a
 * Migrator.
 */
package com.ixrorex.emf.emodel.evolutionbuilder;

import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.DynamicResourceDescriptor;
import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.EModelFactory;
import com.ixrorex.emf.emodel.EPackageDescriptorType;
import com.ixrorex.emf.emodel.GeneratedEPackageDescriptor;
import com.ixrorex.emf.emodel.GeneratedResourceDescriptor;
import com.ixrorex.emf.emodel.LoadOptionKeyType;
import com.ixrorex.emf.emodel.Migrator;
import com.ixrorex.emf.emodel.OptionDataType;
import com.ixrorex.emf.emodel.OptionKey;
import com.ixrorex.emf.emodel.PatternContentHandlerDescriptor;
import com.ixrorex.emf.emodel.ResourceDescriptor;
import com.ixrorex.emf.emodel.ResourceType;
import com.ixrorex.emf.emodel.SaveOptionKeyType;
import com.ixrorex.emf.emodel.SerializationOption;
import com.ixrorex.emf.emodel.VersionedEPackageDescriptor;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;
import com.ixrorex.emf.upgrade.ModelEvolutionException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class AbstractEvolutionBuilder implements IEvolutionBuilder
{

  /**
   * Shared by all instances, since it is static; used only for the lookup miss in createEModel and
   * the unknown-descriptor fallback.
   */
  private static Logger logger = LogManager.getLogger(AbstractEvolutionBuilder.class);

  /**
   * Null until createNewEModelEvolution runs; findOptionKey, the build methods and createEModel
   * dereference it without a check.
   */
  protected EModelEvolution eModelEvolution;

  public AbstractEvolutionBuilder()
  {
  }

  protected void createNewEModelEvolution()
  {
    eModelEvolution = EModelFactory.eINSTANCE.createEModelEvolution();
  }

  public EModelEvolution getEModelEvolution()
  {
    return eModelEvolution;
  }

  /**
   * Each call replaces the previous evolution with a new one, so results of an earlier build are
   * dropped rather than merged. Models come last, after the package evolutions whose descriptors
   * createEModel may look up through findEPackageDescriptor. If a step throws, the field keeps the
   * partly built evolution.
   */
  public void buildEModelEvolution() throws ModelEvolutionException
  {
    createNewEModelEvolution();
    try
    {
      buildContentHandler();
      buildOptionKeys();
      buildPackageEvolutions();
      buildEModels();
    } catch (EPackageEvolutionFactoryException | VersionedEPackageException e)
    {
      // The two checked build exceptions are rethrown as the single ModelEvolutionException that
      // IEvolutionBuilder declares.
      throw new ModelEvolutionException(e);
    }
  }

  /**
   * Load keys go into the evolution before the save keys are created, so a save key whose name
   * matches a load key finds that existing object and only gains the save flag.
   */
  public void buildOptionKeys()
  {
    this.eModelEvolution.getOptionKeys().addAll(createLoadOptionKeys());
    this.eModelEvolution.getOptionKeys().addAll(createSaveOptionKeys());
  }

  public void buildContentHandler() throws EPackageEvolutionFactoryException
  {
    PatternContentHandlerDescriptor handlerDescriptor = EModelFactory.eINSTANCE
        .createPatternContentHandlerDescriptor();

    handlerDescriptor.setId("");
    // An invalid expression from getNSURIRegExPattern makes Pattern.compile throw an unchecked
    // PatternSyntaxException, which is not wrapped by buildEModelEvolution.
    Pattern regExPattern = Pattern.compile(getNSURIRegExPattern());
    handlerDescriptor.setNsURIPattern(regExPattern);
    // Default
    handlerDescriptor.setXmlResourceType(ResourceType.XMI);

    eModelEvolution.getContentHandlers().add(handlerDescriptor);
  }

  public abstract String getNSURIRegExPattern();

  protected abstract String[] getPackageIds();

  public abstract void buildPackageEvolutions() throws EPackageEvolutionFactoryException;

  public abstract void buildEModels() throws VersionedEPackageException;

  /**
   * Returns a new list each call; every load key is typed BOOLEAN.
   */
  public List<OptionKey> createLoadOptionKeys()
  {
    List<OptionKey> optionKeys = new ArrayList<OptionKey>();
    optionKeys.add(
        createLoadOptionKey(LoadOptionKeyType.OPTION_DOM_USE_NAMESPACES_IN_SCOPE, OptionDataType.BOOLEAN));
    optionKeys
        .add(createLoadOptionKey(LoadOptionKeyType.OPTION_LAX_FEATURE_PROCESSING, OptionDataType.BOOLEAN));
    optionKeys.add(createLoadOptionKey(LoadOptionKeyType.OPTION_RECORD_ANY_TYPE_NAMESPACE_DECLARATIONS,
        OptionDataType.BOOLEAN));
    optionKeys.add(
        createLoadOptionKey(LoadOptionKeyType.OPTION_RECORD_UNKNOWN_FEATURE, OptionDataType.BOOLEAN));
    optionKeys.add(createLoadOptionKey(LoadOptionKeyType.OPTION_USE_ENCODED_ATTRIBUTE_STYLE,
        OptionDataType.BOOLEAN));
    optionKeys
        .add(createLoadOptionKey(LoadOptionKeyType.OPTION_USE_LEXICAL_HANDLER, OptionDataType.BOOLEAN));
    optionKeys.add(createLoadOptionKey(LoadOptionKeyType.OPTION_DEFER_ATTACHMENT, OptionDataType.BOOLEAN));
    optionKeys
        .add(createLoadOptionKey(LoadOptionKeyType.OPTION_DEFER_IDREF_RESOLUTION, OptionDataType.BOOLEAN));
    optionKeys
        .add(createLoadOptionKey(LoadOptionKeyType.OPTION_USE_DEPRECATED_METHODS, OptionDataType.BOOLEAN));
    optionKeys.add(createLoadOptionKey(LoadOptionKeyType.OPTION_DISABLE_NOTIFY, OptionDataType.BOOLEAN));
    return optionKeys;
  }

  /**
   * Save keys are BOOLEAN except encoding, XML version and dangling-href handling (STRING) and
   * line width and flush threshold (INTEGER).
   */
  public List<OptionKey> createSaveOptionKeys()
  {
    List<OptionKey> optionKeys = new ArrayList<OptionKey>();
    optionKeys.add(createSaveOptionKey(SaveOptionKeyType.OPTION_ENCODING, OptionDataType.STRING));
    optionKeys.add(createSaveOptionKey(SaveOptionKeyType.OPTION_XML_VERSION, OptionDataType.STRING));
    optionKeys
        .add(createSaveOptionKey(SaveOptionKeyType.OPTION_PROCESS_DANGLING_HREF, OptionDataType.STRING));
    optionKeys
        .add(createSaveOptionKey(SaveOptionKeyType.OPTION_KEEP_DEFAULT_CONTENT, OptionDataType.BOOLEAN));
    optionKeys.add(
        createSaveOptionKey(SaveOptionKeyType.OPTION_SAVE_TYPE_INFORMATION, OptionDataType.BOOLEAN));
    optionKeys.add(createSaveOptionKey(SaveOptionKeyType.OPTION_USE_ENCODED_ATTRIBUTE_STYLE,
        OptionDataType.BOOLEAN));
    optionKeys.add(createSaveOptionKey(SaveOptionKeyType.OPTION_DECLARE_XML, OptionDataType.BOOLEAN));
    optionKeys.add(createSaveOptionKey(SaveOptionKeyType.OPTION_FORMATTED, OptionDataType.BOOLEAN));
    optionKeys.add(createSaveOptionKey(SaveOptionKeyType.OPTION_SAVE_DOCTYPE, OptionDataType.BOOLEAN));
    optionKeys.add(createSaveOptionKey(SaveOptionKeyType.OPTION_SCHEMA_LOCATION, OptionDataType.BOOLEAN));
    optionKeys.add(createSaveOptionKey(SaveOptionKeyType.OPTION_SCHEMA_LOCATION_IMPLEMENTATION,
        OptionDataType.BOOLEAN));
    optionKeys.add(createSaveOptionKey(SaveOptionKeyType.OPTION_SKIP_ESCAPE, OptionDataType.BOOLEAN));
    optionKeys.add(createSaveOptionKey(SaveOptionKeyType.OPTION_SKIP_ESCAPE_URI, OptionDataType.BOOLEAN));
    optionKeys
        .add(createSaveOptionKey(SaveOptionKeyType.OPTION_CONFIGURATION_CACHE, OptionDataType.BOOLEAN));
    optionKeys.add(createSaveOptionKey(SaveOptionKeyType.OPTION_USE_FILE_BUFFER, OptionDataType.BOOLEAN));
    optionKeys.add(createSaveOptionKey(SaveOptionKeyType.OPTION_LINE_WIDTH, OptionDataType.INTEGER));
    optionKeys.add(createSaveOptionKey(SaveOptionKeyType.OPTION_FLUSH_THRESHOLD, OptionDataType.INTEGER));
    return optionKeys;
  }

  /**
   * Takes the key name and literal from the enum constant and delegates to the string overload.
   */
  public OptionKey createLoadOptionKey(LoadOptionKeyType loadOptionKeyType, OptionDataType optionDataType)
  {
    return createLoadOptionKey(loadOptionKeyType.getName(), loadOptionKeyType.getLiteral(), optionDataType);
  }

  public OptionKey createSaveOptionKey(SaveOptionKeyType saveOptionKeyType, OptionDataType optionDataType)
  {
    return createSaveOptionKey(saveOptionKeyType.getName(), saveOptionKeyType.getLiteral(), optionDataType);
  }

  /**
   * Reuses a key already in the evolution with the same name, only setting its load flag and
   * keeping its original data type and literal. The lookup sees only keys already added to the
   * evolution, not ones still in a list being built, so this does not add the key itself.
   */
  public OptionKey createLoadOptionKey(String name, String literal, OptionDataType optionDataType)
  {
    OptionKey optionKey = findOptionKey(name);
    if (optionKey == null)
    {
      optionKey = EModelFactory.eINSTANCE.createOptionKey();
      optionKey.setDataType(optionDataType);
      optionKey.setLoadOption(true);
      optionKey.setName(name);
      optionKey.setLiteral(literal);
    } else
    {
      optionKey.setLoadOption(true);
    }
    return optionKey;
  }

  /**
   * Mirrors the load variant: an existing key of that name keeps its data type and literal and
   * only gets the save flag set.
   */
  public OptionKey createSaveOptionKey(String name, String literal, OptionDataType optionDataType)
  {
    OptionKey optionKey = findOptionKey(name);
    if (optionKey == null)
    {
      optionKey = EModelFactory.eINSTANCE.createOptionKey();
      optionKey.setDataType(optionDataType);
      optionKey.setSaveOption(true);
      optionKey.setName(name);
      optionKey.setLiteral(literal);
    } else
    {
      optionKey.setSaveOption(true);
    }
    return optionKey;
  }

  /**
   * Linear scan returning the first key whose name equals the argument, or null when none matches.
   */
  public OptionKey findOptionKey(String name)
  {
    OptionKey key = null;

    List<OptionKey> keys = eModelEvolution.getOptionKeys();
    for (OptionKey optionKey : keys)
    {
      if (optionKey.getName().equals(name))
      {
        key = optionKey;
        break;
      }
    }

    return key;
  }

  /**
   * Creates an EModel with no successor, so no Migrator is attached.
   */
  public EModel createEModel(String packageId, VersionIdentifier rootVersionId,
      EPackageDescriptorType descriptorType) throws VersionedEPackageException
  {
    return createEModel(packageId, rootVersionId, descriptorType, null);
  }

  /**
   * Returns null, after a debug log, when the evolution has no descriptor for this package id,
   * version and descriptor type; callers must handle that null.
   */
  public EModel createEModel(String packageId, VersionIdentifier rootVersionId,
      EPackageDescriptorType descriptorType, EModel nextEModel) throws VersionedEPackageException
  {

    EModel eModel;
    VersionedEPackageDescriptor descriptor = this.eModelEvolution.findEPackageDescriptor(packageId,
        rootVersionId, descriptorType);
    if (descriptor == null)
    {
      logger.debug("Unable to find a package descriptor for '" + packageId + "' with version "
          + rootVersionId + " and descriptor type " + descriptorType);
      eModel = null;
    } else
    {
      eModel = createEModel(rootVersionId, descriptor, nextEModel);
    }
    return eModel;
  }

  /**
   * The resource descriptor kind follows the package descriptor's class: dynamic packages get a
   * dynamic XMI descriptor, generated packages a generated descriptor. Any other class is logged
   * as an error and also gets a dynamic XMI descriptor. The content type is the package namespace
   * URI and the extension comes from the subclass. The descriptor is both registered on the
   * evolution and set on the model.
   */
  public EModel createEModel(VersionIdentifier rootVersionId, VersionedEPackageDescriptor descriptor,
      EModel nextEModel)
  {
    EModel eModel;

    eModel = EModelFactory.eINSTANCE.createEModel();
    eModel.setVersionId(rootVersionId);
    ResourceDescriptor resourceDescriptor;
    if (descriptor instanceof DynamicEPackageDescriptor)
    {
      resourceDescriptor = createDynamicResourceDescriptor(eModel, ResourceType.XMI);
    } else if (descriptor instanceof GeneratedEPackageDescriptor)
    {
      resourceDescriptor = createGeneratedResourceDescriptor(eModel);
    } else
    {
      logger.error("Don't know how to handle packge descriptor " + descriptor + " of class "
          + descriptor.getClass().getName() + ". Defaulting to simple XMI resource.");
      resourceDescriptor = createDynamicResourceDescriptor(eModel, ResourceType.XMI);
    }
    resourceDescriptor.setContentType(descriptor.getNsURI());
    resourceDescriptor.setExtension(getFileExtension(descriptor));
    eModelEvolution.getResourceDescriptors().add(resourceDescriptor);
    eModel.setResourceDescriptor(resourceDescriptor);
    eModel.getDependentEPackages().add(descriptor);
    // With a next model, a Migrator pointing at it links this model to its successor; without one,
    // the model has no migrator.
    if (nextEModel != null)
    {
      Migrator migrator = EModelFactory.eINSTANCE.createMigrator();
      migrator.setNextEModel(nextEModel);
      eModel.setMigrator(migrator);
    }

    return eModel;
  }

  /**
   * Called once for each model created, to set its resource extension.
   */
  protected abstract String getFileExtension(VersionedEPackageDescriptor descriptor);

  public ResourceDescriptor createDynamicResourceDescriptor(EModel eModel, ResourceType resourceType)
  {
    DynamicResourceDescriptor resourceDescriptor = EModelFactory.eINSTANCE
        .createDynamicResourceDescriptor();
    resourceDescriptor.setType(resourceType);

    List<SerializationOption> options = createOptions(eModel);
    resourceDescriptor.getSerializationOptions().addAll(options);

    return resourceDescriptor;
  }

  public ResourceDescriptor createGeneratedResourceDescriptor(EModel eModel)
  {
    GeneratedResourceDescriptor resourceDescriptor = EModelFactory.eINSTANCE
        .createGeneratedResourceDescriptor();

    List<SerializationOption> options = createOptions(eModel);
    resourceDescriptor.getSerializationOptions().addAll(options);

    return resourceDescriptor;
  }

  /**
   * Returns a new empty list on each call; subclasses can override it to give each resource
   * descriptor its serialization options.
   */
  public List<SerializationOption> createOptions(EModel eModel)
  {
    List<SerializationOption> serializationOptions = new ArrayList<SerializationOption>();
    return serializationOptions;
  }
}
