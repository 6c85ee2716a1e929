/* Replacement (stubs/) for CDO's CDORevisionManager: only the members this project calls (none; it is passed to a session configuration). */
package org.eclipse.emf.cdo.common.revision;

/**
 * Keeps the revisions a session has read.
 */
public interface CDORevisionManager
{
}
