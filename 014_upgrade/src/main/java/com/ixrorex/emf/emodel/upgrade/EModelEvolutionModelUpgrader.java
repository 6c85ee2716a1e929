package com.ixrorex.emf.emodel.upgrade;

import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.Migrator;
import com.ixrorex.emf.emodel.SerializationOption;
import com.ixrorex.emf.emodel.epackage.util.EModelEvolutionResourceSet;
import com.ixrorex.emf.upgrade.IModelUpgrader;
import com.ixrorex.emf.upgrade.ModelEvolutionException;
import com.ixrorex.emf.upgrade.ResourceLoadException;
import com.ixrorex.emf.upgrade.VersionIdentifier;
import com.ixrorex.emf.util.EMFUtil;
import com.ixrorex.emf.util.progress.SubMonitor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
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
import org.eclipse.emf.ecore.xmi.XMLResource;

/**
 * Responsible for upgrading model files associated with EModels that are managed by an EModelEvolution.
 */
@SuppressWarnings({"unchecked"})
public class EModelEvolutionModelUpgrader implements IModelUpgrader {
	private static Logger logger = Logger.getLogger(EModelEvolutionModelUpgrader.class);

	// Monitor work units given to each single migration step.
	private static final int ONE_UPGRADE_WORK = 100;

    private EModelEvolution eModelEvolution;
	private int upgradedFileSize;
	// Not used by upgradeModel or loadResource, which create their own resources.
	private ResourceSet resourceSet = new ResourceSetImpl();

	public EModelEvolutionModelUpgrader(EModelEvolution eModelEvolution) {
		this.eModelEvolution = eModelEvolution;
	}

	/**
	 * @return {@link EModel} the most recent model supported by this dependent model upgrader.
	 */
	@Override
	public EModel getMostRecentEModel() {
		return eModelEvolution.getMostRecentEModelVersion();
	}

	/**
	 * @return {@link VersionIdentifier} for the most recent model of this dependent model upgrader
	 */
	@Override
	public VersionIdentifier getMostRecentVersionId() {
		return getMostRecentEModel().getVersionId();
	}

	/**
	 * @return the content type associated with the most recent model of this dependent model upgrader
	 */
	@Override
	public String getMostRecentContentType() {
		return getMostRecentEModel().getResourceDescriptor().getContentType();
	}

	/**
	 * Upgrades a model to the most recent model supported by this dependent model upgrader
	 * @param inputStream input stream representing the file content to upgrade
	 * @param sourceContentType is the content type associated with the source model.
	 * @param monitor to report progress
	 * @return input stream of the upgraded model
	 */
	@Override
	public InputStream upgradeModel(InputStream inputStream, String sourceContentType, Monitor monitor)
	throws IOException, ModelEvolutionException, ResourceLoadException {
		EModel eModel = eModelEvolution.findEModel(sourceContentType);
		if (eModel == null)
			throw new ModelEvolutionException("EModel not found with content type '"+sourceContentType+"'");

		// The target is always the most recent EModel of the evolution.
		return upgradeModel(inputStream, eModel, eModelEvolution.getMostRecentEModelVersion(), monitor);
	}

	/**
	 * Upgrades a model from a source to a target
	 * @param inputStream input stream representing the file content to upgrade
	 * @param sourceContentType the source model content type
	 * @param targetContentType the target model content type to which we are upgrading
	 * @param monitor to report progress
	 * @return input stream of the upgraded model
	 */
	@Override
	public InputStream upgradeModel(InputStream inputStream, String sourceContentType,
			String targetContentType, Monitor monitor)
	throws IOException, ModelEvolutionException, ResourceLoadException
	{
		EModel sourceEModel = eModelEvolution.findEModel(sourceContentType);
		if (sourceEModel == null)
			throw new ModelEvolutionException("EModel not found with source content type '"+sourceContentType+"'");

		EModel targetEModel = eModelEvolution.findEModel(targetContentType);
		if (targetEModel == null)
			throw new ModelEvolutionException("EModel not found with target content type '"+targetContentType+"'");

		return upgradeModel(inputStream, sourceEModel, targetEModel, monitor);
	}

