/* Replacement (stubs/) for EMFStore's OperationRecorderListener: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.client.model.impl;

import java.util.List;

import org.eclipse.emf.emfstore.internal.server.model.versioning.operations.AbstractOperation;

/**
 * Told of the operations just added to a local change package (after the operation modifier).
 */
public interface OperationRecorderListener {

	void operationsRecorded(List<? extends AbstractOperation> operations);
}
