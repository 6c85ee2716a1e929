/* The replacement's own server start (CDO's CDOServerApplication has no counterpart in the callers): serves named repositories stored in H2. */
package org.eclipse.emf.cdo.server;

import java.io.File;
import java.util.Arrays;

import org.eclipse.emf.cdo.server.db.CDODBUtil;
import org.eclipse.emf.cdo.server.net4j.CDONet4jServerUtil;
import org.eclipse.net4j.db.DBUtil;
import org.eclipse.net4j.db.h2.H2Adapter;
import org.eclipse.net4j.jvm.JVMUtil;
import org.eclipse.net4j.tcp.TCPUtil;
import org.eclipse.net4j.util.container.ContainerUtil;
import org.eclipse.net4j.util.container.IManagedContainer;
import org.h2.jdbcx.JdbcDataSource;

/**
 * Starts a CDO server. System properties: <code>cdo.server.host</code> (default <code>localhost</code>),
 * <code>cdo.server.port</code> (default 2036), <code>cdo.server.repositories</code> (comma separated, default
 * <code>repo1,exampleCDORepo</code>), <code>cdo.server.dir</code> (H2 files, default <code>cdo-server</code>).
 */
public final class CDOServerMain
{
	private CDOServerMain()
	{
	}

	public static void main(String[] args) throws InterruptedException
	{
		String address = System.getProperty("cdo.server.host", "localhost") + ":" + System.getProperty("cdo.server.port", "2036");
		File dir = new File(System.getProperty("cdo.server.dir", "cdo-server"));
		String[] names = System.getProperty("cdo.server.repositories", "repo1,exampleCDORepo").split("\\s*,\\s*");
		IManagedContainer container = start(address, dir, names);
		Runtime.getRuntime().addShutdownHook(new Thread(container::deactivate));
		System.out.println("CDO server: repositories " + Arrays.toString(names) + " at tcp " + address + ", data in " + dir.getAbsolutePath());
		Thread.currentThread().join();
	}

	/**
	 * Serves the repositories (each in H2 file <code>dir/name</code>) over TCP at the address and in this VM
	 * through a JVM acceptor named like each repository. Deactivating the returned container stops it all.
	 *
	 * @param address <code>host:port</code>; port 0 takes a free port ({@link TCPUtil#getPort} of
	 *          <code>TCPUtil.getAcceptor(container, address)</code> tells which)
	 */
	public static IManagedContainer start(String address, File dir, String... repositoryNames)
	{
		IManagedContainer container = ContainerUtil.createContainer();
		container.activate();
		dir.mkdirs();
		for (String name : repositoryNames)
		{
			JdbcDataSource dataSource = new JdbcDataSource();
			dataSource.setURL("jdbc:h2:file:" + new File(dir, name).getAbsolutePath());
			IStore store = CDODBUtil.createStore(CDODBUtil.createHorizontalMappingStrategy(false, false), new H2Adapter(), DBUtil.createConnectionProvider(dataSource));
			CDOServerUtil.addRepository(container, CDOServerUtil.createRepository(name, store, null));
		}
		CDONet4jServerUtil.prepareContainer(container);
		TCPUtil.getAcceptor(container, address);
		for (String name : repositoryNames)
			JVMUtil.getAcceptor(container, name);
		return container;
	}
}
