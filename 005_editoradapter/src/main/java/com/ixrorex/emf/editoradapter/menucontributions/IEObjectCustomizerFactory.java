/*
 * Builds a customizer for a child about to be added under a parent through the given reference,
 * within an editing domain.
 */
package com.ixrorex.emf.editoradapter.menucontributions;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.domain.EditingDomain;

public interface IEObjectCustomizerFactory {
	public IEObjectCustomizer createEObjectCustomizer(EditingDomain domain, Object parent, EReference reference, EObject child);
}
