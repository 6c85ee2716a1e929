/*
 * Upgrades a serialized model instance from the version its content type identifies to a later
 * version by walking a chain of migrators, then writes the result back out as a stream. Each
 * overload of upgradeModel ends in the one taking two EModel values, which loads the source,
 * migrates step by step and saves with the target's options. Load and save options come from the
 * resource descriptor's serialization options, typed by their declared data type. One ResourceSet
 * is shared by every load and save on an instance, and upgradedFileSize keeps the byte count of
 * the last successful upgrade.
 */
package com.ixrorex.emf.emodel.upgrade;

import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.Migrator;
import com.ixrorex.emf.emodel.OptionDataType;
import com.ixrorex.emf.emodel.SerializationOption;
import com.ixrorex.emf.emodel.VersionedEPackageDescriptor;
import com.ixrorex.emf.upgrade.ModelEvolutionException;
import com.ixrorex.emf.upgrade.ResourceLoadException;
import com.ixrorex.emf.upgrade.VersionIdentifier;
import com.ixrorex.emf.util.progress.SubMonitor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

public class ModelUpgrader {

	// actual parameters ...
	private EModelEvolution eModelEvolution;
	
	
	// dynamic parameters ...
	
	private int upgradedFileSize;
	
	// log4j logging
	private static Logger logger = Logger.getLogger(ModelUpgrader.class);
	
	/**
	 * Monitor work units given to each single migration step, so the total for a run is this times
	 * the number of steps.
	 */
	private static final int ONE_UPGRADE_WORK = 100;
	/**
	 * Shared by upgradeModel and loadModelInstance; every call creates new resources in it and
	 * registers the target package in its registry, so those entries build up over the instance's
	 * lifetime.
	 */
	private ResourceSet resourceSet = new ResourceSetImpl(); 
	
	
	public ModelUpgrader(EModelEvolution eModelEvolution) {
		this.eModelEvolution = eModelEvolution;
	}
	
	public EModel getMostRecentEModel() {
		return eModelEvolution.getMostRecentEModelVersion();
	}
	
	public VersionIdentifier getMostRecentVersionId() {
		return getMostRecentEModel().getVersionId();
	}
	
	
	
	public InputStream upgradeModel(final InputStream inputStream, final String sourceContentType, final Monitor monitor) throws IOException, ModelEvolutionException, ResourceLoadException {
		// need to find EModelVersion based on content type
		EModel eModel = eModelEvolution.findEModel(sourceContentType);

		if (eModel == null) {
			throw new ModelEvolutionException("EModel not found with content type '" + sourceContentType + "'");
		}
		
		// Targets whatever getMostRecentEModelVersion returns, so the caller needs only the source
		// content type.
		return upgradeModel(inputStream, eModel, eModelEvolution.getMostRecentEModelVersion(), monitor);
	}	
	
	public InputStream upgradeModel(final InputStream inputStream, final String sourceContentType, final String targetContentType, final Monitor monitor) throws IOException, ModelEvolutionException, ResourceLoadException {
		// need to find EModelVersion based on content type
		EModel sourceEModel = eModelEvolution.findEModel(sourceContentType);

		if (sourceEModel == null) {
			throw new ModelEvolutionException("EModel not found with source content type '" + sourceContentType + "'");
		}
		
		EModel targetEModel = eModelEvolution.findEModel(targetContentType);

		if (targetEModel == null) {
			throw new ModelEvolutionException("EModel not found with target content type '" + targetContentType + "'");
		}

		return upgradeModel(inputStream, sourceEModel, targetEModel, monitor);
	}
	
