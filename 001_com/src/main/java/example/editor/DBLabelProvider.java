package example.editor;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.viewers.LabelProvider;

/**
 * Labels an object by its class name and the value of its "att" attribute.
 */
public class DBLabelProvider extends LabelProvider {

	public String getText(Object element) {
		EObject eObject = (EObject) element;
		EStructuralFeature att = eObject.eClass().getEStructuralFeature("att");
		return eObject.eClass().getName() + (att == null ? "" : " " + eObject.eGet(att));
	}
}
