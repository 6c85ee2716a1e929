/* Replacement (stubs/) for CDO's CDOTransactionImpl: only the members this project calls; a resource changed by another transaction since it was read makes the commit stale. */
package org.eclipse.emf.cdo.internal.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.cdo.eresource.CDOResource;
import org.eclipse.emf.cdo.transaction.CDOTransaction;
import org.eclipse.emf.cdo.util.CommitException;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

/**
 * A view whose new and changed resources are committed together, with the dynamic packages their objects use.
 */
public class Transaction extends View implements CDOTransaction
{
	Transaction(Session session, ResourceSet resourceSet)
	{
		super(session, resourceSet);
	}

	public CDOResource createResource(String path)
	{
		path = normalize(path);
		if (hasResource(path))
			throw new IllegalStateException("Resource already exists: " + path);
		CDOResourceImpl resource = (CDOResourceImpl)resourceSet.createResource(uri(path));
		resource.created();
		return resource;
	}

	public CDOResource getOrCreateResource(String path)
	{
		return hasResource(path) ? getResource(path) : createResource(path);
	}

	private List<CDOResourceImpl> dirtyResources()
	{
		List<CDOResourceImpl> dirty = new ArrayList<CDOResourceImpl>();
		for (Resource resource : resourceSet.getResources())
		{
			if (resource instanceof CDOResourceImpl)
			{
				CDOResourceImpl cdoResource = (CDOResourceImpl)resource;
				if (!cdoResource.isRoot() && (cdoResource.isNew() || cdoResource.isModified()))
					dirty.add(cdoResource);
			}
		}
		return dirty;
	}

	public boolean isDirty()
	{
		return !dirtyResources().isEmpty();
	}

	/**
	 * Unlike CDO, which commits changed objects and detects conflicts object by object, this stub
	 * sends the whole XMI of each dirty resource with the version it was read at. Any change
	 * another transaction made anywhere in such a resource therefore makes the whole commit stale.
	 */
	public synchronized void commit() throws CommitException
	{
		checkOpen();
		List<CDOResourceImpl> dirty = dirtyResources();
		if (dirty.isEmpty())
			return;
		Map<String, Long> expected = new LinkedHashMap<String, Long>();
		Map<String, byte[]> contents = new LinkedHashMap<String, byte[]>();
		Map<String, EPackage> packages = new LinkedHashMap<String, EPackage>();
		try
		{
			for (CDOResourceImpl resource : dirty)
			{
				expected.put(resource.getPath(), resource.getVersion());
				contents.put(resource.getPath(), resource.toBytes());
				for (TreeIterator<EObject> it = resource.getAllContents(); it.hasNext();)
				{
					EClass eClass = it.next().eClass();
					addPackage(packages, eClass);
					for (EClass superType : eClass.getEAllSuperTypes())
						addPackage(packages, superType);
				}
			}
			Map<String, byte[]> packageBytes = new LinkedHashMap<String, byte[]>();
			for (EPackage ePackage : packages.values())
				packageBytes.put(ePackage.getNsURI(), toBytes(ePackage));
			Map<String, Long> versions = session.getClient().commit(expected, contents, packageBytes);
			for (EPackage ePackage : packages.values())
			{
				session.packageCommitted(ePackage);
				resourceSet.getPackageRegistry().put(ePackage.getNsURI(), ePackage);
			}
			for (CDOResourceImpl resource : dirty)
				resource.committed(versions.get(resource.getPath()));
		}
		catch (IOException e)
		{
			throw new CommitException(e.getMessage(), e);
		}
	}

	/**
	 * Adds the root package of the class unless it is registered globally or already stored.
	 */
	private void addPackage(Map<String, EPackage> packages, EClass eClass)
	{
		EPackage ePackage = eClass.getEPackage();
		while (ePackage.getESuperPackage() != null)
			ePackage = ePackage.getESuperPackage();
		String nsURI = ePackage.getNsURI();
		if (!EPackage.Registry.INSTANCE.containsKey(nsURI) && !session.isPackageKnown(nsURI) && !packages.containsKey(nsURI))
			packages.put(nsURI, ePackage);
	}

	private static byte[] toBytes(EPackage ePackage) throws IOException
	{
		Resource resource = new XMIResourceImpl(URI.createURI(ePackage.getNsURI()));
		resource.getContents().add(EcoreUtil.copy(ePackage));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		resource.save(bytes, CDOResourceImpl.XMI_OPTIONS);
		return bytes.toByteArray();
	}

	public synchronized void rollback()
	{
		checkOpen();
		for (CDOResourceImpl resource : dirtyResources())
		{
			if (resource.isNew())
			{
				resource.unload();
				resourceSet.getResources().remove(resource);
			}
			else
			{
				try
				{
					read(resource);
				}
				catch (IOException e)
				{
					throw new IllegalStateException(e.getMessage(), e);
				}
			}
		}
	}
}