	/**
	 * sourceEModel is reassigned inside the loop to follow the chain, which is why it is not final
	 * like the other parameters.
	 */
	public InputStream upgradeModel(final InputStream inputStream, EModel sourceEModel, final EModel targetEModel, final Monitor monitor) throws IOException, ModelEvolutionException, ResourceLoadException {
				
		// find the source and target versions
		VersionIdentifier originalVersionId = sourceEModel.getVersionId();
		VersionIdentifier targetVersionId = targetEModel.getVersionId();
		
		// determine number of upgrades
		int numberOfUpgradesNeeded = getNumberOfUpgradesNeeded(sourceEModel, targetEModel);
		// Two upgrades needed gives 2 * 100 = 200 units passed to beginTask;
		// getNumberOfUpgradesNeeded walks the chain first and throws before the monitor starts if
		// a link is missing.
		final int totalWork = numberOfUpgradesNeeded * ONE_UPGRADE_WORK;
		monitor.beginTask("Upgrading model...", totalWork);
		
		InputStream upgradedInputStream = inputStream;
		VersionIdentifier sourceVersionId = originalVersionId;
		

		try {
			// load old version EObject
			EObject upgradedEObject = null;
			
			String sourceContentType = sourceEModel.getResourceDescriptor().getContentType();
			final Map<String, Object> sourceLoadOptions = getLoadOptions(sourceEModel);

			// create resource and load the source model
			Resource resource = resourceSet.createResource(URI.createURI("modelInstance.rml"), sourceContentType);
					
			// Loads from the caller's stream; the stream is not closed here.
			resource.load(inputStream, sourceLoadOptions);
					
			// Only the first root object is migrated, and an empty resource makes this get(0) fail
			// rather than return null.
			EObject sourceEObject = resource.getContents().get(0);
			
			
			// perform conversions ...
			while (targetVersionId.isGreaterThan(sourceVersionId)) {
			
				// Each pass asks the current model's migrator for the next model in the chain, so
				// the loop ends only when a step's version is no longer below the target.
				Migrator migrator  = sourceEModel.getMigrator();
				
				EModel upgradedEModel = migrator.getNextEModel();
			
				if (upgradedEModel == null) {
					throw new ModelEvolutionException("Couldn't find next model in upgrade chain after version '" + sourceVersionId +"'");
				}
				
				VersionIdentifier upgradedVersionId = upgradedEModel.getVersionId();
				logger.debug("Upgrading from version '" + sourceVersionId + "' to '" + upgradedVersionId + "'");
				monitor.subTask("Upgrading from version '" + sourceVersionId + "' to '" + upgradedVersionId + "'");
				
				// Each step gets its own sub-monitor sized ONE_UPGRADE_WORK on the parent monitor,
				// so a run of n steps fills the n * 100 units begun above.
				SubMonitor migrationSubMonitor = new SubMonitor(monitor, ONE_UPGRADE_WORK);
				upgradedEObject = migrator.migrate(sourceEObject, migrationSubMonitor);
				
				// set this up for the next round of migrations
				sourceEObject = upgradedEObject;
				// Advancing the version, object and model together keeps the next pass's migrator,
				// and the loop's version test, in step with the object just produced.
				sourceVersionId = upgradedVersionId;		
				sourceEModel = upgradedEModel;
			
			} // end while

			
			
			// write the upgraded model out ...
			if (upgradedEObject != null) {

				// get the target EModel -- should be the last one
				EModel eModel = eModelEvolution.findEModel(targetVersionId);
 				
				
				// The target model is looked up again by version id instead of reusing
				// targetEModel, so this relies on findEModel resolving that version.
				String targetContentType = eModel.getResourceDescriptor().getContentType();
				
 				
				// register appropriate EPackage ...
				EPackage targetEPackage = eModel.getDependentEPackages().get(0).getEPackage();
				String nsURI = targetEPackage.getNsURI();
				// Registers the target's first dependent package under its namespace URI, so the
				// save below can resolve the migrated object's package through the shared resource
				// set.
				resourceSet.getPackageRegistry().put(nsURI, targetEPackage);

				// write out to a stream ... then return it as an InputStream
				Resource targetResource = resourceSet.createResource(URI.createURI("modelInstance.xml"), targetContentType);			
				
				// Adding the migrated object makes it a root of the new resource; this is what
				// gets saved.
				targetResource.getContents().add(upgradedEObject);
				
				final Map<String, Object> targetSaveOptions = getSaveOptions(eModel);
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				
				targetResource.save(baos, targetSaveOptions);
				// set the upgraded filesize for later consumption
				upgradedFileSize = baos.size();

				// The whole output is held in memory, and the returned stream reads from a copy of
				// those bytes.
				upgradedInputStream = new ByteArrayInputStream(baos.toByteArray());					
				return upgradedInputStream;
				
			}// end if
			else {
				logger.error("Model did not need to be upgraded.");
				// Reached when the loop never ran, that is when the target version is not greater
				// than the source, so equal or older targets end in an exception rather than the
				// original stream.
				throw new ModelEvolutionException("Model did not need to be upgraded.");
			}			
			
		}// end try
		finally {
			// Runs on success and on every exception, so the monitor is always finished.
			monitor.done();
		}// end finally

	}// end upgradeModel
	
