/*
 * Runs an in-process CDO server that hosts local offline clones of remote repositories. Each clone
 * is stored in its own H2 database and kept in step with a master repository reached over TCP at
 * the configured host. setUp builds one shared managed container with Net4j, TCP, JVM and CDO
 * server factories, plus a repository provider that looks names up in the repositories map.
 * getRepository creates, registers and activates a clone on first request, and
 * createSessionConfigurationFor returns an in-JVM session configuration for that clone. stop sets
 * the map to null, so the manager must go through setUp again before reuse.
 */
package example.manager;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.cdo.common.revision.CDORevisionCache;
import org.eclipse.emf.cdo.common.revision.CDORevisionUtil;
import org.eclipse.emf.cdo.net4j.CDONet4jUtil;
import org.eclipse.emf.cdo.server.CDOServerBrowser;
import org.eclipse.emf.cdo.server.CDOServerUtil;
import org.eclipse.emf.cdo.server.IRepository;
import org.eclipse.emf.cdo.server.IRepositoryProvider;
import org.eclipse.emf.cdo.server.IStore;
import org.eclipse.emf.cdo.server.StoreThreadLocal;
import org.eclipse.emf.cdo.server.db.CDODBUtil;
import org.eclipse.emf.cdo.server.db.mapping.IMappingStrategy;
import org.eclipse.emf.cdo.server.net4j.CDONet4jServerUtil;
import org.eclipse.emf.cdo.session.CDOSessionConfiguration;
import org.eclipse.emf.cdo.session.CDOSessionConfigurationFactory;
import org.eclipse.emf.cdo.spi.common.revision.InternalCDORevisionManager;
import org.eclipse.emf.cdo.spi.server.InternalRepository;
import org.eclipse.emf.cdo.spi.server.InternalRepositorySynchronizer;
import org.eclipse.net4j.Net4jUtil;
import org.eclipse.net4j.acceptor.IAcceptor;
import org.eclipse.net4j.connector.IConnector;
import org.eclipse.net4j.db.DBUtil;
import org.eclipse.net4j.db.IDBAdapter;
import org.eclipse.net4j.db.IDBConnectionProvider;
import org.eclipse.net4j.db.h2.H2Adapter;
import org.eclipse.net4j.jvm.JVMUtil;
import org.eclipse.net4j.tcp.TCPUtil;
import org.eclipse.net4j.util.container.ContainerUtil;
import org.eclipse.net4j.util.container.IManagedContainer;
import org.eclipse.net4j.util.event.IListener;
import org.eclipse.net4j.util.lifecycle.ILifecycle;
import org.eclipse.net4j.util.lifecycle.LifecycleEventAdapter;
import org.eclipse.net4j.util.lifecycle.LifecycleUtil;
import org.h2.jdbcx.JdbcDataSource;

public class CDORepositoriesManager {

	protected transient Map<String, InternalRepository> repositories;
	protected transient Map<String, IAcceptor> acceptors;
	private transient IListener repositoryListener;

	private transient CDOServerBrowser serverBrowser;

	public String host;
	private IManagedContainer serverContainer = null;

	public CDORepositoriesManager(String host) {
		this.host = host;
		setUp();
	}
	
	/**
	 * Keys are full clone names, so a request for "shop" looks up "shop_local". That is the name
	 * createRepository gives the clone, and repository.getName() returns it when the entry is
	 * stored.
	 */
	public synchronized InternalRepository getRepository(String name){
		InternalRepository repository = repositories.get(name + "_local");
		if (repository == null) {
			repository = createRepository(name);
			repository.addListener(repositoryListener);
			repositories.put(repository.getName(), repository);
			// The listener and the map entry are added before activation. This lets the provider
			// below find the clone by name, and lets a later deactivation remove it again.
			LifecycleUtil.activate(repository);
		}
		return repository;
	}

	public void setUp() {
		// Clears any store accessor still bound to the calling thread from earlier use.
		StoreThreadLocal.release();
		repositories = new HashMap<String, InternalRepository>();
		acceptors = new HashMap<String, IAcceptor>();

		// Removes a deactivated repository and its acceptor by name. This keeps both maps limited
		// to live clones, so the next getRepository builds a fresh one.
		repositoryListener = new LifecycleEventAdapter() {
			@Override
			protected void onDeactivated(ILifecycle repository) {
				synchronized (repositories) {
					repositories.remove(((IRepository)repository).getName());
					acceptors.remove(((IRepository)repository).getName());
				}
			}
		};

		serverContainer = ContainerUtil.createContainer();
		Net4jUtil.prepareContainer(serverContainer); // Register Net4j IProtocolFactories
		TCPUtil.prepareContainer(serverContainer); // Register TCP IConnectorFactories
		CDONet4jUtil.prepareContainer(serverContainer); // Register CDO PackageFactories
		CDONet4jServerUtil.prepareContainer(serverContainer); // Register CDO Server Socket ProtocolFactories
		LifecycleUtil.activate(serverContainer);
		JVMUtil.prepareContainer(serverContainer);
		// Clients connect with the full clone name, such as "shop_local", which is the key stored
		// in repositories.
		CDONet4jServerUtil.prepareContainer(serverContainer, new IRepositoryProvider() {
			@Override
			public IRepository getRepository(String name) {
				return repositories.get(name);
			}
		});
	}

