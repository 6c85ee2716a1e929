/* Replacement (stubs/) for CDO's CDOUtil: only the members this project calls. */
package org.eclipse.emf.cdo.util;

import org.eclipse.emf.ecore.EPackage;

/**
 * CDO helpers.
 */
public final class CDOUtil
{
	private CDOUtil()
	{
	}

	/**
	 * Nothing to prepare: the replacement stores plain dynamic objects, and a transaction stores the dynamic packages
	 * its objects use with its first commit of them.
	 */
	public static void prepareDynamicEPackage(EPackage ePackage)
	{
	}
}
