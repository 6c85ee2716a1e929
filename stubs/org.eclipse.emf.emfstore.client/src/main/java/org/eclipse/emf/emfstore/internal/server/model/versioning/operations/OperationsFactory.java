/* Replacement (stubs/) for EMFStore's OperationsFactory: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.server.model.versioning.operations;

public class OperationsFactory {

	public static final OperationsFactory eINSTANCE = new OperationsFactory();

	public CompositeOperation createCompositeOperation() {
		return new CompositeOperation();
	}
}