	/**
	 * Upgrades a model from a source to a target
	 * @param inputStream input stream representing the file content to upgrade
	 * @param sourceEModel the source model
	 * @param targetEModel the target model
	 * @param monitor to report progress
	 * @return input stream of the upgraded model
	 */
	@Override
	//TODO return model only.
	public InputStream upgradeModel(InputStream inputStream, EModel sourceEModel,
			EModel targetEModel, Monitor monitor)
			throws IOException, ModelEvolutionException, ResourceLoadException
	{
		VersionIdentifier originalVersionId = sourceEModel.getVersionId();
		VersionIdentifier targetVersionId = targetEModel.getVersionId();

		// Counting first also checks the chain. A missing migrator or next model throws here,
		// before the stream is read.
		int numberOfUpgradesNeeded = getNumberOfUpgradesNeeded(sourceEModel, targetEModel);
		// For example, 3 steps give 300 units of work, and each step gets a SubMonitor of 100.
		int totalWork = numberOfUpgradesNeeded *ONE_UPGRADE_WORK;

		monitor.beginTask("Upgrading model...", totalWork);
		InputStream upgradedInputStream = inputStream;
		VersionIdentifier sourceVersionId = originalVersionId;
		try {
			EObject upgradedEObject = null;

			String sourceContentType = sourceEModel.getResourceDescriptor().getContentType();

			// A new set on each call keeps models from earlier calls out. This local set is not
			// the field exposed by getResourceSet.
			ResourceSet resourceSet = new EModelEvolutionResourceSet(eModelEvolution, new String[] {sourceContentType});
			Map<String, Object> options = getLoadOptions(sourceEModel);

			//dummy URI
			Resource resource = resourceSet.createResource(URI.createURI("modelInstance.xml"), sourceContentType);

			try {
				// If load fails, the resource's errors are reported against the original version,
				// with the IOException as cause.
				resource.load(inputStream, options);
			} catch (IOException e) {
				// report the load errors of the source model to the caller
				List<Resource.Diagnostic> errors = resource.getErrors();
				throw (ResourceLoadException) new ResourceLoadException(errors.toArray(new Resource.Diagnostic[errors.size()]), originalVersionId).initCause(e);
			}
			//Remove dangling references before migrating.
			EMFUtil.removeDanglingReferences(resource);
			// Only the first root is migrated. An empty resource throws IndexOutOfBoundsException
			// here.
			EObject sourceEObject = resource.getContents().get(0);

			while (targetVersionId.isGreaterThan(sourceVersionId))
			{
				Migrator migrator = sourceEModel.getMigrator();
				EModel upgradedEModel = migrator.getNextEModel();
				if (upgradedEModel == null) {
					throw new ModelEvolutionException("Couldn't find next model in upgrade chain after version '"+sourceVersionId+"'");
				}

				VersionIdentifier upgradedVersionId = upgradedEModel.getVersionId();

				logger.debug("Upgrading from version '"+sourceVersionId+"' to '"+upgradedVersionId+"'");
				monitor.subTask("Upgrading from version '"+sourceVersionId+"' to '"+upgradedVersionId+"'");
				SubMonitor migrationSubMonitor = new SubMonitor(monitor, ONE_UPGRADE_WORK);
				upgradedEObject = migrator.migrate(sourceEObject, migrationSubMonitor);
				// Advance object, version and EModel together, so the next pass uses the migrator
				// of the model just produced.
				sourceEObject = upgradedEObject;
				sourceVersionId = upgradedVersionId;
				sourceEModel = upgradedEModel;
			}

			// Null here means the loop never ran, because the target version is not greater than
			// the source. An equal or older target throws instead of handing back the input
			// stream.
			if (upgradedEObject != null) {
				//serialize w/ target model
				EModel eModel = eModelEvolution.findEModel(targetVersionId);
				String targetContentType = eModel.getResourceDescriptor().getContentType();
				EPackage targetEPackage = eModel.getDependentEPackages().get(0).getEPackage(); //TODO should handle multiple packages.
				String nsURI = targetEPackage.getNsURI();
				ResourceSet targetResourceSet = new EModelEvolutionResourceSet(eModelEvolution, new String[] {targetContentType});
				// Only the first dependent package is registered, so the target set resolves that
				// nsURI to the target package when saving.
				targetResourceSet.getPackageRegistry().put(nsURI, targetEPackage);
				Resource targetResource = targetResourceSet.createResource(URI.createURI("modelInstance.xml"), targetContentType);
				// moving the migrated model clears the XMI IDs it has in the migrated resource: carry them over
				Map<EObject, String> xmiIds = upgradedEObject.eResource() instanceof XMLResource ? new HashMap<EObject, String>(((XMLResource) upgradedEObject.eResource()).getEObjectToIDMap()) : new HashMap<EObject, String>();
				// Copy the ID map before this add: adding to the target resource takes the root
				// out of the migrated resource, and the IDs it had there are no longer reachable
				// through it.
				targetResource.getContents().add(upgradedEObject);
				// IDs are only reapplied when the target resource is an XMLResource; otherwise the
				// copied IDs are dropped.
				for (Map.Entry<EObject, String> xmiId : xmiIds.entrySet())
					if (targetResource instanceof XMLResource)
						((XMLResource) targetResource).setID(xmiId.getKey(), xmiId.getValue());
				Map<String, Object> targetOptions = getSaveOptions(eModel);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				targetResource.save(baos, targetOptions);
				// This is instance state. It holds the byte count of the last successful save, and
				// it keeps the old value when a later call throws.
				upgradedFileSize = baos.size();
				upgradedInputStream = new ByteArrayInputStream(baos.toByteArray());
			} else {
				logger.error("Model did not need to be upgraded.");
				throw new ModelEvolutionException("Model did not need to be upgraded.");
			}
		}
		finally {
			// Runs on success and on every throw, including the no-upgrade case.
			monitor.done();
		}
		return upgradedInputStream;
	}

