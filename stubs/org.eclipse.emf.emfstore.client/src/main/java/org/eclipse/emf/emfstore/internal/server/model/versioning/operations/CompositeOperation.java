/* Replacement (stubs/) for EMFStore's CompositeOperation: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.server.model.versioning.operations;

import java.util.Date;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.emfstore.internal.client.model.ModelPackage;

/**
 * Operations grouped as one (e.g. the operations of one command).
 */
public class CompositeOperation extends AbstractOperation {

	public CompositeOperation() {
		super(ModelPackage.eINSTANCE.compositeOperation);
		set("operationId", EcoreUtil.generateUUID());
	}

	public EList<AbstractOperation> getSubOperations() {
		return list("subOperations");
	}

	public AbstractOperation getMainOperation() {
		return (AbstractOperation) get("mainOperation");
	}

	public void setClientDate(Date date) {
		set("clientDate", date);
	}

	public void setCompositeName(String name) {
		set("compositeName", name);
	}

	public void setCompositeDescription(String description) {
		set("compositeDescription", description);
	}
}
