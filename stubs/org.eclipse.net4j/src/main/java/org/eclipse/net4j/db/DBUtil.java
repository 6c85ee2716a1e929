/* Replacement (stubs/) for Net4j's DBUtil: only the members this project calls. */
package org.eclipse.net4j.db;

import javax.sql.DataSource;

/**
 * Database helpers.
 */
public final class DBUtil
{
	private DBUtil()
	{
	}

	public static IDBConnectionProvider createConnectionProvider(final DataSource dataSource)
	{
		return dataSource::getConnection;
	}
}
