/* Replacement (stubs/) for CDO's client/server signals: the request and response frames the replacement's sessions and repositories exchange over a Net4j connector. */
package org.eclipse.emf.cdo.internal.protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

import org.eclipse.emf.cdo.util.CommitException;
import org.eclipse.net4j.connector.IConnector;

/**
 * Frames: a request is the operation byte, the repository name and the operation's data; a response is a status
 * byte (OK, ERROR or STALE, the last two followed by a message) and the data.
 */
public final class CDOProtocol
{
	private static final byte OPEN = 1, LIST = 2, LOAD = 3, PACKAGES = 4, COMMIT = 5;

	private static final byte OK = 0, ERROR = 1, STALE = 2;

	private CDOProtocol()
	{
	}

	/**
	 * What a repository offers to sessions. Resources are XMI bytes under absolute paths, each with a version that
	 * every commit of it increases; packages are Ecore XMI bytes under their namespace URI.
	 */
	public interface Target
	{
		/**
		 * @return the version of each resource, by path
		 */
		public Map<String, Long> list() throws IOException;

		/**
		 * @return <code>{Long version, byte[] contents}</code>, or <code>null</code> if there is no such resource
		 */
		public Object[] load(String path) throws IOException;

		/**
		 * @return the stored packages whose namespace URI is not in <code>known</code>
		 */
		public Map<String, byte[]> packages(Collection<String> known) throws IOException;

		/**
		 * Stores all or nothing.
		 *
		 * @param expected the version each resource had when read (0 for a new one)
		 * @param contents the new contents by path (<code>null</code> deletes)
		 * @return the new version of each resource
		 * @throws CommitException if a resource is no longer at its expected version
		 */
		public Map<String, Long> commit(Map<String, Long> expected, Map<String, byte[]> contents, Map<String, byte[]> packages) throws IOException, CommitException;
	}

	/**
	 * The client end: sends each call over the connector to the named repository.
	 */
	public static final class Client implements Target
	{
		private final IConnector connector;

		private final String repositoryName;

		public Client(IConnector connector, String repositoryName)
		{
			this.connector = connector;
			this.repositoryName = repositoryName;
		}

		public IConnector getConnector()
		{
			return connector;
		}

		/**
		 * @throws IOException if the repository does not exist or cannot be reached
		 */
		public void open() throws IOException
		{
			call(request(OPEN));
		}

		public Map<String, Long> list() throws IOException
		{
			DataInputStream in = call(request(LIST));
			Map<String, Long> result = new LinkedHashMap<String, Long>();
			for (int n = in.readInt(); n > 0; n--)
				result.put(in.readUTF(), in.readLong());
			return result;
		}

		public Object[] load(String path) throws IOException
		{
			Request request = request(LOAD);
			request.out.writeUTF(path);
			DataInputStream in = call(request);
			long version = in.readLong();
			return version < 0 ? null : new Object[] { version, readBytes(in) };
		}

		public Map<String, byte[]> packages(Collection<String> known) throws IOException
		{
			Request request = request(PACKAGES);
			request.out.writeInt(known.size());
			for (String nsURI : known)
				request.out.writeUTF(nsURI);
			return readBytesMap(call(request));
		}

		public Map<String, Long> commit(Map<String, Long> expected, Map<String, byte[]> contents, Map<String, byte[]> packages) throws IOException, CommitException
		{
			Request request = request(COMMIT);
			request.out.writeInt(expected.size());
			for (Map.Entry<String, Long> entry : expected.entrySet())
			{
				request.out.writeUTF(entry.getKey());
				request.out.writeLong(entry.getValue());
				writeBytes(request.out, contents.get(entry.getKey()));
			}
			writeBytesMap(request.out, packages);
			byte[] response = connector.request(request.bytes.toByteArray());
			if (response[0] == STALE)
				throw new CommitException(new DataInputStream(new ByteArrayInputStream(response, 1, response.length - 1)).readUTF());
			DataInputStream in = check(response);
			Map<String, Long> result = new LinkedHashMap<String, Long>();
			for (int n = in.readInt(); n > 0; n--)
				result.put(in.readUTF(), in.readLong());
			return result;
		}

