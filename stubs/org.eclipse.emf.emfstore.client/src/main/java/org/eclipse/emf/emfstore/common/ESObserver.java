/* Replacement (stubs/) for EMFStore's ESObserver: the common type of the observers on the observer bus. */
package org.eclipse.emf.emfstore.common;

public interface ESObserver {
}
