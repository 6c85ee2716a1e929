/*
 * Configures an EMF ResourceSet so that documents saved under any model version in an
 * EModelEvolution can be read and upgraded to the most recent version. Both init and reset call
 * updateResourceSet, which does four things: it registers each version's EPackage descriptors and
 * content-type factories, installs the merged load and save options, and puts in an
 * UpgradingURIConverter around a model upgrader. The option maps are built lazily from the most
 * recent version's serialization options and then cached, so a later setEModelEvolution leaves
 * them unchanged. Loads default to the most recent version's content type.
 */
package com.ixrorex.emf.edocument.persist.resource.repository;

import com.ixrorex.emf.edocument.common.TransactionManagementMethod;
import com.ixrorex.emf.edocument.persist.resource.driver.IUpgradingModelManager;
import com.ixrorex.emf.emodel.ContentHandlerDescriptor;
import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.ResourceDescriptor;
import com.ixrorex.emf.emodel.SerializationOption;
import com.ixrorex.emf.emodel.VersionedEPackageDescriptor;
import com.ixrorex.emf.emodel.upgrade.EModelEvolutionModelUpgrader;
import com.ixrorex.emf.emodel.util.EModelEvolutionUtil;
import com.ixrorex.emf.upgrade.IModelUpgrader;
import com.ixrorex.emf.upgrade.UpgradingURIConverter;
import com.ixrorex.emf.upgrade.VersionIdentifier;
import com.ixrorex.emf.vfs.VFSURIHandlerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.ContentHandler;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.URIHandler;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryRegistryImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;

public abstract class UpgradingPersistenceManager extends AbstractPersistenceManager
		implements IUpgradingModelManager, IUpgradingPersistenceManager