	public void stop() {
		if(serverBrowser != null) {
			serverBrowser.deactivate();
			serverBrowser = null;
		}
		Object[] repoArray;
		Object[] acceptorsArray;
		// The maps are copied under the lock because closing and deactivating fire the listener,
		// which removes entries while the loops run.
		synchronized (repositories) {
			repoArray = repositories.values().toArray();
			acceptorsArray = acceptors.values().toArray();
		}
		// Acceptors are closed first, so no new in-JVM connections arrive while repositories shut
		// down.
		for (Object acceptor : acceptorsArray) {
			((IAcceptor)acceptor).close();
		}
		for (Object repository : repoArray) {
			LifecycleUtil.deactivate(repository);
		}
		repositories.clear();
		repositories = null;
		serverContainer.deactivate();
		StoreThreadLocal.release();
	}
	
	protected InternalRepository createRepository(String masterName) {
		final String cloneName = masterName + "_local";
		// The host is passed as the TCP connector description for reaching the master repository
		// named masterName.
		InternalRepositorySynchronizer synchronizer = createSynchronizer(host, masterName);
		IStore store = createStore(cloneName);
		InternalRepository localRepo = (InternalRepository)CDOServerUtil.createOfflineClone(cloneName, store, null, synchronizer);
		// Registers an in-JVM acceptor under the clone name. createSessionConfigurationFor later
		// opens a JVM connector with the same name.
		acceptors.put(cloneName, JVMUtil.getAcceptor(serverContainer, cloneName));
		return localRepo;
	}
	
	protected IStore createStore(String cloneName) {
		// Creates an H2 database for this clone
		JdbcDataSource dataSource = new JdbcDataSource();
		// The path is relative to the working directory, so "shop_local" is stored under
		// ./_database/shop_local.
		dataSource.setURL("jdbc:h2:./_database/"+cloneName);
		// Both flags are true, which turns on auditing and branching in the horizontal mapping.
		IMappingStrategy mappingStrategy = CDODBUtil.createHorizontalMappingStrategy(true, true);
		IDBAdapter dbAdapter = new H2Adapter();
		IDBConnectionProvider dbConnectionProvider = DBUtil.createConnectionProvider(dataSource);
		return CDODBUtil.createStore(mappingStrategy, dbAdapter, dbConnectionProvider);
	}
	
	protected InternalRepositorySynchronizer createSynchronizer(final String acceptorName, final String repositoryName) {
		final InternalRepositorySynchronizer synchronizer = (InternalRepositorySynchronizer)CDOServerUtil.createRepositorySynchronizer(
				new CDOSessionConfigurationFactory() {
					@Override
					public CDOSessionConfiguration createSessionConfiguration() {
						// Runs each time the synchronizer needs a session to the master, fetching
						// the TCP connector from the shared container.
						IConnector connector = TCPUtil.getConnector(serverContainer, acceptorName);
						InternalCDORevisionManager revisionManager = (InternalCDORevisionManager)CDORevisionUtil.createRevisionManager();
						// With the NOOP cache, revisions received during replication are not kept
						// in memory on this side.
						revisionManager.setCache(CDORevisionCache.NOOP);
						org.eclipse.emf.cdo.net4j.CDOSessionConfiguration config = CDONet4jUtil.createSessionConfiguration();
						config.setConnector(connector);
						config.setRepositoryName(repositoryName);
						config.setRevisionManager(revisionManager);
						return config;
					}
		});
		// Sets the retry interval to 1, so a failed connection to the master is retried after that
		// short interval.
		synchronizer.setRetryInterval(1);
		synchronizer.setRawReplication(true);
		return synchronizer;
	}
	
	public org.eclipse.emf.cdo.net4j.CDOSessionConfiguration createSessionConfigurationFor(String repoName) {
		// Creates and activates the clone if it does not exist yet.
		final IRepository repo = getRepository(repoName);
		if (repo != null) {
			// create a protocol container
			IManagedContainer container = ContainerUtil.createContainer();
			container.activate();
			// register the Net4j protocol factories
			Net4jUtil.prepareContainer(container);
			JVMUtil.prepareContainer(container);
			CDONet4jServerUtil.prepareContainer(container);
	
			// obtain a connector to the repository, create a session configuration and set the connector
			IConnector connector = JVMUtil.getConnector(container, repo.getName());
			org.eclipse.emf.cdo.net4j.CDOSessionConfiguration configuration = CDONet4jUtil.createSessionConfiguration();
			configuration.setConnector(connector);
			configuration.setRepositoryName(repo.getName());
	
			return configuration;
		}
		return null;
	}
}
