/*
 * Runs an embedded CDO server that hosts offline clone repositories. Each clone is backed by an H2
 * file store and kept in sync with a master repository reached over TCP at the configured host.
 * setUp must run first, and the constructor does this: it builds the maps, the deactivation
 * listener and a Net4j container with TCP and JVM transports, whose repository provider reads the
 * shared map. getRepository lazily creates, registers and activates one clone per master name, and
 * createSessionConfigurationFor gives callers an in-JVM session to that clone. stop tears
 * everything down and leaves the repository map null, so setUp must run again before getRepository
 * is used.
 */
package com.ixrorex.emf.edocument.persistenceservice.cdo.client;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.cdo.common.CDOCommonRepository;
import org.eclipse.emf.cdo.common.revision.CDORevisionCache;
import org.eclipse.emf.cdo.common.revision.CDORevisionUtil;
import org.eclipse.emf.cdo.common.util.RepositoryStateChangedEvent;
import org.eclipse.emf.cdo.net4j.CDONet4jSessionConfiguration;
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
import org.eclipse.emf.cdo.session.CDOSession;
import org.eclipse.emf.cdo.session.CDOSessionConfiguration;
import org.eclipse.emf.cdo.session.CDOSessionConfigurationFactory;
import org.eclipse.emf.cdo.spi.common.revision.InternalCDORevisionManager;
import org.eclipse.emf.cdo.spi.server.InternalRepository;
import org.eclipse.emf.cdo.spi.server.InternalRepositorySynchronizer;
import org.eclipse.emf.common.util.URI;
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
import org.eclipse.net4j.util.event.IEvent;
import org.eclipse.net4j.util.event.IListener;
import org.eclipse.net4j.util.lifecycle.ILifecycle;
import org.eclipse.net4j.util.lifecycle.LifecycleEventAdapter;
import org.eclipse.net4j.util.lifecycle.LifecycleUtil;
import org.h2.jdbcx.JdbcDataSource;

public class CDORepositoriesManager {

	private static Logger logger = LogManager
			.getLogger(CDORepositoriesManager.class);

	/**
	 * Chooses the audit and branch settings in createMappingStrategy and createPropertiesOrig:
	 * NORMAL keeps neither, AUDITING keeps audits only, and BRANCHING keeps both.
	 */
	public static enum Mode {
		NORMAL, AUDITING, BRANCHING;
	}

	// ===========================Attributes=======================
	public String host;
	/**
	 * Keyed by clone name, not master name. The server's repository provider and getRepository
	 * read it, and repositoryListener removes entries from it. Its monitor also guards acceptors.
	 */
	protected transient Map<String, InternalRepository> repositories; // TODO
																		// Should
																		// be
																		// transient
																		// ?
																		// Probably
																		// static
																		// ??
	// as the repo is synchronized ....

	protected transient Map<String, IAcceptor> acceptors;
	/**
	 * Attached to every repository that getRepository creates, so a deactivated clone drops out of
	 * both maps.
	 */
	private transient IListener repositoryListener;
	private transient CDOServerBrowser serverBrowser;

	private IManagedContainer serverContainer = null;

	/**
	 * Copied into each new synchronizer by createSynchronizer.
	 */
	private int synchronizerRetryInterval = 10;

	/**
	 * Root folder under which each clone's H2 database file is created.
	 */
	protected IPath cloneRepositoryStoragePath;

	// ========================================================================================
	public CDORepositoriesManager(String host) {
		this.host = host;

		// Uses the Activator's state location when an Activator instance exists, and otherwise the
		// JVM temp directory.
		cloneRepositoryStoragePath = Activator.getDefault() != null ? Activator.getDefault().getStateLocation() : new Path(System.getProperty("java.io.tmpdir"));

		// Runs setUp here so the maps and the container exist before the first getRepository call.
		setUp();
	}

	// ========================================================================================

	// TODO : Use cache for a better use of memory rather than constantly
	// accessing the FS
	public Path getCloneRepositoryFile(String cloneID) {
		return getCloneRepositoryFile(cloneID, cloneRepositoryStoragePath);
	}

