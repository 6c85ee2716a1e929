/* Replacement (stubs/) for CDO's older net4j CDOSessionConfiguration (CDO 3.0/4.0 spelling): only the members this project calls. */
package org.eclipse.emf.cdo.net4j;

/**
 * The older name of a Net4j session configuration, whose <code>openSession()</code> returns the older session type.
 */
public interface CDOSessionConfiguration extends CDONet4jSessionConfiguration
{
	public CDOSession openSession();
}
