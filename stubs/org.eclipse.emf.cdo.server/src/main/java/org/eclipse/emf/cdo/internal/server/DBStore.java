/* Replacement (stubs/) for CDO's DBStore: one JDBC connection, one row of XMI per resource and one per package. */
package org.eclipse.emf.cdo.internal.server;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.cdo.server.IStore;
import org.eclipse.emf.cdo.util.CommitException;
import org.eclipse.net4j.db.IDBAdapter;
import org.eclipse.net4j.db.IDBConnectionProvider;
import org.eclipse.net4j.util.lifecycle.Lifecycle;

/**
 * Tables CDO_RESOURCES (PATH, VERSION, CONTENT) and CDO_PACKAGES (NSURI, CONTENT), created on activation.
 */
public class DBStore extends Lifecycle implements IStore
{
	private final IDBAdapter adapter;

	private final IDBConnectionProvider connectionProvider;

	private Connection connection;

	public DBStore(IDBAdapter adapter, IDBConnectionProvider connectionProvider)
	{
		this.adapter = adapter;
		this.connectionProvider = connectionProvider;
	}

	@Override
	protected synchronized void doActivate() throws Exception
	{
		connection = connectionProvider.getConnection();
		connection.setAutoCommit(false);
		try (Statement statement = connection.createStatement())
		{
			statement.execute("CREATE TABLE IF NOT EXISTS CDO_RESOURCES (PATH VARCHAR(4096) PRIMARY KEY, VERSION BIGINT NOT NULL, CONTENT " + adapter.getBlobType() + ")");
			statement.execute("CREATE TABLE IF NOT EXISTS CDO_PACKAGES (NSURI VARCHAR(4096) PRIMARY KEY, CONTENT " + adapter.getBlobType() + ")");
		}
		connection.commit();
	}

	@Override
	protected synchronized void doDeactivate() throws Exception
	{
		connection.close();
	}

	public synchronized Map<String, Long> list() throws IOException
	{
		Map<String, Long> result = new LinkedHashMap<String, Long>();
		try (PreparedStatement statement = connection.prepareStatement("SELECT PATH, VERSION FROM CDO_RESOURCES ORDER BY PATH"); ResultSet rows = statement.executeQuery())
		{
			while (rows.next())
				result.put(rows.getString(1), rows.getLong(2));
			return result;
		}
		catch (SQLException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}

	public synchronized Object[] load(String path) throws IOException
	{
		try (PreparedStatement statement = connection.prepareStatement("SELECT VERSION, CONTENT FROM CDO_RESOURCES WHERE PATH = ?"))
		{
			statement.setString(1, path);
			try (ResultSet rows = statement.executeQuery())
			{
				return rows.next() ? new Object[] { rows.getLong(1), rows.getBytes(2) } : null;
			}
		}
		catch (SQLException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}

	public synchronized Map<String, byte[]> packages(Collection<String> known) throws IOException
	{
		Map<String, byte[]> result = new LinkedHashMap<String, byte[]>();
		try (PreparedStatement statement = connection.prepareStatement("SELECT NSURI, CONTENT FROM CDO_PACKAGES"); ResultSet rows = statement.executeQuery())
		{
			while (rows.next())
				if (!known.contains(rows.getString(1)))
					result.put(rows.getString(1), rows.getBytes(2));
			return result;
		}
		catch (SQLException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}

	public synchronized Map<String, Long> commit(Map<String, Long> expected, Map<String, byte[]> contents, Map<String, byte[]> packages) throws IOException, CommitException
	{
		try
		{
			Map<String, Long> versions = new LinkedHashMap<String, Long>();
			for (Map.Entry<String, Long> entry : expected.entrySet())
			{
				Object[] row = load(entry.getKey());
				long current = row == null ? 0 : (Long)row[0];
				// A conflict here is a whole resource whose stored version (0 when it has no row)
				// differs from the version in expected, so edits to different objects of one
				// resource still clash; CDO's own DBStore checks the version of each object's
				// revision instead.
				if (current != entry.getValue())
				{
					connection.rollback();
					throw new CommitException("Stale commit: " + entry.getKey() + " is at version " + current + ", the transaction read version " + entry.getValue());
				}
				versions.put(entry.getKey(), current + 1);
				writeResource(entry.getKey(), current + 1, contents.get(entry.getKey()));
			}
			writePackages(packages);
			connection.commit();
			return versions;
		}
		catch (SQLException e)
		{
			rollback();
			throw new IOException(e.getMessage(), e);
		}
		catch (IOException e)
		{
			rollback();
			throw e;
		}
	}

	public synchronized void write(Map<String, Object[]> resources, Map<String, byte[]> packages, boolean clear)
	{
		try
		{
			if (clear)
			{
				try (Statement statement = connection.createStatement())
				{
					statement.execute("DELETE FROM CDO_RESOURCES");
					statement.execute("DELETE FROM CDO_PACKAGES");
				}
			}
			for (Map.Entry<String, Object[]> entry : resources.entrySet())
			{
				Object[] row = entry.getValue();
				writeResource(entry.getKey(), row == null ? 0 : (Long)row[0], row == null ? null : (byte[])row[1]);
			}
			writePackages(packages);
			connection.commit();
		}
		catch (SQLException e)
		{
			rollback();
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	private void writeResource(String path, long version, byte[] content) throws SQLException
	{
		if (content == null)
		{
			try (PreparedStatement statement = connection.prepareStatement("DELETE FROM CDO_RESOURCES WHERE PATH = ?"))
			{
				statement.setString(1, path);
				statement.executeUpdate();
			}
			return;
		}
		try (PreparedStatement statement = connection.prepareStatement("MERGE INTO CDO_RESOURCES (PATH, VERSION, CONTENT) KEY (PATH) VALUES (?, ?, ?)"))
		{
			statement.setString(1, path);
			statement.setLong(2, version);
			statement.setBytes(3, content);
			statement.executeUpdate();
		}
	}

	private void writePackages(Map<String, byte[]> packages) throws SQLException
	{
		for (Map.Entry<String, byte[]> entry : packages.entrySet())
		{
			try (PreparedStatement statement = connection.prepareStatement("MERGE INTO CDO_PACKAGES (NSURI, CONTENT) KEY (NSURI) VALUES (?, ?)"))
			{
				statement.setString(1, entry.getKey());
				statement.setBytes(2, entry.getValue());
				statement.executeUpdate();
			}
		}
	}

	private void rollback()
	{
		try
		{
			connection.rollback();
		}
		catch (SQLException e)
		{
			// the connection is gone; nothing was stored
		}
	}
}
