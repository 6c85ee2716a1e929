/* Replacement (stubs/) for CDO's CDODBUtil: only the members this project calls. */
package org.eclipse.emf.cdo.server.db;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.cdo.internal.server.DBStore;
import org.eclipse.emf.cdo.server.IStore;
import org.eclipse.emf.cdo.server.db.mapping.IMappingStrategy;
import org.eclipse.net4j.db.IDBAdapter;
import org.eclipse.net4j.db.IDBConnectionProvider;

/**
 * Creates JDBC stores.
 */
public final class CDODBUtil
{
	private CDODBUtil()
	{
	}

	public static IMappingStrategy createHorizontalMappingStrategy(boolean auditing)
	{
		return createHorizontalMappingStrategy(auditing, false);
	}

	public static IMappingStrategy createHorizontalMappingStrategy(final boolean auditing, final boolean branching)
	{
		return new IMappingStrategy()
		{
			private Map<String, String> properties = new HashMap<String, String>();

			public void setProperties(Map<String, String> properties)
			{
				this.properties = properties;
			}

			public Map<String, String> getProperties()
			{
				return properties;
			}

			public boolean hasAuditSupport()
			{
				return auditing;
			}

			public boolean hasBranchingSupport()
			{
				return branching;
			}
		};
	}

	/**
	 * @return a store keeping its tables in the database the provider connects to
	 */
	public static IStore createStore(IMappingStrategy mappingStrategy, IDBAdapter dbAdapter, IDBConnectionProvider dbConnectionProvider)
	{
		// The mapping strategy is ignored here, unlike CDO, where the created DB store maps model
		// classes to tables through it.
		return new DBStore(dbAdapter, dbConnectionProvider);
	}
}
