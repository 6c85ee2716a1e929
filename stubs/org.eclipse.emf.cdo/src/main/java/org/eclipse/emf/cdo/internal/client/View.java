/* Replacement (stubs/) for CDO's CDOViewImpl: only the members this project calls. */
package org.eclipse.emf.cdo.internal.client;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.eclipse.emf.cdo.eresource.CDOResource;
import org.eclipse.emf.cdo.eresource.CDOResourceNode;
import org.eclipse.emf.cdo.session.CDOSession;
import org.eclipse.emf.cdo.view.CDOView;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageRegistryImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/**
 * A view of a session: its resource set makes a {@link CDOResourceImpl} for each <code>cdo:</code> URI and finds
 * the repository's dynamic packages in its package registry.
 */
public class View implements CDOView
{
	protected final Session session;

	protected final ResourceSet resourceSet;

	private final CDOResourceImpl root;

	private boolean closed;

	View(Session session)
	{
		this(session, new ResourceSetImpl());
	}

	View(Session session, ResourceSet resourceSet)
	{
		this.session = session;
		this.resourceSet = resourceSet;
		resourceSet.setPackageRegistry(new EPackageRegistryImpl(EPackage.Registry.INSTANCE));
		// Each cdo: resource here loads and commits its whole contents as one XMI document,
		// whereas CDO loads objects revision by revision.
		resourceSet.getResourceFactoryRegistry().getProtocolToFactoryMap().put("cdo", (Resource.Factory)uri -> new CDOResourceImpl(uri, this));
		try
		{
			session.updatePackages(resourceSet.getPackageRegistry());
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e.getMessage(), e);
		}
		root = (CDOResourceImpl)resourceSet.createResource(uri("/"));
	}

	static String normalize(String path)
	{
		return path.startsWith("/") ? path : "/" + path;
	}

	URI uri(String path)
	{
		return URI.createURI("cdo://" + session.getRepositoryName() + normalize(path));
	}

	public CDOSession getSession()
	{
		return session;
	}

	public ResourceSet getResourceSet()
	{
		return resourceSet;
	}

	public CDOResource getRootResource()
	{
		checkOpen();
		return root;
	}

	/**
	 * @return the paths of the resources stored in the repository and of the new ones of this view
	 */
	TreeSet<String> paths()
	{
		checkOpen();
		TreeSet<String> paths = new TreeSet<String>();
		try
		{
			// Each call fetches the repository's full path list; CDO instead looks a path up node
			// by node in the stored resource tree.
			paths.addAll(session.getClient().list().keySet());
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e.getMessage(), e);
		}
		for (Resource resource : resourceSet.getResources())
			if (resource instanceof CDOResourceImpl && ((CDOResourceImpl)resource).isNew())
				paths.add(((CDOResourceImpl)resource).getPath());
		return paths;
	}

	public boolean hasResource(String path)
	{
		return paths().contains(normalize(path));
	}

	public CDOResource getResource(String path)
	{
		path = normalize(path);
		if ("/".equals(path))
			return getRootResource();
		Resource resource = resourceSet.getResource(uri(path), false);
		if (resource != null)
			return (CDOResource)resource;
		if (!hasResource(path))
			throw new IllegalStateException("Resource not found: " + path);
		return (CDOResource)resourceSet.createResource(uri(path));
	}

	/**
	 * @return the folders and resources directly inside the folder at this path
	 */
	List<CDOResourceNode> children(String folderPath)
	{
		// Folders exist here only as path prefixes, so a folder with no resource inside never
		// appears, unlike CDO, where folders are stored objects.
		String prefix = "/".equals(folderPath) ? "/" : folderPath + "/";
		Map<String, CDOResourceNode> nodes = new LinkedHashMap<String, CDOResourceNode>();
		for (String path : paths())
		{
			if (!path.startsWith(prefix) || path.length() == prefix.length())
				continue;
			String rest = path.substring(prefix.length());
			int slash = rest.indexOf('/');
			if (slash < 0)
				nodes.put(rest, getResource(path));
			else if (!nodes.containsKey(rest.substring(0, slash)))
				nodes.put(rest.substring(0, slash), new CDOResourceFolderImpl(this, prefix + rest.substring(0, slash)));
		}
		return new ArrayList<CDOResourceNode>(nodes.values());
	}

	/**
	 * Reads the resource's contents as the repository now holds them.
	 */
	void read(CDOResourceImpl resource) throws IOException
	{
		checkOpen();
		Object[] row = session.getClient().load(resource.getPath());
		if (row == null)
			throw new IOException("Resource not found: " + resource.getPath());
		session.updatePackages(resourceSet.getPackageRegistry());
		resource.read((Long)row[0], (byte[])row[1]);
	}

	public void close()
	{
		closed = true;
		session.removeView(this);
	}

	public boolean isClosed()
	{
		return closed;
	}

	protected void checkOpen()
	{
		if (closed)
			throw new IllegalStateException("View is closed");
	}
}
