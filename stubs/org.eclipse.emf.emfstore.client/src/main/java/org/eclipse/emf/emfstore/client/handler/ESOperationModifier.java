/* Replacement (stubs/) for EMFStore's ESOperationModifier: only the members this project calls. */
package org.eclipse.emf.emfstore.client.handler;

import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.emfstore.internal.server.model.versioning.operations.AbstractOperation;

/**
 * Rewrites the operations recorded for one command (or for changes outside commands, then
 * <code>command</code> is <code>null</code>) before they join the local change package.
 */
public interface ESOperationModifier {

	List<AbstractOperation> modify(List<AbstractOperation> operations, Command command);
}
