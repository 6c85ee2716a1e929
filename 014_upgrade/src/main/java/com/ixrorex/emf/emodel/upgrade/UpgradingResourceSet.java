/*
 * Builds an EMF resource set whose loading is routed through an upgrading URI converter, with its
 * registries and default options taken from an EModelEvolution. init binds a new upgrader to this
 * set and wraps it, with a temp URI handler, EMF's default handlers and the content handlers, in
 * an UpgradingURIConverter. It then installs the most recent model's load and save options as
 * default load options. populateRegistries registers each model's versioned package descriptors
 * and its content-type factory. New resources are created with the most recent model's content
 * type.
 */
package com.ixrorex.emf.emodel.upgrade;

import com.ixrorex.emf.emodel.ContentHandlerDescriptor;
import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.ResourceDescriptor;
import com.ixrorex.emf.emodel.SerializationOption;
import com.ixrorex.emf.emodel.VersionedEPackageDescriptor;
import com.ixrorex.emf.emodel.util.EModelEvolutionUtil;
import com.ixrorex.emf.upgrade.IModelUpgrader;
import com.ixrorex.emf.upgrade.UpgradingURIConverter;
import com.ixrorex.emf.util.TempURIHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ContentHandler;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.resource.URIHandler;

public class UpgradingResourceSet extends BaseResourceSet {

	private static Logger logger = LogManager.getLogger(UpgradingResourceSet.class);
	
 	/**
 	 * Set once in the constructor, and read later by init, populateRegistries and the option
 	 * getters.
 	 */
 	EModelEvolution eModelEvolution;
 	
 	/**
 	 * Lazy cache for getEvolutionOptions: null until the first call, then returned as is on later
 	 * calls, since nothing clears it.
 	 */
 	Map<Object, Object> options;
 	
	public UpgradingResourceSet(final EModelEvolution eModelEvolution) {
		this.eModelEvolution = eModelEvolution;
	}
	
	@Override
	public void init() {
		// the resource set's own factory registry: it finds the content type of a file through this set's converter
		super.init();

		IModelUpgrader upgrader = new EModelEvolutionModelUpgrader(eModelEvolution);
		// The upgrader is bound to this set before the converter that holds it is built.
		upgrader.setResourceSet(this);
		
		Collection<URIHandler> uriHandlers = new ArrayList<URIHandler>();
		// EMF converters use the first handler in list order that can handle a URI, so the temp
		// handler comes ahead of the defaults.
		uriHandlers.add(new TempURIHandler());
		uriHandlers.addAll(URIHandler.DEFAULT_HANDLERS);
		
		URIConverter upgradingConverter = new UpgradingURIConverter(uriHandlers, ContentHandler.Registry.INSTANCE.contentHandlers(), upgrader) ;
		List<ContentHandler> contentHandlers = getContentHandlers();
		if (!contentHandlers.isEmpty()) {
			// The evolution's handlers go in at index 0, so they come before the globally
			// registered content handlers.
			upgradingConverter.getContentHandlers().addAll(0, getContentHandlers());
		}
		setURIConverter(upgradingConverter);
		// set the evolution options as default load options
		getLoadOptions().putAll(getEvolutionOptions());

	}

	@Override
	protected void populateRegistries() {
		super.populateRegistries();
		// Models are visited in list order, so when two of them use the same nsURI or content
		// type, the later model's entry is the one kept.
		List<EModel> eModels = eModelEvolution.getModels();
		// add closest versioned epackage descriptors
		for (EModel eModel : eModels) {
			List<VersionedEPackageDescriptor> ePackageDescriptors = eModel.getDependentEPackages();

			for (VersionedEPackageDescriptor versionedEPackageDescriptor : ePackageDescriptors) {
				// register the versioned descriptor, replacing any already registered one
				getPackageRegistry().put(versionedEPackageDescriptor.getNsURI(), versionedEPackageDescriptor);
			}// end for
			
			ResourceDescriptor resourceDescriptor = eModel.getResourceDescriptor();
			Resource.Factory.Descriptor factoryDescriptor = resourceDescriptor.getFactoryDescriptor();
			// No factory is registered when the content type is null or blank; for example "  "
			// trims to length 0 and is skipped.
			if (resourceDescriptor.getContentType() != null && resourceDescriptor.getContentType().trim().length() > 0) {
				getResourceFactoryRegistry().getContentTypeToFactoryMap().put(resourceDescriptor.getContentType(), factoryDescriptor);
			}
		
		}// end for
	}// end populateRegistries

	@Override
	protected void updateURIHandlers(List<URIHandler> uriHandlers) {
		super.updateURIHandlers(uriHandlers);
	}
	
	/**
	 * Converts each of the evolution's content handler descriptors and drops those that convert to
	 * null. Each call returns a new list, which is empty when there are none.
	 */
	protected List<ContentHandler> getContentHandlers() {
		
		List<ContentHandler> result = new ArrayList<ContentHandler>();
		List<ContentHandlerDescriptor> contentHandlers = eModelEvolution.getContentHandlers();
		for (ContentHandlerDescriptor contentHandlerDescriptor : contentHandlers) {
			ContentHandler contentHandler = EModelEvolutionUtil.convertContentHandlerDescriptor(contentHandlerDescriptor);
			if (contentHandler != null) {
				result.add(contentHandler);
			}// end if
		}// end for
		return result;
	}
	
	public Resource createResource(URI uri) {
		// With the content type given, the factory registered for it in populateRegistries is
		// used.
		return super.createResource(uri, getMostRecentEModelContentType());
	}
	
	public String getMostRecentEModelContentType() {
		return eModelEvolution.getMostRecentEModelVersion().getResourceDescriptor().getContentType();
	}
	
	public Map<Object, Object> getEvolutionOptions() {
		if (options == null) {
			options = new HashMap<Object, Object>();
			options.putAll(getEvolutionLoadOptions());
			// Save options are added after load options, so a key present in both ends up with its
			// save value.
			options.putAll(getEvolutionSaveOptions());
		}// end if
		return options;
	}// end getEvolutionOptions
	
	/**
	 * Keys the most recent model's load-flagged options by the key's literal; a later option with
	 * the same literal replaces an earlier one.
	 */
	public Map<String, Object> getEvolutionLoadOptions() {
		Map<String, Object> loadOptions = new HashMap<String, Object>();
		EModel eModel = eModelEvolution.getMostRecentEModelVersion();
		List<SerializationOption> eModelOptions = eModel.getResourceDescriptor().getSerializationOptions();
		for (SerializationOption serializationOption : eModelOptions) {
			// only add load type options
			if (serializationOption.getKey().isLoadOption()) {
				loadOptions.put(serializationOption.getKey().getLiteral(), serializationOption.getValueObject());
			}// end if
		}// end for
		return loadOptions;
	}// end getEvolutionLoadOptions
	
	/**
	 * Works like getEvolutionLoadOptions but filters on the save flag, so an option flagged for
	 * both appears in both maps.
	 */
	public Map<String, Object> getEvolutionSaveOptions() {
		Map<String, Object> saveOptions = new HashMap<String, Object>();
		EModel eModel = eModelEvolution.getMostRecentEModelVersion();
		List<SerializationOption> eModelOptions = eModel.getResourceDescriptor().getSerializationOptions();
		for (SerializationOption serializationOption : eModelOptions) {
			// only add save type options
			if (serializationOption.getKey().isSaveOption()) {
				saveOptions.put(serializationOption.getKey().getLiteral(), serializationOption.getValueObject());
			}// end if
		}// end for
		return saveOptions;
	}// end getEvolutionSaveOptions
	
	
}// end UpgradingResourceSet class
