package com.ixrorex.emf.upgrade;

import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelEvolution;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ContentHandler;
import org.eclipse.emf.ecore.resource.URIHandler;
import org.eclipse.emf.ecore.resource.impl.ExtensibleURIConverterImpl;

/**
 * A URI converter that hands the content of a model file of an older model to the upgrader
 * and reads the upgraded content in its place.
 */
public class UpgradingURIConverter extends ExtensibleURIConverterImpl
{
	/** Load/save option: the {@link Monitor} to report the upgrade's progress to. */
	public static final String OPTION_PROGRESS_MONITOR = "PROGRESS_MONITOR";

	private final IModelUpgrader upgrader;

	public UpgradingURIConverter(Collection<URIHandler> uriHandlers, List<ContentHandler> contentHandlers, IModelUpgrader upgrader)
	{
		super(uriHandlers, contentHandlers);
		this.upgrader = upgrader;
	}

	@Override
	public InputStream createInputStream(URI uri, Map<?, ?> options) throws IOException
	{
		InputStream inputStream = super.createInputStream(uri, options);
		Map<String, ?> description = contentDescription(uri, options);
		Object contentType = description.get(ContentHandler.VALIDITY_PROPERTY) == ContentHandler.Validity.VALID
				? description.get(ContentHandler.CONTENT_TYPE_PROPERTY) : null;
		// a version read from the file's content (014's VersionExtractorContentHandler.MODEL_VERSION) names the model
		Object modelVersion = description.get("modelVersion");
		boolean needsUpgrade;
		try
		{
			EModel versionedEModel = modelVersion instanceof VersionIdentifier
					? ((EModelEvolution) upgrader.getMostRecentEModel().eContainer()).findEModel((VersionIdentifier) modelVersion) : null;
			if (versionedEModel != null)
				contentType = versionedEModel.getResourceDescriptor().getContentType();
			needsUpgrade = contentType != null && upgrader.needsUpgrade((String) contentType);
		}
		catch (ModelEvolutionException e)
		{
			needsUpgrade = false; // not a model of the upgrader's evolution
		}
		if (!needsUpgrade)
			return inputStream;
		Object monitor = options == null ? null : options.get(OPTION_PROGRESS_MONITOR);
		try
		{
			return upgrader.upgradeModel(inputStream, (String) contentType, monitor instanceof Monitor ? (Monitor) monitor : new BasicMonitor());
		}
		catch (ModelEvolutionException | ResourceLoadException e)
		{
			throw new IOException(e.getMessage(), e);
		}
		finally
		{
			inputStream.close();
		}
	}
}
