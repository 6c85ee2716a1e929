/* Replacement (stubs/) for CDO's CDOResourceImpl: only the members this project calls; the contents travel as XMI. */
package org.eclipse.emf.cdo.internal.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.eclipse.emf.cdo.eresource.CDOResource;
import org.eclipse.emf.cdo.util.CommitException;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.BasicInternalEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

/**
 * A resource of a view (URI <code>cdo://repository/path</code>). Its contents are read from the repository when
 * first asked for; changes are tracked from then on so that a transaction commits only the changed resources. Saving it commits
 * its transaction.
 */
public class CDOResourceImpl extends XMIResourceImpl implements CDOResource
{
	static final Map<String, Object> XMI_OPTIONS = Collections.<String, Object>singletonMap(XMLResource.OPTION_ENCODING, "UTF-8");

	private final View view;

	private final String path;

	/**
	 * The repository version the contents were read at (0 for a new resource), <code>null</code> before reading.
	 */
	private Long version;

	CDOResourceImpl(URI uri, View view)
	{
		super(uri);
		this.view = view;
		this.path = View.normalize(uri.path() == null ? "" : uri.path());
	}

	public boolean isRoot()
	{
		return "/".equals(path);
	}

	public String getPath()
	{
		return path;
	}

	public String getName()
	{
		return isRoot() ? null : path.substring(path.lastIndexOf('/') + 1);
	}

	@Override
	public EList<EObject> getContents()
	{
		if (isRoot())
			return ECollections.unmodifiableEList(new BasicEList<EObject>(view.children(path)));
		if (version == null && !isLoading())
		{
			try
			{
				view.read(this);
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e.getMessage(), e);
			}
		}
		return super.getContents();
	}

	public void cdoPrefetch(int depth)
	{
		if (!isRoot())
			getContents();
	}

	/**
	 * Reads the contents from the repository (used when the resource set loads it on demand).
	 */
	@Override
	public void load(Map<?, ?> options) throws IOException
	{
		if (!isRoot() && !isLoaded())
			view.read(this);
	}

	/**
	 * Commits the transaction of this resource.
	 */
	@Override
	public void save(Map<?, ?> options) throws IOException
	{
		if (!(view instanceof Transaction))
			throw new IOException("The view of " + path + " is read only");
		try
		{
			((Transaction)view).commit();
		}
		catch (CommitException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}

	Long getVersion()
	{
		return version;
	}

	boolean isNew()
	{
		return version != null && version == 0;
	}

	void created()
	{
		version = 0L;
		isLoaded = true;
		setTrackingModification(true);
	}

	/**
	 * Replaces the contents by these bytes, read at this version.
	 */
	void read(long newVersion, byte[] contents) throws IOException
	{
		if (isLoaded())
			unload();
		version = newVersion;
		setTrackingModification(true);
		load(new ByteArrayInputStream(contents), XMI_OPTIONS);
	}

	void committed(long newVersion)
	{
		version = newVersion;
		setModified(false);
	}

	byte[] toBytes() throws IOException
	{
		boolean modified = isModified();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		save(bytes, XMI_OPTIONS);
		setModified(modified); // saving to a stream clears the flag; only a commit may
		return bytes.toByteArray();
	}

	// The resource is also a node of the repository tree, hence an EObject (class CDOResource, read-only name and path).

	public EClass eClass()
	{
		return Eresource.RESOURCE;
	}

	public Resource eResource()
	{
		return null;
	}

	public EObject eContainer()
	{
		return null;
	}

	public EStructuralFeature eContainingFeature()
	{
		return null;
	}

	public EReference eContainmentFeature()
	{
		return null;
	}

	public EList<EObject> eContents()
	{
		// what is read so far: adapting the resource reads nothing
		return new BasicInternalEList<EObject>(EObject.class, super.getContents());
	}

	public TreeIterator<EObject> eAllContents()
	{
		return EcoreUtil.getAllContents(Collections.emptyList(), false);
	}

	public boolean eIsProxy()
	{
		return false;
	}

	public EList<EObject> eCrossReferences()
	{
		return new BasicInternalEList<EObject>(EObject.class);
	}

	public Object eGet(EStructuralFeature feature)
	{
		return eGet(feature, true);
	}

	public Object eGet(EStructuralFeature feature, boolean resolve)
	{
		if (feature == Eresource.NAME)
			return getName();
		if (feature == Eresource.PATH)
			return path;
		throw new IllegalArgumentException("No feature " + feature + " in CDOResource");
	}

	public void eSet(EStructuralFeature feature, Object newValue)
	{
		throw new UnsupportedOperationException("Name and path of a CDOResource cannot be changed");
	}

	public boolean eIsSet(EStructuralFeature feature)
	{
		return eGet(feature) != null;
	}

	public void eUnset(EStructuralFeature feature)
	{
		eSet(feature, null);
	}

	public Object eInvoke(EOperation operation, EList<?> arguments)
	{
		throw new UnsupportedOperationException("CDOResource has no operations");
	}
}