	protected Path getCloneRepositoryFile(String cloneID, IPath rootPath) {
		// For example, clone ID "docs_local" under root /tmp resolves to /tmp/docs_local.clone.
		return new Path(rootPath.append(cloneID + ".clone").toOSString());
	}

	/**
	 * Synchronized so two callers asking for the same master cannot both create a clone. The
	 * lookup uses the derived clone name, so getRepository("docs") checks the key "docs_local",
	 * the same name createRepository gives the clone.
	 */
	public synchronized InternalRepository getRepository(String name)
			throws Exception {
		InternalRepository repository = repositories
				.get(getCloneRepositoryName(name));
		if (repository == null) {
			repository = createRepository(name);

			repository.addListener(repositoryListener);

			repositories.put(repository.getName(), repository);

			LifecycleUtil.activate(repository);
		}

		return repository;
	}

	/**
	 * Prepares the repository and acceptor maps and the server container.
	 */

	public void setUp() {
		// Releases any store bound to the calling thread before a fresh setup.
		StoreThreadLocal.release();
		this.repositories = new HashMap<String, InternalRepository>();
		this.acceptors = new HashMap<String, IAcceptor>();
		// Locks the map object rather than the manager, so deactivation does not contend with the
		// synchronized getRepository. The acceptor key equals the repository name because
		// createRepository registers both under the clone name.
		repositoryListener = new LifecycleEventAdapter() {
			@Override
			protected void onDeactivated(ILifecycle repository) {
				synchronized (CDORepositoriesManager.this.repositories) {
					CDORepositoriesManager.this.repositories
							.remove(((IRepository) repository).getName());
					CDORepositoriesManager.this.acceptors
							.remove(((IRepository) repository).getName());
				}
			}
		};

		serverContainer = ContainerUtil.createContainer();
		Net4jUtil.prepareContainer(serverContainer);
		TCPUtil.prepareContainer(serverContainer);
		CDONet4jUtil.prepareContainer(serverContainer);
		CDONet4jServerUtil.prepareContainer(serverContainer);
		LifecycleUtil.activate(serverContainer);

		// JVM transport factories are added after activation; createRepository later asks this
		// container for JVM acceptors.
		JVMUtil.prepareContainer(serverContainer);
		// Clients connecting to this server ask for repositories by clone name, and the provider
		// resolves them straight from the shared map.
		CDONet4jServerUtil.prepareContainer(serverContainer,
				new IRepositoryProvider() {

					public IRepository getRepository(String name) {
						return repositories.get(name);
					}
				});
	}

	/**
	 * Closes all acceptors, deactivates all repositories and releases the
	 * {@link StoreThreadLocal} afterwards.
	 */
	public void stop() {
		if (serverBrowser != null) {
			serverBrowser.deactivate();
			serverBrowser = null;
		}

		if (repositories == null) {
			return;
		}

		Object[] repoArray;
		Object[] acceptorsArray;
		// Takes snapshots under the lock because each deactivation fires onDeactivated, which
		// removes entries from both maps; looping over the live maps would then fail with a
		// ConcurrentModificationException.
		synchronized (repositories) {
			repoArray = repositories.values().toArray();
			acceptorsArray = acceptors.values().toArray();
		}

		for (Object acceptor : acceptorsArray) {
			((IAcceptor) acceptor).close();
		}

		for (Object repository : repoArray) {
			LifecycleUtil.deactivate(repository);
		}

		// Nulls the map after clearing it, so the early return above makes a second stop call do
		// nothing beyond the browser check.
		repositories.clear();
		repositories = null;
		serverContainer.deactivate();

		StoreThreadLocal.release();

	}