	public Map<String, Object> getSaveOptions(EModel eModel) {
		return getOptions(eModel, false, true);
	}
	
	public Map<String, Object> getLoadOptions(EModel eModel) {
		return getOptions(eModel, true, false);
	}
	
	
	public Map<String, Object> getOptions(EModel eModel, boolean isLoadOption, boolean isSaveOption) {
		Map<String, Object> options  = new HashMap<String, Object>();
			// now get the proper options ...
		List<SerializationOption> loadOptions = eModel.getResourceDescriptor().getSerializationOptions();
		for (SerializationOption serializationOption : loadOptions) {
			// An option is skipped only when both its load flag and its save flag differ from the
			// requested ones; for a load request (true, false), an option flagged load=false,
			// save=true is skipped, while one flagged load=false, save=false is kept because its
			// save flag matches.
			if (serializationOption.getKey().isLoadOption() != isLoadOption && serializationOption.getKey().isSaveOption() != isSaveOption) {
				continue;
			}
			String literal = serializationOption.getKey().getLiteral();
			String stringValue = serializationOption.getValue();
			OptionDataType dataType = serializationOption.getKey().getDataType();
			Object optionValue = null;
			switch (dataType.getValue()) {
			case OptionDataType.BOOLEAN_VALUE:
				// Boolean.valueOf yields false for any text other than "true" in any case,
				// including null.
				optionValue = Boolean.valueOf(stringValue);
				break;
			case OptionDataType.INTEGER_VALUE:
				// Throws NumberFormatException when the stored text is not a whole number.
				optionValue = Integer.valueOf(stringValue);
				break;
			case OptionDataType.STRING_VALUE:
			default:
				optionValue = stringValue;
				break;
			}// end switch
			
			// A later option with the same literal replaces an earlier one in the map.
			options.put(literal, optionValue);
			logger.debug("Option key: " + literal + ", value: " + optionValue);
		}
		return options;
	}
	
	public EObject loadResource(InputStream inputStream, Resource.Factory resourceFactory, VersionIdentifier versionId) throws ResourceLoadException {
		EObject eObject = null;
 		// The resource is created with a null URI and is not added to the shared resource set.
 		Resource resource = resourceFactory.createResource(null);
 		try {
			resource.load(inputStream, null);
			if (resource.getContents().size() > 0) {
				eObject = resource.getContents().get(0);
			}// end if
			else {
				logger.error("No contents in resource");
			}
		} catch(IOException e) {
			// A failed read is only printed, then falls through to the null check below, which
			// turns it into a ResourceLoadException.
			e.printStackTrace();
 		}// end try/catch
 		if (eObject == null) {
 			
 			List<Resource.Diagnostic> errors = resource.getErrors();
 			Iterator<Resource.Diagnostic> iterator = errors.iterator();
 			while (iterator.hasNext()) {
 				Resource.Diagnostic diagnostic = iterator.next();
 				logger.error(diagnostic.getMessage());
 			}// end while
 			
 			List<Resource.Diagnostic> warnings = resource.getWarnings();
 			iterator = warnings.iterator();
 			while (iterator.hasNext()) {
 				Resource.Diagnostic diagnostic = iterator.next();
 				logger.warn(diagnostic.getMessage());
 			}// end while
 			
 			// Only errors go into the exception; warnings are just logged above.
 			Resource.Diagnostic[] errorDiagnostics = errors.toArray(new Resource.Diagnostic[errors.size()]);
 							
 			throw new ResourceLoadException(errorDiagnostics, versionId);
 		}// end if
 		return eObject;
	}// end loadResource
	
