/* Replacement (stubs/) for Net4j's IDBAdapter: only what the replacement's CDO store asks of a database dialect. */
package org.eclipse.net4j.db;

/**
 * SQL dialect of one database kind.
 */
public interface IDBAdapter
{
	public String getName();

	/**
	 * @return the column type for byte contents of any length
	 */
	public String getBlobType();
}
