/* Replacement (stubs/) for CDO's Net4j session: only the members this project calls, plus the dynamic packages shared by its views. */
package org.eclipse.emf.cdo.internal.client;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.cdo.internal.protocol.CDOProtocol;
import org.eclipse.emf.cdo.net4j.CDONet4jSession;
import org.eclipse.emf.cdo.net4j.CDOSession;
import org.eclipse.emf.cdo.transaction.CDOTransaction;
import org.eclipse.emf.cdo.view.CDOView;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.net4j.connector.IConnector;
import org.eclipse.net4j.signal.ISignalProtocol;
import org.eclipse.net4j.util.lifecycle.Lifecycle;

/**
 * A session to one repository. Activating it checks that the repository exists; deactivating it closes its views.
 */
public class Session extends Lifecycle implements CDOSession
{
	private final CDOProtocol.Client client;

	private final String repositoryName;

	private final List<View> views = new ArrayList<View>();

	/**
	 * Packages read from the repository or committed by this session, by namespace URI.
	 */
	private final Map<String, EPackage> packages = new HashMap<String, EPackage>();

	private final ResourceSet packageResourceSet = new ResourceSetImpl();

	public Session(IConnector connector, String repositoryName)
	{
		this.client = new CDOProtocol.Client(connector, repositoryName);
		this.repositoryName = repositoryName;
		packageResourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(Resource.Factory.Registry.DEFAULT_EXTENSION, new XMIResourceFactoryImpl());
	}

	@Override
	protected void doActivate() throws Exception
	{
		client.open();
	}

	@Override
	protected void doDeactivate() throws Exception
	{
		for (View view : new ArrayList<View>(views))
			view.close();
	}

	public CDOProtocol.Client getClient()
	{
		checkOpen();
		return client;
	}

	public String getRepositoryName()
	{
		return repositoryName;
	}

	public CDOView openView()
	{
		return addView(new View(this));
	}

	public CDOTransaction openTransaction()
	{
		return openTransaction(new ResourceSetImpl());
	}

	public CDOTransaction openTransaction(ResourceSet resourceSet)
	{
		return addView(new Transaction(this, resourceSet));
	}

	private synchronized <V extends View> V addView(V view)
	{
		checkOpen();
		views.add(view);
		return view;
	}

	synchronized void removeView(View view)
	{
		views.remove(view);
	}

	public void close()
	{
		deactivate();
	}

	public boolean isClosed()
	{
		return !isActive();
	}

	private void checkOpen()
	{
		if (!isActive())
			throw new IllegalStateException("Session is closed");
	}

	/**
	 * Reads the packages stored since the last call and puts all known packages into the registry.
	 */
	synchronized void updatePackages(EPackage.Registry registry) throws IOException
	{
		Map<String, byte[]> added = client.packages(new ArrayList<String>(packages.keySet()));
		for (Map.Entry<String, byte[]> entry : added.entrySet())
		{
			Resource resource = packageResourceSet.createResource(URI.createURI(entry.getKey()));
			resource.load(new ByteArrayInputStream(entry.getValue()), null);
			for (EObject object : resource.getContents())
				if (object instanceof EPackage)
					packages.put(((EPackage)object).getNsURI(), (EPackage)object);
		}
		registry.putAll(packages);
	}

	synchronized boolean isPackageKnown(String nsURI)
	{
		return packages.containsKey(nsURI);
	}

	synchronized void packageCommitted(EPackage ePackage)
	{
		packages.put(ePackage.getNsURI(), ePackage);
	}

	public Options options()
	{
		return new Options()
		{
			public ISignalProtocol<CDONet4jSession> getNet4jProtocol()
			{
				// The returned protocol only takes a timeout, which it sets on the connector this
				// session was opened with, so it also applies to every other session on that
				// connector; in CDO each session has its own signal protocol with its own timeout.
				return timeout -> client.getConnector().setTimeout(timeout);
			}

			public ISignalProtocol<CDONet4jSession> getProtocol()
			{
				return getNet4jProtocol();
			}
		};
	}

	@Override
	public String toString()
	{
		return "Session[" + repositoryName + "]";
	}
}