	@Override
	public Map<String, Object> getSaveOptions(EModel eModel) {
		return getOptions(eModel, false, true);
	}

	@Override
	public Map<String, Object> getLoadOptions(EModel eModel) {
		return getOptions(eModel, true, false);
	}

	public Map<String, Object> getOptions(EModel eModel, boolean isLoadOption, boolean isSaveOption) {
		//Create map of options to use for load or save.
		Map<String,Object> options = new HashMap<String, Object>();
		//Add all the serialization options.
		List<SerializationOption> loadOptions = eModel.getResourceDescriptor().getSerializationOptions();
		for (SerializationOption serializationOption : loadOptions) {
			//Options matching the requested load or save kind are put in the map
			if (serializationOption.getKey().isLoadOption() == isLoadOption || serializationOption.getKey().isSaveOption() == isSaveOption) {
				String literal = serializationOption.getKey().getLiteral();
				//todo.  handle conversion from string to option value here ala the emf xmi load option misc tab impl.

				Object optionValue = serializationOption.getValueObject();
				// If two options share a literal, the later one in the list wins.
				options.put(literal, optionValue);
			}
		}
		return options;
	}

	/**
	 * Convenience method to load a resource from an input stream and a resource factory.
	 * Handles the case of no contents being in the resource and extracting any errors.
	 * @param inputStream input stream to load resource from.
	 * @param resourceFactory factory to create a resource from.
	 * @param versionId version identifier associated with the resource.
	 * @return EObject contained in the resource.
	 * @throws ResourceLoadException if the resource can not be loaded or if there are no contents.
	 */
	@Override
	public EObject loadResource(InputStream inputStream, Resource.Factory resourceFactory, VersionIdentifier versionId)
	throws ResourceLoadException
	{
		Resource resource = resourceFactory.createResource(null);
		EObject eObject = null;
		try {
			// An IOException is only printed. The null check below then turns any failure or empty
			// resource into a ResourceLoadException carrying the resource's errors.
			resource.load(inputStream, null);
			// Only the first root is returned, and any further roots are ignored.
			if (resource.getContents().size() > 0) {
				eObject = resource.getContents().get(0);
			} else {
				logger.error("No contents in resource");
			}
		}
		catch (IOException e) {
			//todo wrap in exception? eat this?
			e.printStackTrace();
		}
		//Nothing loaded: report the resource's errors and warnings.
		if (eObject == null) {
			List<Resource.Diagnostic> errors = resource.getErrors();
			for (Resource.Diagnostic diagnostic : errors) {
				logger.error(diagnostic.getMessage());
			}
			List<Resource.Diagnostic> warnings = resource.getWarnings();
			for (Resource.Diagnostic diagnostic : warnings) {
				logger.warn(diagnostic.getMessage());
			}
			Resource.Diagnostic[] errorDiagnostics = errors.toArray(new Resource.Diagnostic[errors.size()]);
			throw new ResourceLoadException(errorDiagnostics, versionId);
		}
		return eObject;
	}

