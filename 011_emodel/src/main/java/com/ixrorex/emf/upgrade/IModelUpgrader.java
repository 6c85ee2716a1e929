/*
 * Declares an upgrader that turns the content of a model file of an older model of one evolution
 * into content of a newer model, plus the queries used to decide whether and how often to upgrade.
 * UpgradingURIConverter first calls needsUpgrade with the file's content type, then passes the
 * open stream to upgradeModel with that type and a monitor. It reads the container of
 * getMostRecentEModel as the EModelEvolution in which it looks up a version read from the file.
 */
package com.ixrorex.emf.upgrade;

import com.ixrorex.emf.emodel.EModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * Upgrades model files of the models of one evolution to a more recent model.
 */
public interface IModelUpgrader
{
	EModel getMostRecentEModel();

	VersionIdentifier getMostRecentVersionId();

	String getMostRecentContentType();

	/**
	 * UpgradingURIConverter calls this variant and rethrows its ModelEvolutionException and
	 * ResourceLoadException as IOException.
	 */
	InputStream upgradeModel(InputStream inputStream, String sourceContentType, Monitor monitor)
			throws IOException, ModelEvolutionException, ResourceLoadException;

	InputStream upgradeModel(InputStream inputStream, String sourceContentType, String targetContentType, Monitor monitor)
			throws IOException, ModelEvolutionException, ResourceLoadException;

	InputStream upgradeModel(InputStream inputStream, EModel sourceEModel, EModel targetEModel, Monitor monitor)
			throws IOException, ModelEvolutionException, ResourceLoadException;

	Map<String, Object> getSaveOptions(EModel eModel);

	Map<String, Object> getLoadOptions(EModel eModel);

	EObject loadResource(InputStream inputStream, Resource.Factory resourceFactory, VersionIdentifier versionId)
			throws ResourceLoadException;

	boolean needsUpgrade(String sourceContentType) throws ModelEvolutionException;

	int getNumberOfUpgradesNeeded(String sourceContentType) throws ModelEvolutionException;

	int getNumberOfUpgradesNeeded(String sourceContentType, String targetContentType) throws ModelEvolutionException;

	int getNumberOfUpgradesNeeded(EModel sourceEModel, EModel targetEModel) throws ModelEvolutionException;

	int getUpgradedFileSize();

	void setResourceSet(ResourceSet resourceSet);
}
