/* Replacement (stubs/) for EMFStore's client model edit code: the labels of the workspace objects in trees. */
package org.eclipse.emf.emfstore.internal.client.model.provider;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ReflectiveItemProvider;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;

/**
 * Item providers of the EMFStore model package (registered for it in plugin.xml): reflective, labelled by the
 * project name, name or user name.
 */
public class ModelItemProviderAdapterFactory extends ReflectiveItemProviderAdapterFactory {

	public ModelItemProviderAdapterFactory() {
		reflectiveItemProviderAdapter = new ReflectiveItemProvider(this) {
			@Override
			public String getText(Object object) {
				for (String name : new String[] { "projectName", "name", "username" }) {
					EStructuralFeature feature = ((EObject) object).eClass().getEStructuralFeature(name);
					if (feature != null) {
						return String.valueOf(((EObject) object).eGet(feature));
					}
				}
				return super.getText(object);
			}
		};
	}
}