	/**
	 * @param sourceContentType is the content type associated with the source model.
	 * @return true if the model identified by the given content need upgrading, false otherwise.
	 */
	@Override
	public boolean needsUpgrade(String sourceContentType)
			throws ModelEvolutionException
	{
		EModel sourceEModel = eModelEvolution.findEModel(sourceContentType);
		EModel targetEModel = eModelEvolution.getMostRecentEModelVersion();
		if (sourceEModel == null) {
			throw new ModelEvolutionException("Unable to find an EModel for content type: "+sourceContentType);
		}
		boolean needsUpgrade;
		// Same test as the upgrade loop, so this is true exactly when at least one migration step
		// would run.
		if (targetEModel.getVersionId().isGreaterThan(sourceEModel.getVersionId()))
			needsUpgrade = true;
		else
			needsUpgrade = false;
		return needsUpgrade;
	}

	/**
	 * Returns the number of upgrades needed when upgrading a model of the content type given to the most recent
	 * content type of this dependent model upgrader.
	 *
	 * @param sourceContentType is the content type associated with the source model.
	 */
	@Override
	public int getNumberOfUpgradesNeeded(String sourceContentType)
			throws ModelEvolutionException
	{
		return getNumberOfUpgradesNeeded(sourceContentType, getMostRecentContentType());
	}

	/**
	 * Returns the number of upgrades needed when upgrading a model of the source content type
	 * to the target content type.
	 *
	 * @param sourceContentType is the content type associated with the source model.
	 * @param targetContentType is the content type associated with the target model.
	 */
	@Override
	public int getNumberOfUpgradesNeeded(String sourceContentType, String targetContentType)
			throws ModelEvolutionException
	{
		EModel sourceEModel = eModelEvolution.findEModel(sourceContentType);
		if (sourceEModel == null)
			throw new ModelEvolutionException("EModel not found with source content type '"+sourceContentType+"'");
		EModel targetEModel = eModelEvolution.findEModel(targetContentType);
		if (targetEModel == null)
			throw new ModelEvolutionException("EModel not found with target content type '"+targetContentType+"'");
		return getNumberOfUpgradesNeeded(sourceEModel, targetEModel);
	}

	/**
	 * Returns the number of upgrades needed to step a model of the source EModel type
	 * to the target EModel type.
	 *
	 * @param sourceEModel is the source EModel type, which points to the source model.
	 * @param targetEModel is the target EModel type, which points to the target model.
	 */
	@Override
	public int getNumberOfUpgradesNeeded(EModel sourceEModel, EModel targetEModel)
			throws ModelEvolutionException
	{
		int numberOfUpgradesNeeded = 0;

		VersionIdentifier sourceVersionId = sourceEModel.getVersionId();
		VersionIdentifier targetVersionId = targetEModel.getVersionId();
		// The walk starts from the EModel registered for the source version id.
		EModel eModel = eModelEvolution.findEModel(sourceVersionId);

		// With chain 1→2→3, source 1 and target 3 give 2. A target equal to or older than the
		// source gives 0. A step that passes the target ends the loop and is still counted.
		while (targetVersionId.isGreaterThan(sourceVersionId))	{

			Migrator migrator = eModel.getMigrator();
			if (migrator == null) {
				throw new ModelEvolutionException("No migrator found for version '"+sourceVersionId+"'-->'"+targetVersionId+" migration.");
			}

			eModel = migrator.getNextEModel();
			if (eModel == null) {
				throw new ModelEvolutionException("Couldn't find next model in upgrade chain after version '"+sourceVersionId+"'");
			}
			sourceVersionId = eModel.getVersionId();
			numberOfUpgradesNeeded++;
		}

		return numberOfUpgradesNeeded;
	}

	/**
	 * @return the upgraded source model file size
	 */
	@Override
	public int getUpgradedFileSize() {
		return upgradedFileSize;
	}

	public ResourceSet getResourceSet() {
		return resourceSet;
	}

	public void setResourceSet(ResourceSet resourceSet) {
		this.resourceSet = resourceSet;
	}
}
