/* Replacement (stubs/) for CDO's IMappingStrategy: only the members this project calls. */
package org.eclipse.emf.cdo.server.db.mapping;

import java.util.Map;

/**
 * How a DB store maps models to tables. The replacement's store keeps each resource as one XMI row whatever the
 * strategy; the settings are kept for the caller.
 */
public interface IMappingStrategy
{
	public static final String PROP_QUALIFIED_NAMES = "qualifiedNames";

	public void setProperties(Map<String, String> properties);

	public Map<String, String> getProperties();

	public boolean hasAuditSupport();

	public boolean hasBranchingSupport();
}
