package com.ixrorex.emf.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.FileURIHandlerImpl;

/**
 * Handles URIs of the scheme <code>temp</code> (e.g. <code>temp:/upgrade/model.xmi</code>):
 * files under the directory of temporary files (java.io.tmpdir).
 */
public class TempURIHandler extends FileURIHandlerImpl
{
	public static final String SCHEME = "temp";

	@Override
	public boolean canHandle(URI uri)
	{
		return SCHEME.equals(uri.scheme());
	}

	/**
	 * @return the file URI a temp URI stands for
	 */
	protected URI toFileURI(URI uri)
	{
		return URI.createFileURI(System.getProperty("java.io.tmpdir")).appendSegments(uri.segments());
	}

	@Override
	public InputStream createInputStream(URI uri, Map<?, ?> options) throws IOException
	{
		return super.createInputStream(toFileURI(uri), options);
	}

	@Override
	public OutputStream createOutputStream(URI uri, Map<?, ?> options) throws IOException
	{
		return super.createOutputStream(toFileURI(uri), options);
	}

	@Override
	public void delete(URI uri, Map<?, ?> options) throws IOException
	{
		super.delete(toFileURI(uri), options);
	}

	@Override
	public boolean exists(URI uri, Map<?, ?> options)
	{
		return super.exists(toFileURI(uri), options);
	}
}