{
	private static Logger logger = LogManager.getLogger(UpgradingPersistenceManager.class);

	EModelEvolution eModelEvolution;
	/**
	 * Union of the load and save maps, built once by getOptions.
	 */
	Map<String, Object> options;
	Map<String, Object> loadOptions;
	Map<String, Object> saveOptions;
	/**
	 * Static, so a single map is shared by every instance and built once by
	 * getResourceLoadOptions.
	 */
	private static HashMap<Object, Object> resourceLoadOptions;


	public UpgradingPersistenceManager(EClass rootModelEClass, EModelEvolution evolution,
			TransactionManagementMethod transactionManagementMethod)
	{
		super(rootModelEClass, transactionManagementMethod);
		this.eModelEvolution = evolution;
	}


	@Override
	public void init()
	{
		super.init();
		// Runs after super.init so that the ResourceSet it configures is the one the base class
		// set up.
		updateResourceSet(getResourceSet());
	}


	@Override
	protected void reset()
	{
		super.reset();
		// Repeats the setup so the ResourceSet returned after super.reset gets the same
		// registries, options and converter.
		updateResourceSet(getResourceSet());
	}


	protected void updateResourceSet(ResourceSet resourceSet)
	{
		// A fresh registry replaces the existing one, so the content-type mappings put into it
		// below come only from the evolution's models.
		resourceSet.setResourceFactoryRegistry(new ResourceFactoryRegistryImpl());

		List<EModel> eModels = eModelEvolution.getModels();

		for (EModel model : eModels)
		{
			List<VersionedEPackageDescriptor> ePackageDescriptors = model.getDependentEPackages();
			for (VersionedEPackageDescriptor versionedEPackageDescriptor : ePackageDescriptors)
			{
				EPackage.Descriptor descriptor = (EPackage.Descriptor) resourceSet.getPackageRegistry()
						.get(versionedEPackageDescriptor.getNsURI());
				// A duplicate is only logged and the put below overwrites it, so when two versions
				// share an nsURI, the one later in getModels order wins.
				if (descriptor != null)
				{
					logger.warn("An EPackage descriptor with this nsURI '" + versionedEPackageDescriptor.getNsURI()
							+ "' is already registered in the ResourceSet registry.");
				}
				resourceSet.getPackageRegistry().put(versionedEPackageDescriptor.getNsURI(),
						versionedEPackageDescriptor);
			}

			ResourceDescriptor resourceDescriptor = model.getResourceDescriptor();
			Resource.Factory.Descriptor factoryDescriptor = resourceDescriptor.getFactoryDescriptor();

			// A null or blank content type is skipped, so that model has its packages registered
			// but no factory; if two models share a content type, the later one overwrites the
			// earlier.
			if ((resourceDescriptor.getContentType() != null)
					&& (resourceDescriptor.getContentType().trim().length() > 0))
			{
				resourceSet.getResourceFactoryRegistry().getContentTypeToFactoryMap()
						.put(resourceDescriptor.getContentType(), factoryDescriptor);
			}
		}

		// Load Options
		resourceSet.getLoadOptions().putAll(getOptions());

		// Model upgrader bound to the ResourceSet
		IModelUpgrader upgrader = new EModelEvolutionModelUpgrader(eModelEvolution);
		// The upgrader uses this ResourceSet when it converts older documents.
		upgrader.setResourceSet(resourceSet);

		// Upgrading URIConverter
		Collection<URIHandler> uriHandlers = new ArrayList<URIHandler>();
		// The VFS handler is added before the defaults, so it is asked first for each URI.
		uriHandlers.add(new VFSURIHandlerImpl());
		uriHandlers.addAll(URIHandler.DEFAULT_HANDLERS);
		UpgradingURIConverter upgradingConverter = new UpgradingURIConverter(uriHandlers,
				ContentHandler.Registry.INSTANCE.contentHandlers(), upgrader);
		List<ContentHandler> handlers = getContentHandlers();
		if (!handlers.isEmpty())
		{
			upgradingConverter.getContentHandlers().addAll(0,getContentHandlers());	// Let the model's content handlers take precedence over default content handlers
		}
		resourceSet.setURIConverter(upgradingConverter);
	}


	/**
	 * Converts each of the evolution's content handler descriptors and drops any that the util
	 * turns into null, so the list may be empty.
	 */
	protected List<ContentHandler> getContentHandlers()
	{
		List<ContentHandler> handlers = new ArrayList<ContentHandler>();
		List<ContentHandlerDescriptor> descriptors = eModelEvolution.getContentHandlers();
		for (ContentHandlerDescriptor contentHandlerDescriptor : descriptors)
		{
			ContentHandler contentHandler = EModelEvolutionUtil
					.convertContentHandlerDescriptor(contentHandlerDescriptor);
			if (contentHandler != null)
			{
				handlers.add(contentHandler);
			}
		}
		return handlers;
	}


	protected VersionIdentifier getTargetEModelVersionId()
	{
		// Upgrades always target the most recent version in the evolution.
		return eModelEvolution.getMostRecentEModelVersion().getVersionId();
	}


	public String getMostRecentEModelContentType()
	{
		return eModelEvolution.getMostRecentEModelVersion().getResourceDescriptor().getContentType();
	}


	public EModelEvolution getEModelEvolution()
	{
		return eModelEvolution;
	}


	public void setEModelEvolution(EModelEvolution modelEvolution)
	{
		this.eModelEvolution = modelEvolution;
	}


	/**
	 * Always throws, because upgradable resources are matched through the content types registered
	 * in updateResourceSet.
	 */
	public void registerRootModelFileExtension(Resource.Factory resourceFactory, String fileExtension)
	{
		throw new UnsupportedOperationException("Upgradable models must be identified by content type");
	}


	public EObject load(URI uri)
	{
		// Passing the most recent content type lets the load use that version's registered
		// factory.
		String mostRecentContentType = getMostRecentEModelContentType();
		logger.debug("Most recent ContentType is " + mostRecentContentType);
		return load(uri, mostRecentContentType);
	}


	@Override
	public EObject load(URI uri, Monitor monitor)
	{
		return super.load(uri, getMostRecentEModelContentType(), monitor);
	}


	public Map<String, Object> getOptions()
	{
		// getLoadOptions runs first, so a key that is both a load and a save option ends up with
		// its save value.
		if (options == null)
		{
			options = new HashMap<String, Object>();
			options.putAll(getLoadOptions());
			options.putAll(getSaveOptions());
		}
		return options;
	}


	public Map<String, Object> getLoadOptions()
	{
		if (loadOptions == null)
		{
			loadOptions = new HashMap<String, Object>();
			EModel eModel = eModelEvolution.getMostRecentEModelVersion();
			List<SerializationOption> eModelOptions = eModel.getResourceDescriptor().getSerializationOptions();
			for (SerializationOption serializationOption : eModelOptions)
			{
				// Keyed by the key's literal, so repeated keys keep the last value in list order.
				if (serializationOption.getKey().isLoadOption())
				{
					loadOptions.put(serializationOption.getKey().getLiteral(), serializationOption.getValueObject());
				}
			}
		}
		return loadOptions;
	}


	public Map<String, Object> getSaveOptions()
	{
		if (saveOptions == null)
		{
			saveOptions = new HashMap<String, Object>();
			EModel eModel = eModelEvolution.getMostRecentEModelVersion();
			List<SerializationOption> eModelOptions = eModel.getResourceDescriptor().getSerializationOptions();
			for (SerializationOption serializationOption : eModelOptions)
			{
				if (serializationOption.getKey().isSaveOption())
				{
					saveOptions.put(serializationOption.getKey().getLiteral(), serializationOption.getValueObject());
				}
			}
		}
		return saveOptions;
	}
	
	public static Map<Object, Object> getResourceLoadOptions()
	{
		if (resourceLoadOptions == null)
		{
			resourceLoadOptions = new HashMap<Object, Object>();
			// Tells XML resources to resolve IDREFs only after the whole document is read, rather
			// than as each one is met.
			resourceLoadOptions.put(XMLResource.OPTION_DEFER_IDREF_RESOLUTION, true);
		}
		return resourceLoadOptions;
	}

	public void dispose()
	{
		// Adds nothing beyond the base class cleanup.
		super.dispose();
	}

}
