/* Replacement (stubs/) for Net4j's H2Adapter: only the members this project calls. */
package org.eclipse.net4j.db.h2;

import org.eclipse.net4j.db.IDBAdapter;

/**
 * The H2 dialect.
 */
public class H2Adapter implements IDBAdapter
{
	public String getName()
	{
		return "h2";
	}

	public String getBlobType()
	{
		return "BLOB";
	}
}
