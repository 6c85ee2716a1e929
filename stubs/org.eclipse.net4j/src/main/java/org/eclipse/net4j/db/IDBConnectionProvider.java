/* Replacement (stubs/) for Net4j's IDBConnectionProvider: only what the replacement's CDO store calls. */
package org.eclipse.net4j.db;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Opens JDBC connections to one database.
 */
public interface IDBConnectionProvider
{
	public Connection getConnection() throws SQLException;
}
