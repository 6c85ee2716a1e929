/*
 * Action for one entry in a recent-documents list: it reopens a stored URI. Its label combines a
 * position number with a name chosen by the storage type derived from that URI. Text and tooltip
 * are recomputed on every getText/getToolTipText call, and the id is the URI string itself.
 */
package com.ixrorex.emf.edocument.actions;

import com.ixrorex.emf.edocument.IEDocumentProvider;
import com.ixrorex.emf.edocument.persist.EDocumentUtils;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;
import com.ixrorex.utils.exception.ExceptionUtil;

import java.net.URISyntaxException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;

public class RecentDocumentAction<T extends EObject> extends EDocumentAction<T>
{

	private URI uri;
	private int count;
	private IPersistenceServiceConfiguration.StorageServiceType storageType;

	private static Logger logger = LogManager.getLogger(RecentDocumentAction.class);

	public RecentDocumentAction(IEDocumentProvider<T> eDocumentProvider, URI uri, int count)
	{
		super(eDocumentProvider, EDocumentMethod.RECENT_DOCUMENT);
		this.uri = uri;
		this.count = count;
		this.storageType = EDocumentUtils.getStorageType(uri);
		setText(getDisplayName());
		setToolTipText("Open " + uri.toString());
	}

	private String getDisplayName()
	{
		String displayName;
		switch(storageType)
		{
			case CDO:
				displayName = "CDO fix me";
				break;
			case EMFSTORE:
				// EMFStore URIs are labelled by their first segment. For example, count 2 with
				// first segment "main" gives "2 Server: main".
				if(uri.segmentCount() > 0)
				{
					displayName = count + " Server: " + uri.segment(0);
				}
				else
				{
					displayName = "Invalid URI";
				}
				break;
			case XMI:
				try
				{
					// Rebuilt as a java.net.URI from scheme, host, path and fragment so that its
					// path can be read. A syntax error yields "Unknown".
					java.net.URI javaURI = new java.net.URI(uri.scheme(), uri.host(), uri.path(), uri.fragment());
					displayName = count + " " + getName(javaURI);
				}
				catch(URISyntaxException e)
				{
					logger.error(ExceptionUtil.getStackTrace(e), e);
					displayName = "Unknown";
				}
				break;
			default:
				displayName = "Unknown";
				break;
		}
		return displayName;
	}

	/**
	 * Returns the text after the last slash. For example, the path "/docs/model.xmi" gives
	 * "model.xmi", and a path ending in a slash gives an empty string.
	 */
	public static String getName(java.net.URI uri)
	{
		// Get just the part of the path after the last slash
		if(uri.getPath().contains("/"))
		{
			return uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
		}

		return uri.getPath();
	}

	@Override
	public Diagnostic doRun()
	{
		return this.eDocumentProvider.getEDocument().open(uri, new BasicMonitor());
	}

	public String getId()
	{
		return uri.toString();
	}

	public String getImageFileName()
	{
		return ("fldr_obj.gif");
	}

	public String getText()
	{
		return getDisplayName();
	}

	public String getToolTipText()
	{
		return "Open " + getDisplayName();
	}

}
