/* Replacement (stubs/) for EMFStore's OperationRecorderConfig: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.client.model.impl;

import org.eclipse.emf.emfstore.client.handler.ESOperationModifier;

/**
 * Settings of an {@link OperationManager}.
 */
public class OperationRecorderConfig {

	private boolean prohibitCutOffIncomingAndOutgoingCrossReferences;

	private ESOperationModifier operationModifier;

	/**
	 * Kept for the callers: this recorder never cuts the cross references of deleted elements, so it has no effect.
	 */
	public void setProhibitCutOffIncomingAndOutgoingCrossReferences(boolean prohibit) {
		prohibitCutOffIncomingAndOutgoingCrossReferences = prohibit;
	}

	/**
	 * @param modifier rewrites the operations of each command before they join the local change package,
	 *            <code>null</code> for none
	 */
	public void setOperationModifier(ESOperationModifier modifier) {
		operationModifier = modifier;
	}

	public ESOperationModifier getOperationModifier() {
		return operationModifier;
	}
}
