/* Replacement (stubs/) for Net4j's TCPUtil: the members this project calls, plus getAcceptor for the replacement's server. */
package org.eclipse.net4j.tcp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.net4j.Net4jUtil;
import org.eclipse.net4j.acceptor.IAcceptor;
import org.eclipse.net4j.connector.IConnector;
import org.eclipse.net4j.signal.IRequestHandler;
import org.eclipse.net4j.util.container.IManagedContainer;
import org.eclipse.net4j.util.lifecycle.Lifecycle;

/**
 * TCP transport: each frame is an int length followed by the bytes; a connector sends one request frame and
 * reads one response frame at a time.
 */
public final class TCPUtil
{
	/**
	 * Port used when a description names only a host.
	 */
	public static final int DEFAULT_PORT = 2036;

	private static final String ACCEPTORS = "org.eclipse.net4j.acceptors";

	private static final String CONNECTORS = "org.eclipse.net4j.connectors";

	private TCPUtil()
	{
	}

	/**
	 * Nothing to register: the TCP transport is built in.
	 */
	public static void prepareContainer(IManagedContainer container)
	{
	}

	/**
	 * @param description <code>host[:port]</code> of the acceptor
	 * @return the connector of this container to that address, connected if needed
	 * @throws org.eclipse.net4j.util.lifecycle.LifecycleException if the connection cannot be made
	 */
	public static synchronized IConnector getConnector(IManagedContainer container, String description)
	{
		TCPConnector connector = (TCPConnector)container.getElement(CONNECTORS, "tcp", description);
		if (connector == null || !connector.isActive())
		{
			connector = new TCPConnector(address(description));
			connector.activate();
			container.putElement(CONNECTORS, "tcp", description, connector);
		}
		return connector;
	}

	/**
	 * @param description <code>host[:port]</code> to listen on; port 0 picks a free port
	 * @return the listening acceptor; it passes requests to the container's request handler
	 */
	public static synchronized IAcceptor getAcceptor(IManagedContainer container, String description)
	{
		TCPAcceptor acceptor = (TCPAcceptor)container.getElement(ACCEPTORS, "tcp", description);
		if (acceptor == null || !acceptor.isActive())
		{
			acceptor = new TCPAcceptor(container, address(description));
			acceptor.activate();
			container.putElement(ACCEPTORS, "tcp", description, acceptor);
		}
		return acceptor;
	}

	/**
	 * @return the port an acceptor made by {@link #getAcceptor} listens on
	 */
	public static int getPort(IAcceptor acceptor)
	{
		return ((TCPAcceptor)acceptor).serverSocket.getLocalPort();
	}

	private static InetSocketAddress address(String description)
	{
		int colon = description.lastIndexOf(':');
		if (colon < 0)
			return new InetSocketAddress(description, DEFAULT_PORT);
		return new InetSocketAddress(description.substring(0, colon), Integer.parseInt(description.substring(colon + 1)));
	}

	static void writeFrame(DataOutputStream out, byte[] frame) throws IOException
	{
		out.writeInt(frame.length);
		out.write(frame);
		out.flush();
	}

	static byte[] readFrame(DataInputStream in) throws IOException
	{
		byte[] frame = new byte[in.readInt()];
		in.readFully(frame);
		return frame;
	}

	private static final class TCPConnector extends Lifecycle implements IConnector
	{
		private final InetSocketAddress address;

		private Socket socket;

		private DataInputStream in;

		private DataOutputStream out;

		TCPConnector(InetSocketAddress address)
		{
			this.address = address;
		}

		@Override
		protected void doActivate() throws Exception
		{
			socket = new Socket();
			socket.connect(address, 10000);
			in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(socket.getOutputStream());
		}

		@Override
		protected void doDeactivate() throws Exception
		{
			socket.close();
		}

		public synchronized byte[] request(byte[] request) throws IOException
		{
			if (!isActive())
				throw new IOException("Connector to " + address + " is closed");
			try
			{
				writeFrame(out, request);
				return readFrame(in);
			}
			catch (IOException e)
			{
				deactivate();
				throw e;
			}
		}

		public void setTimeout(long timeout)
		{
			try
			{
				socket.setSoTimeout(timeout <= 0 || timeout >= Integer.MAX_VALUE ? 0 : (int)timeout);
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}

	private static final class TCPAcceptor extends Lifecycle implements IAcceptor, Runnable
	{
		private final IManagedContainer container;

		private final InetSocketAddress address;

		private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();

		private ServerSocket serverSocket;

		TCPAcceptor(IManagedContainer container, InetSocketAddress address)
		{
			this.container = container;
			this.address = address;
		}

		@Override
		protected void doActivate() throws Exception
		{
			serverSocket = new ServerSocket();
			serverSocket.bind(address.isUnresolved() ? new InetSocketAddress(InetAddress.getLoopbackAddress(), address.getPort()) : address);
			Thread thread = new Thread(this, "TCP acceptor " + address);
			thread.setDaemon(true);
			thread.start();
		}

		@Override
		protected void doDeactivate() throws Exception
		{
			serverSocket.close();
			for (Socket socket : sockets)
				socket.close();
		}

		public void close()
		{
			deactivate();
		}

		public void run()
		{
			while (!serverSocket.isClosed()) // not isActive(): this thread may start before activate() marks the acceptor active
			{
				try
				{
					final Socket socket = serverSocket.accept();
					sockets.add(socket);
					Thread thread = new Thread(() -> serve(socket), "TCP connection " + socket.getRemoteSocketAddress());
					thread.setDaemon(true);
					thread.start();
				}
				catch (IOException e)
				{
					// closed by doDeactivate, or a failed accept: the loop condition decides
				}
			}
		}

		private void serve(Socket socket)
		{
			try (Socket s = socket)
			{
				DataInputStream in = new DataInputStream(s.getInputStream());
				DataOutputStream out = new DataOutputStream(s.getOutputStream());
				for (;;)
				{
					byte[] request = readFrame(in);
					IRequestHandler handler = Net4jUtil.getRequestHandler(container);
					if (handler == null)
						return;
					writeFrame(out, handler.handle(request));
				}
			}
			catch (EOFException e)
			{
				// the connector closed
			}
			catch (IOException e)
			{
				// connection dropped
			}
			finally
			{
				sockets.remove(socket);
			}
		}
	}
}
