/* Replacement (stubs/) for Net4j's JVMUtil (in-process connectors and acceptors): only the members this project calls. */
package org.eclipse.net4j.jvm;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.net4j.Net4jUtil;
import org.eclipse.net4j.acceptor.IAcceptor;
import org.eclipse.net4j.connector.IConnector;
import org.eclipse.net4j.signal.IRequestHandler;
import org.eclipse.net4j.util.container.IManagedContainer;
import org.eclipse.net4j.util.lifecycle.Lifecycle;
import org.eclipse.net4j.util.lifecycle.LifecycleException;

/**
 * In-process transport: a JVM acceptor is known by name in this Java VM; a JVM connector to that name passes
 * each request straight to the request handler of the acceptor's container.
 */
public final class JVMUtil
{
	private static final String ACCEPTORS = "org.eclipse.net4j.acceptors";

	private static final String CONNECTORS = "org.eclipse.net4j.connectors";

	private static final Map<String, JVMAcceptor> ACTIVE_ACCEPTORS = new ConcurrentHashMap<String, JVMAcceptor>();

	private JVMUtil()
	{
	}

	/**
	 * Nothing to register: the JVM transport is built in.
	 */
	public static void prepareContainer(IManagedContainer container)
	{
	}

	/**
	 * @return the active acceptor of this name in the container, created and activated if needed
	 * @throws LifecycleException if another container already has an acceptor of this name
	 */
	public static synchronized IAcceptor getAcceptor(IManagedContainer container, String name)
	{
		JVMAcceptor acceptor = (JVMAcceptor)container.getElement(ACCEPTORS, "jvm", name);
		if (acceptor == null || !acceptor.isActive())
		{
			acceptor = new JVMAcceptor(container, name);
			acceptor.activate();
			container.putElement(ACCEPTORS, "jvm", name, acceptor);
		}
		return acceptor;
	}

	/**
	 * @return an active connector to the acceptor of this name
	 * @throws LifecycleException if no such acceptor is active
	 */
	public static IConnector getConnector(IManagedContainer container, String name)
	{
		JVMConnector connector = (JVMConnector)container.getElement(CONNECTORS, "jvm", name);
		if (connector == null || !connector.isActive())
		{
			connector = new JVMConnector(name);
			connector.activate();
			container.putElement(CONNECTORS, "jvm", name, connector);
		}
		return connector;
	}

	private static final class JVMAcceptor extends Lifecycle implements IAcceptor
	{
		private final IManagedContainer container;

		private final String name;

		JVMAcceptor(IManagedContainer container, String name)
		{
			this.container = container;
			this.name = name;
		}

		@Override
		protected void doActivate() throws Exception
		{
			if (ACTIVE_ACCEPTORS.putIfAbsent(name, this) != null)
				throw new LifecycleException("JVM acceptor already exists: " + name);
		}

		@Override
		protected void doDeactivate() throws Exception
		{
			ACTIVE_ACCEPTORS.remove(name, this);
		}

		public void close()
		{
			deactivate();
		}

		byte[] handle(byte[] request) throws IOException
		{
			IRequestHandler handler = Net4jUtil.getRequestHandler(container);
			if (!isActive() || handler == null)
				throw new IOException("JVM acceptor " + name + " does not serve requests");
			return handler.handle(request);
		}
	}

	private static final class JVMConnector extends Lifecycle implements IConnector
	{
		private final String name;

		JVMConnector(String name)
		{
			this.name = name;
		}

		@Override
		protected void doActivate() throws Exception
		{
			if (!ACTIVE_ACCEPTORS.containsKey(name))
				throw new LifecycleException("No JVM acceptor named " + name);
		}

		public byte[] request(byte[] request) throws IOException
		{
			JVMAcceptor acceptor = ACTIVE_ACCEPTORS.get(name);
			if (!isActive() || acceptor == null)
				throw new IOException("JVM connector " + name + " is not connected");
			return acceptor.handle(request);
		}

		/**
		 * In-process calls return when the handler does; there is nothing to time out.
		 */
		public void setTimeout(long timeout)
		{
		}
	}
}