	protected InternalRepository createRepository(final String masterName)
			throws Exception {

		// For master "docs" the clone is "docs_local", its store file is docs_local.clone, and its
		// acceptor is registered under "docs_local".
		String cloneName = getCloneRepositoryName(masterName);
		// The host string becomes the TCP connector description the synchronizer uses to reach the
		// master.
		InternalRepositorySynchronizer synchronizer = createSynchronizer(
				host, // Bridge with Real_CDO_IRepo
				masterName);

		IStore store = createH2Store(masterName);

		Map<String, String> props = createProperties(masterName);

		InternalRepository localRepo = (InternalRepository) CDOServerUtil
				.createOfflineClone(cloneName, store, props, synchronizer);

		// Only logs state changes such as the clone going online or offline; it does not affect
		// the maps.
		localRepo.addListener(new IListener() {

			public void notifyEvent(IEvent event) {
				if (event instanceof RepositoryStateChangedEvent) {
					CDOCommonRepository.State state = ((RepositoryStateChangedEvent) event)
							.getNewState();
					logger.debug("Cloned repository changed to state "
							+ state);
				}
			}
		});

		// Registers a JVM acceptor under the clone name, which is the name
		// createSessionConfigurationFor's connector targets.
		acceptors.put(cloneName, JVMUtil.getAcceptor(serverContainer,
				cloneName));

		return localRepo;
	}

	protected IStore createH2Store(String masterName) {

		String cloneName = getCloneRepositoryName(masterName);
		// Receives the already-suffixed clone name, so the file is named after the clone, not the
		// master.
		Path cloneRepositoryFile = getCloneRepositoryFile(cloneName);

		URI uri = URI
				.createFileURI(cloneRepositoryFile.toFile().getAbsolutePath());
		JdbcDataSource dataSource = new JdbcDataSource();
		// The file URI is appended to the H2 JDBC prefix, so the database lives at the clone
		// file's absolute path.
		String dataSourceURL = "jdbc:h2:" + uri.toString();

		dataSource.setURL(dataSourceURL);
		IMappingStrategy mappingStrategy = CDODBUtil
				.createHorizontalMappingStrategy(true, true);
		IDBAdapter dbAdapter = new H2Adapter();
		IDBConnectionProvider dbConnectionProvider = DBUtil
				.createConnectionProvider(dataSource);

		return CDODBUtil.createStore(mappingStrategy, dbAdapter,
				dbConnectionProvider);
	}

	protected IMappingStrategy createMappingStrategy(Mode mode) {
		switch (mode) {
		case NORMAL:
			return CDODBUtil.createHorizontalMappingStrategy(false, false);
		case AUDITING:
			return CDODBUtil.createHorizontalMappingStrategy(true, false);
		case BRANCHING:
			return CDODBUtil.createHorizontalMappingStrategy(true, true);
		default:
			// Only reachable for a value outside the three enum constants; a null mode fails at
			// the switch itself.
			throw new IllegalStateException("Invalid mode: " + mode);
		}
	}

	protected Map<String, String> createProperties(String masterName) {
		Map<String, String> props = new HashMap<String, String>();

		// Set the UUID of the cloned repository to the name of the master
		// repository
		// TODO : Definitively solve persistence / H2
		props.put(IRepository.Props.OVERRIDE_UUID, masterName);
		props.put(IRepository.Props.SUPPORTING_AUDITS, "true"); //$NON-NLS-1$
		props.put(IRepository.Props.SUPPORTING_BRANCHES, "true"); //$NON-NLS-1$
		return props;
	}

