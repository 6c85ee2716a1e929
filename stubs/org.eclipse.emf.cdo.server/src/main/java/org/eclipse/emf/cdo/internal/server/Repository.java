/* Replacement (stubs/) for CDO's Repository and OfflineClone: only the members this project calls. */
package org.eclipse.emf.cdo.internal.server;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.cdo.common.util.RepositoryStateChangedEvent;
import org.eclipse.emf.cdo.server.IRepositorySynchronizer;
import org.eclipse.emf.cdo.server.IStore;
import org.eclipse.emf.cdo.spi.server.InternalRepository;
import org.eclipse.emf.cdo.util.CommitException;
import org.eclipse.net4j.util.lifecycle.Lifecycle;

/**
 * A repository on a store. A master is ONLINE while active. An offline clone (one with a synchronizer) is OFFLINE
 * until its synchronizer reaches the master, then SYNCING while copying it and ONLINE; while ONLINE its commits go
 * to the master first and are copied into its store; while not ONLINE it serves reads only.
 */
public class Repository extends Lifecycle implements InternalRepository
{
	private final String name;

	private final IStore store;

	private final Map<String, String> properties;

	private final RepositorySynchronizer synchronizer;

	private volatile State state = State.INITIAL;

	public Repository(String name, IStore store, Map<String, String> properties, RepositorySynchronizer synchronizer)
	{
		this.name = name;
		this.store = store;
		this.properties = properties == null ? Collections.<String, String>emptyMap() : properties;
		this.synchronizer = synchronizer;
	}

	public String getName()
	{
		return name;
	}

	public State getState()
	{
		return state;
	}

	public Map<String, String> getProperties()
	{
		return properties;
	}

	public IStore getStore()
	{
		return store;
	}

	public IRepositorySynchronizer getSynchronizer()
	{
		return synchronizer;
	}

	void setState(State newState)
	{
		State oldState = state;
		state = newState;
		if (oldState != newState)
			fireEvent(new RepositoryStateChangedEvent(this, oldState, newState));
	}

	@Override
	protected void doActivate() throws Exception
	{
		store.activate();
		if (synchronizer == null)
		{
			setState(State.ONLINE);
		}
		else
		{
			setState(State.OFFLINE);
			synchronizer.start(this);
		}
	}

	@Override
	protected void doDeactivate() throws Exception
	{
		if (synchronizer != null)
			synchronizer.stop();
		store.deactivate();
		setState(State.INITIAL);
	}

	public Map<String, Long> list() throws IOException
	{
		return store.list();
	}

	public Object[] load(String path) throws IOException
	{
		return store.load(path);
	}

	public Map<String, byte[]> packages(Collection<String> known) throws IOException
	{
		return store.packages(known);
	}

	public synchronized Map<String, Long> commit(Map<String, Long> expected, Map<String, byte[]> contents, Map<String, byte[]> packages) throws IOException, CommitException
	{
		if (synchronizer == null)
			return store.commit(expected, contents, packages);
		if (state != State.ONLINE)
			throw new CommitException("Repository " + name + " is " + state + ": its master cannot be reached");
		Map<String, Long> versions = synchronizer.getMaster().commit(expected, contents, packages);
		Map<String, Object[]> rows = new LinkedHashMap<String, Object[]>();
		for (Map.Entry<String, Long> entry : versions.entrySet())
		{
			byte[] bytes = contents.get(entry.getKey());
			rows.put(entry.getKey(), bytes == null ? null : new Object[] { entry.getValue(), bytes });
		}
		store.write(rows, packages, false);
		return versions;
	}

	@Override
	public String toString()
	{
		return "Repository[" + name + ", " + state + "]";
	}
}
