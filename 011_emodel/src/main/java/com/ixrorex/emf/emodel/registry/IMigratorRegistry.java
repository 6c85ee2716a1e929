package com.ixrorex.emf.emodel.registry;

import java.util.HashMap;

/**
 * The registry of migrators by the nsURI of the package they migrate from; a
 * {@link IMigrator.Descriptor} value is asked for a new migrator each time.
 */
public class IMigratorRegistry extends HashMap<String, Object> implements IMigrator.Registry
{
	private static final long serialVersionUID = 1L;

	public static IMigrator.Registry createGlobalRegistry()
	{
		return new IMigratorRegistry();
	}

	public IMigrator getMigrator(String sourceEModelPackageURI)
	{
		Object value = get(sourceEModelPackageURI);
		if (value instanceof IMigrator.Descriptor)
		{
			return ((IMigrator.Descriptor) value).getMigrator();
		}
		return (IMigrator) value;
	}
}