	public EObject loadModelInstance(InputStream inputStream, EPackage ePackage) throws IOException {
		String nsURI = ePackage.getNsURI();
		// The package namespace URI is passed where createResource expects a content type, and
		// null load options leave the resource's defaults in place.
		Resource resource = resourceSet.createResource(URI.createURI("modelInstance.rml"), nsURI);
		Map<String, Object> sourceLoadOptions = null;
		
		resource.load(inputStream, sourceLoadOptions);
		return resource.getContents().get(0);
	}// end loadModelInstance
	

	
	
	
	public boolean needsUpgrade(String sourceContentType) throws ModelEvolutionException {
		EModel sourceEModel = eModelEvolution.findEModel(sourceContentType);
		EModel targetEModel = eModelEvolution.getMostRecentEModelVersion();
		if (sourceEModel == null)
			throw new ModelEvolutionException("EModel not found with source content type '"+sourceContentType+"'");
		boolean needsUpgrade = false;
		// Compares versions only; no chain is walked, so a missing migrator is not detected here.
		if (targetEModel.getVersionId().isGreaterThan(sourceEModel.getVersionId())) {
			needsUpgrade = true;
		}
		else {
			needsUpgrade = false;
		}
		
		return needsUpgrade;
	}
	
	public int getNumberOfUpgradesNeeded(String sourceContentType) throws ModelEvolutionException {
		// Resolves the newest version's content type so the two-content-type overload can look
		// both models up again.
		return getNumberOfUpgradesNeeded(sourceContentType, eModelEvolution.getMostRecentEModelVersion().getResourceDescriptor().getContentType());
	}
	
	public int getNumberOfUpgradesNeeded(String sourceContentType, String targetContentType) throws ModelEvolutionException {
		
		EModel sourceEModel = eModelEvolution.findEModel(sourceContentType);
		if (sourceEModel == null)
			throw new ModelEvolutionException("EModel not found with source content type '"+sourceContentType+"'");
		EModel targetEModel = eModelEvolution.findEModel(targetContentType);
		if (targetEModel == null)
			throw new ModelEvolutionException("EModel not found with target content type '"+targetContentType+"'");
		return getNumberOfUpgradesNeeded(sourceEModel, targetEModel);
	}
	
	public int getNumberOfUpgradesNeeded(EModel sourceEModel, EModel targetEModel) throws ModelEvolutionException {
		int totalWork = 0;
		VersionIdentifier sourceVersionId = sourceEModel.getVersionId();
		VersionIdentifier targetVersionId = targetEModel.getVersionId();
		
		// The walk starts from the model found by the source's version id, not from sourceEModel
		// itself.
		EModel eModel = eModelEvolution.findEModel(sourceVersionId);
		
		// determine number of upgrades ...
		while (targetVersionId.isGreaterThan(sourceVersionId)) {
			eModel = eModel.getMigrator().getNextEModel();
			if (eModel == null) {
				throw new ModelEvolutionException("Couldn't find next model in upgrade chain after version '" + sourceVersionId +"'");
			}
			sourceVersionId = eModel.getVersionId();
			// Counts one per chain step; for source and target the same version, the loop never
			// runs and 0 is returned.
			totalWork++;
		}// end while
		
		return totalWork;
	} 
	
	public int getUpgradedFileSize() {
		return upgradedFileSize;
	}

	public ResourceSet getResourceSet() {
		return resourceSet;
	}

	public void setResourceSet(ResourceSet resourceSet) {
		// Replacing the set after upgrades drops the package registrations made in the old one.
		this.resourceSet = resourceSet;
	}
	
	
	
}// end ModelUpgrader class
