/* Replacement (stubs/) for EMFStore's ESOperation: the API type of a recorded change. */
package org.eclipse.emf.emfstore.server.model;

public interface ESOperation {
}
