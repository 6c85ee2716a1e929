/* Replacement (stubs/) for CDO's CDOServerBrowser: only the members this project calls (deactivate, through Lifecycle). */
package org.eclipse.emf.cdo.server;

import org.eclipse.net4j.util.lifecycle.Lifecycle;

/**
 * A browser of repositories; the replacement has none to show, so it is only a lifecycle.
 */
public class CDOServerBrowser extends Lifecycle
{
}
