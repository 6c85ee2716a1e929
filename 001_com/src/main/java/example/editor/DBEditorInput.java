package example.editor;

import org.eclipse.emf.cdo.eresource.CDOResource;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Input of the DBEditor: a repository resource, named by its path.
 */
public class DBEditorInput implements IEditorInput {
	/**
	 * The resource to edit.
	 */
	private final CDOResource resource;
	/**
	 * The path of the resource, shown as the editor's title.
	 */
	private final String path;

	public DBEditorInput(CDOResource resource, String path) {
		this.resource = resource;
		this.path = path;
	}

	public CDOResource getResource() {
		return resource;
	}

	public String getName() {
		return path;
	}

	public String getToolTipText() {
		return path;
	}

	public boolean exists() {
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	/**
	 * The same resource is edited by one editor.
	 */
	public boolean equals(Object obj) {
		return obj instanceof DBEditorInput && ((DBEditorInput) obj).resource == resource;
	}

	public int hashCode() {
		return resource.hashCode();
	}
}