		private Request request(byte operation) throws IOException
		{
			Request request = new Request();
			request.out.writeByte(operation);
			request.out.writeUTF(repositoryName);
			return request;
		}

		private DataInputStream call(Request request) throws IOException
		{
			return check(connector.request(request.bytes.toByteArray()));
		}

		private static DataInputStream check(byte[] response) throws IOException
		{
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(response, 1, response.length - 1));
			if (response[0] != OK)
				throw new IOException(in.readUTF());
			return in;
		}
	}

	private static final class Request
	{
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		final DataOutputStream out = new DataOutputStream(bytes);
	}

	/**
	 * The server end: answers one request frame.
	 *
	 * @param repositories finds a repository by name (<code>null</code> if unknown)
	 */
	public static byte[] handle(byte[] request, Function<String, Target> repositories)
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try
		{
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(request));
			byte operation = in.readByte();
			String name = in.readUTF();
			Target target = repositories.apply(name);
			if (target == null)
				throw new IOException("Repository not found: " + name);
			out.writeByte(OK);
			switch (operation)
			{
				case OPEN:
					break;
				case LIST:
					writeLongMap(out, target.list());
					break;
				case LOAD:
					Object[] row = target.load(in.readUTF());
					out.writeLong(row == null ? -1 : (Long)row[0]);
					if (row != null)
						writeBytes(out, (byte[])row[1]);
					break;
				case PACKAGES:
					Set<String> known = new TreeSet<String>();
					for (int n = in.readInt(); n > 0; n--)
						known.add(in.readUTF());
					writeBytesMap(out, target.packages(known));
					break;
				case COMMIT:
					Map<String, Long> expected = new LinkedHashMap<String, Long>();
					Map<String, byte[]> contents = new LinkedHashMap<String, byte[]>();
					for (int n = in.readInt(); n > 0; n--)
					{
						String path = in.readUTF();
						expected.put(path, in.readLong());
						contents.put(path, readBytes(in));
					}
					writeLongMap(out, target.commit(expected, contents, readBytesMap(in)));
					break;
				default:
					throw new IOException("Unknown operation " + operation);
			}
		}
		catch (CommitException e)
		{
			return failure(STALE, e);
		}
		catch (Exception e)
		{
			return failure(ERROR, e);
		}
		return bytes.toByteArray();
	}

	private static byte[] failure(byte status, Exception e)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(status);
			out.writeUTF(String.valueOf(e.getMessage() != null ? e.getMessage() : e));
			return bytes.toByteArray();
		}
		catch (IOException never)
		{
			throw new IllegalStateException(never);
		}
	}

	private static void writeLongMap(DataOutputStream out, Map<String, Long> map) throws IOException
	{
		out.writeInt(map.size());
		for (Map.Entry<String, Long> entry : map.entrySet())
		{
			out.writeUTF(entry.getKey());
			out.writeLong(entry.getValue());
		}
	}

	private static void writeBytesMap(DataOutputStream out, Map<String, byte[]> map) throws IOException
	{
		out.writeInt(map.size());
		for (Map.Entry<String, byte[]> entry : map.entrySet())
		{
			out.writeUTF(entry.getKey());
			writeBytes(out, entry.getValue());
		}
	}

	private static Map<String, byte[]> readBytesMap(DataInputStream in) throws IOException
	{
		Map<String, byte[]> result = new LinkedHashMap<String, byte[]>();
		for (int n = in.readInt(); n > 0; n--)
			result.put(in.readUTF(), readBytes(in));
		return result;
	}

	/**
	 * Writes a length (-1 for <code>null</code>) and the bytes.
	 */
	private static void writeBytes(DataOutputStream out, byte[] data) throws IOException
	{
		out.writeInt(data == null ? -1 : data.length);
		if (data != null)
			out.write(data);
	}

	private static byte[] readBytes(DataInputStream in) throws IOException
	{
		int length = in.readInt();
		if (length < 0)
			return null;
		byte[] data = new byte[length];
		in.readFully(data);
		return data;
	}
}
