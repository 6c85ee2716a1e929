package com.ixrorex.emf.vfs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.FileURIHandlerImpl;

/**
 * URI handler of the virtual file system scheme <code>vfs:</code>: <code>vfs:/dir/model.xmi</code> names
 * the file <code>/dir/model.xmi</code> of the local file system. Other URIs are left to the next handlers.
 */
public class VFSURIHandlerImpl extends FileURIHandlerImpl
{
	public static final String SCHEME = "vfs";

	@Override
	public boolean canHandle(URI uri)
	{
		return SCHEME.equals(uri.scheme());
	}

	/**
	 * @return the file URI the <code>vfs:</code> URI names
	 */
	protected URI toFileURI(URI uri)
	{
		return URI.createFileURI(uri.path());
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

	@Override
	public Map<String, ?> getAttributes(URI uri, Map<?, ?> options)
	{
		return super.getAttributes(toFileURI(uri), options);
	}

	@Override
	public void setAttributes(URI uri, Map<String, ?> attributes, Map<?, ?> options) throws IOException
	{
		super.setAttributes(toFileURI(uri), attributes, options);
	}
}