	protected static Map<String, String> createPropertiesOrig(Mode mode) {
		Map<String, String> props = new HashMap<String, String>();
		props.put(IRepository.Props.OVERRIDE_UUID, ""); //$NON-NLS-1$
		// For example, AUDITING gives audits "true" and branches "false", and BRANCHING gives
		// "true" for both.
		props.put(IRepository.Props.SUPPORTING_AUDITS,
				mode == Mode.NORMAL ? "false" : "true"); //$NON-NLS-1$ //$NON-NLS-2$
		props.put(IRepository.Props.SUPPORTING_BRANCHES,
				mode == Mode.BRANCHING ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$
		return props;
	}

	protected DataSource createH2DataSource() {
		JdbcDataSource dataSource = new JdbcDataSource();

		dataSource.setURL("jdbc:h2:databases/clone"); //$NON-NLS-1$

		return dataSource;
	}

	protected IMappingStrategy getMappingStrategy() {
		IMappingStrategy mappingStrategy = CDODBUtil
				.createHorizontalMappingStrategy(true);
		Map<String, String> properties = new HashMap<String, String>();
		// Asks the mapping strategy for qualified table names.
		properties.put(IMappingStrategy.PROP_QUALIFIED_NAMES, "true"); //$NON-NLS-1$
		mappingStrategy.setProperties(properties);
		return mappingStrategy;
	}

	protected String getCloneRepositoryName(String masterName) {
		return masterName + "_local";
	}

	protected InternalRepositorySynchronizer createSynchronizer(
			final String acceptorName, final String repositoryName) {
		InternalRepositorySynchronizer synchronizer = (InternalRepositorySynchronizer) CDOServerUtil
				.createRepositorySynchronizer(new CDOSessionConfigurationFactory() {

					// Called by the synchronizer whenever it opens a session to the master. Each
					// call gets a TCP connector for the host from the shared server container and
					// a fresh revision manager.
					public CDOSessionConfiguration createSessionConfiguration() {

						IConnector connector = TCPUtil.getConnector(
								serverContainer, acceptorName);

						InternalCDORevisionManager revisionManager = (InternalCDORevisionManager) CDORevisionUtil
								.createRevisionManager();

						// Disable any caching for the clone
						revisionManager.setCache(CDORevisionCache.NOOP);

						CDONet4jSessionConfiguration config = CDONet4jUtil
								.createNet4jSessionConfiguration();
						config.setConnector(connector);
						config.setRepositoryName(repositoryName);
						config.setRevisionManager(revisionManager);
						config.addListener(new IListener() {

							public void notifyEvent(IEvent event) {
								// Only session-opened events are handled; the listener then
								// attaches a second listener to the new session so its shutdown is
								// reported too.
								if (event instanceof CDOSessionConfiguration.SessionOpenedEvent) {
									CDOSessionConfiguration.SessionOpenedEvent e = (CDOSessionConfiguration.SessionOpenedEvent) event;
									final CDOSession session = e
											.getOpenedSession();
									System.out
											.println("Clone opened session to master "
													+ session);

									session.addListener(new LifecycleEventAdapter() {

										@Override
										protected void onAboutToDeactivate(
												ILifecycle lifecycle) {
											System.out
													.println("Clone closing session to master "
															+ lifecycle);
										}
									});
								}
							}
						});

						return config;
					}
				});
		// Retry interval, raw replication, and the recommit limit of 10 with an interval of 2 are
		// set before the clone is created around this synchronizer.
		synchronizer.setRetryInterval(synchronizerRetryInterval);
		synchronizer.setRawReplication(true);
		synchronizer.setMaxRecommits(10);
		synchronizer.setRecommitInterval(2);

		return synchronizer;
	}

	/**
	 * First ensures the clone exists and is active, creating it if needed.
	 */
	public CDONet4jSessionConfiguration createSessionConfigurationFor(
			String repoName) throws Exception {
		IRepository repo = getRepository(repoName);
		if (repo != null) {
			// Builds a separate client container on each call, activated before the transports are
			// prepared.
			IManagedContainer container = ContainerUtil.createContainer();
			container.activate();
			Net4jUtil.prepareContainer(container);
			JVMUtil.prepareContainer(container);
			CDONet4jServerUtil.prepareContainer(container);

			// Connects over the in-JVM transport by clone name, matching the acceptor that
			// createRepository registered.
			IConnector connector = JVMUtil.getConnector(container,
					repo.getName());

			CDONet4jSessionConfiguration configuration = CDONet4jUtil
					.createNet4jSessionConfiguration();

			configuration.setConnector(connector);
			configuration.setRepositoryName(repo.getName());

			return configuration;
		}

		return null;
	}

}
