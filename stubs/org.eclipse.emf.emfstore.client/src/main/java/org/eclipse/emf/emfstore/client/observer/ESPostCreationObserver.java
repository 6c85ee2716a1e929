/* Replacement (stubs/) for EMFStore's ESPostCreationObserver: only the members this project calls. */
package org.eclipse.emf.emfstore.client.observer;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.emfstore.common.ESObserver;

/**
 * Told of each model element newly added to a local project.
 */
public interface ESPostCreationObserver extends ESObserver {

	void onCreation(EObject modelElement);
}
