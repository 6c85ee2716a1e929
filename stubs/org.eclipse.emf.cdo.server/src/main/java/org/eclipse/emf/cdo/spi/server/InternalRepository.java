/* Replacement (stubs/) for CDO's InternalRepository: only the members this project calls. */
package org.eclipse.emf.cdo.spi.server;

import org.eclipse.emf.cdo.internal.protocol.CDOProtocol;
import org.eclipse.emf.cdo.server.ISynchronizableRepository;

/**
 * A repository as its sessions reach it.
 */
public interface InternalRepository extends ISynchronizableRepository, CDOProtocol.Target
{
}
