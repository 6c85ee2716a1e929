/*
 * Opens a CDO session to a named repository, either directly over a Net4j TCP connector or, when
 * offline work is allowed, through a CDORepositoriesManager that is polled until the repository
 * reports ONLINE. It can also dump a server repository to XML bytes and load it back. connect
 * picks the path and fails with CDOClientException when no session results. The manager or
 * container made by the last connect is kept in fields, and close releases it once the session is
 * no longer needed.
 */
package com.ixrorex.emf.edocument.persistenceservice.cdo.client;

import com.ixrorex.utils.exception.ExceptionUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.cdo.common.CDOCommonRepository;
import org.eclipse.emf.cdo.net4j.CDONet4jSession;
import org.eclipse.emf.cdo.net4j.CDONet4jSessionConfiguration;
import org.eclipse.emf.cdo.net4j.CDONet4jUtil;
import org.eclipse.emf.cdo.server.CDOServerExporter;
import org.eclipse.emf.cdo.server.CDOServerImporter;
import org.eclipse.emf.cdo.server.IRepository;
import org.eclipse.net4j.Net4jUtil;
import org.eclipse.net4j.connector.IConnector;
import org.eclipse.net4j.tcp.TCPUtil;
import org.eclipse.net4j.util.concurrent.ConcurrencyUtil;
import org.eclipse.net4j.util.container.ContainerUtil;
import org.eclipse.net4j.util.container.IManagedContainer;
import org.eclipse.net4j.util.lifecycle.LifecycleException;

public class CDOClient {

	private static Logger logger = LogManager.getLogger(CDOClient.class);

	/**
	 * Polling step in milliseconds; each wait loop adds it to its elapsed counter, so a 3000
	 * timeout allows about 30 polls.
	 */
	protected static final long SLEEP_MILLIS = 100L;

	/**
	 * When true, every polling step logs at info level.
	 */
	private static final boolean VERBOSE_WAIT = true;

	public static final long DEFAULT_TIMEOUT = 15000L;

	public static final long DEFAULT_TIMEOUT_EXPECTED = 3000L;

	/**
	 * Set only by the offline path; close stops it and clears the field.
	 */
	private CDORepositoriesManager repoManager;
	/**
	 * Set only by the TCP path; close deactivates it.
	 */
	private IManagedContainer managedContainer;

	public CDONet4jSession connect(String serverName, String repositoryName,
			boolean allowOfflineWork) throws Exception {
		logger.debug("Connection to the server...");

		CDONet4jSession session;
		// The offline path returns null on timeout, which reaches the throw below; the TCP path
		// throws its own CDOClientException when no connector can be obtained.
		if (allowOfflineWork) {
			session = openOfflineSession(serverName, repositoryName);
		} else {
			session = openTCPSession(serverName, repositoryName);
		}

		if (session != null) {
			// Set time out
			session.options().getNet4jProtocol().setTimeout(Long.MAX_VALUE);
			logger.debug("You are now connected to the server !");
			return session;
		}
		throw new CDOClientException("Error while connecting to the server !");
	}

	private CDONet4jSession openOfflineSession(String host, String repository)
			throws Exception {
		repoManager = new CDORepositoriesManager(host);
		logger.debug("Waiting for ONLINE..."); //$NON-NLS-1$

		// Polls every SLEEP_MILLIS until the elapsed counter reaches 30000 ms, i.e. at most 300
		// polls.
		int time = 0;
		while (repoManager.getRepository(repository).getState() != CDOCommonRepository.State.ONLINE
				&& time < 30000) {
			try {
				Thread.sleep(SLEEP_MILLIS);
				time += SLEEP_MILLIS;
			} catch (InterruptedException e) {
				logger.error(e);
			}
		}
		// The loop may have ended on timeout, so the state is checked again; on failure the
		// manager is stopped and null makes connect throw.
		if (repoManager.getRepository(repository).getState() != CDOCommonRepository.State.ONLINE) {
			repoManager.stop();
			logger.debug("Connection timeout...");
			return null;
		}
		logger.debug("Successfully connected");
		CDONet4jSessionConfiguration configuration = repoManager
				.createSessionConfigurationFor(repository);
		return configuration.openNet4jSession();

	}

	/**
	 * Returns silently on timeout as well as on success, so callers must check the state
	 * themselves; elapsed time counts only sleep steps.
	 */
	protected static void waitForOnline(CDOCommonRepository repository,
			int timeout) {
		int time = 0;
		while (repository.getState() != CDOCommonRepository.State.ONLINE
				&& time < timeout) {
			waitFor("ONLINE");

			time += SLEEP_MILLIS;
		}
	}

	protected static void waitForOffline(CDOCommonRepository repository,
			int timeout) {
		int time = 0;
		while (repository.getState() != CDOCommonRepository.State.OFFLINE
				&& time < timeout) {
			waitFor("OFFLINE");
			time += SLEEP_MILLIS;
		}
	}

	private static void waitFor(String what) {
		if (VERBOSE_WAIT) {
			logger.info("Waiting for " + what + "...");
		}

		sleep(SLEEP_MILLIS);
	}

	public static void sleep(long millis) {
		ConcurrencyUtil.sleep(millis);
	}

	/**
	 * Releases whatever the last connect created; the manager field is cleared, the container
	 * field is not.
	 */
	public void close() {
		if (repoManager != null) {
			repoManager.stop();
			repoManager = null;
		}
		if (managedContainer != null) {
			managedContainer.deactivate();
		}
	}

	private CDONet4jSession openTCPSession(String host, String repositoryName)
			throws CDOClientException {
		// Each call builds a fresh container and replaces the field.
		managedContainer = ContainerUtil.createContainer();

		// Net4j and TCP factories must be registered before activation and before a connector is
		// looked up.
		Net4jUtil.prepareContainer(managedContainer);
		TCPUtil.prepareContainer(managedContainer);
		managedContainer.activate();

		IConnector connector;
		try {
			// A LifecycleException while getting the connector is logged and rewrapped as
			// CDOClientException.
			connector = TCPUtil.getConnector(managedContainer, host);
		} catch (LifecycleException e) {
			logger.error(ExceptionUtil.getStackTrace(e), e);
			throw new CDOClientException("Error while connecting to the server! "
					+ e.getMessage(), e);
		}

		CDONet4jSessionConfiguration configuration = CDONet4jUtil
				.createNet4jSessionConfiguration();

		configuration.setConnector(connector);
		configuration.setRepositoryName(repositoryName);

		return configuration.openNet4jSession();
	}

	/**
	 * The whole repository export is buffered in memory; restore accepts the same XML format.
	 */
	public byte[] backup(IRepository repo) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		CDOServerExporter.XML exporter = new CDOServerExporter.XML(repo);

		exporter.exportRepository(baos);

		return baos.toByteArray();

	}

	public void restore(IRepository repo, byte[] repositoryXML)
			throws Exception {
		ByteArrayInputStream bais = new ByteArrayInputStream(repositoryXML);
		CDOServerImporter.XML importer = new CDOServerImporter.XML(repo);

		importer.importRepository(bais);
	}

	/**
	 * Null until a TCP connect has run.
	 */
	public IManagedContainer getManagedContainer() {
		return managedContainer;
	}

	public static void main(String[] args) {

	}

}
