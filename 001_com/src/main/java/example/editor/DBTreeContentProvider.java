package example.editor;

import org.eclipse.emf.cdo.eresource.CDOResource;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Shows the objects of a repository resource (the tree's input) and their contained objects.
 */
public class DBTreeContentProvider implements ITreeContentProvider {

	public Object[] getElements(Object inputElement) {
		return ((CDOResource) inputElement).getContents().toArray();
	}

	public Object[] getChildren(Object parentElement) {
		return ((EObject) parentElement).eContents().toArray();
	}

	public Object getParent(Object element) {
		return ((EObject) element).eContainer();
	}

	public boolean hasChildren(Object element) {
		return !((EObject) element).eContents().isEmpty();
	}
}
