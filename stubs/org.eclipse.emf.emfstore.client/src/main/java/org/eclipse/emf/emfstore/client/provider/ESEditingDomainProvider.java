/* Replacement (stubs/) for EMFStore's ESEditingDomainProvider: only the members this project calls. */
package org.eclipse.emf.emfstore.client.provider;

import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Makes the editing domain of the EMFStore workspace; contributed through the extension point
 * <code>org.eclipse.emf.emfstore.client.editingDomainProvider</code> (an element with a <code>class</code> attribute).
 */
public interface ESEditingDomainProvider {

	EditingDomain getEditingDomain(ResourceSet resourceSet);
}
