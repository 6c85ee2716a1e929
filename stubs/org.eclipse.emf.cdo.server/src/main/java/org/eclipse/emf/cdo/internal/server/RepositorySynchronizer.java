/* Replacement (stubs/) for CDO's RepositorySynchronizer: only the members this project calls. */
package org.eclipse.emf.cdo.internal.server;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.cdo.common.CDOCommonRepository.State;
import org.eclipse.emf.cdo.internal.client.Session;
import org.eclipse.emf.cdo.internal.protocol.CDOProtocol;
import org.eclipse.emf.cdo.session.CDOSessionConfigurationFactory;
import org.eclipse.emf.cdo.spi.server.InternalRepositorySynchronizer;

/**
 * Keeps an offline clone in step with its master: a thread opens a session to the master, copies what changed
 * into the clone's store, and repeats every retry interval; when the master cannot be reached the clone is OFFLINE
 * until the next attempt succeeds.
 */
public class RepositorySynchronizer implements InternalRepositorySynchronizer
{
	private final CDOSessionConfigurationFactory factory;

	private volatile int retryInterval = 10;

	private volatile Session master;

	private Thread thread;

	public RepositorySynchronizer(CDOSessionConfigurationFactory factory)
	{
		this.factory = factory;
	}

	public CDOSessionConfigurationFactory getRemoteSessionConfigurationFactory()
	{
		return factory;
	}

	public void setRetryInterval(int seconds)
	{
		retryInterval = seconds;
	}

	public void setRawReplication(boolean rawReplication)
	{
	}

	public void setMaxRecommits(int maxRecommits)
	{
	}

	public void setRecommitInterval(int recommitInterval)
	{
	}

	CDOProtocol.Target getMaster()
	{
		return master.getClient();
	}

	synchronized void start(final Repository clone)
	{
		thread = new Thread(() -> run(clone), "Synchronizer of " + clone.getName());
		thread.setDaemon(true);
		thread.start();
	}

	synchronized void stop()
	{
		if (thread != null)
			thread.interrupt();
		thread = null;
		closeMaster();
	}

	private void closeMaster()
	{
		Session session = master;
		master = null;
		if (session != null)
			session.close();
	}

	private void run(Repository clone)
	{
		while (!Thread.currentThread().isInterrupted())
		{
			try
			{
				if (master == null)
					master = (Session)factory.createSessionConfiguration().openSession();
				if (clone.getState() != State.ONLINE)
					clone.setState(State.SYNCING);
				copy(clone);
				clone.setState(State.ONLINE);
			}
			catch (Exception e)
			{
				if (Thread.currentThread().isInterrupted())
					return;
				closeMaster();
				clone.setState(State.OFFLINE);
			}
			try
			{
				Thread.sleep(Math.max(1, retryInterval) * 1000L);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	/**
	 * Copies the packages and resources the clone lacks or has at another version, and drops those the master no
	 * longer has.
	 */
	private void copy(Repository clone) throws Exception
	{
		CDOProtocol.Target remote = master.getClient();
		synchronized (clone)
		{
			Map<String, Long> remoteVersions = remote.list();
			Map<String, Long> localVersions = clone.getStore().list();
			Map<String, byte[]> packages = remote.packages(clone.getStore().packages(java.util.Collections.<String>emptySet()).keySet());
			Map<String, Object[]> rows = new LinkedHashMap<String, Object[]>();
			for (Map.Entry<String, Long> entry : remoteVersions.entrySet())
				if (!entry.getValue().equals(localVersions.get(entry.getKey())))
					rows.put(entry.getKey(), remote.load(entry.getKey()));
			for (String path : localVersions.keySet())
				if (!remoteVersions.containsKey(path))
					rows.put(path, null);
			if (!rows.isEmpty() || !packages.isEmpty())
				clone.getStore().write(rows, packages, false);
		}
	}
}
