package com.ixrorex.emf.emfstore.projectdirectory.util;

import com.ixrorex.emf.emfstore.projectdirectory.Directory;
import com.ixrorex.emf.emfstore.projectdirectory.Element;
import com.ixrorex.emf.emfstore.projectdirectory.ProjectDirectory;
import com.ixrorex.emf.emfstore.projectdirectory.ProjectDirectoryFactory;

import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.internal.client.model.ESWorkspaceProviderImpl;

/**
 * Finds and changes the project directories of the EMFStore local projects, and maps their directories and
 * elements to URIs. The URI of a directory or element is
 * <code>emfstore:/&lt;local project name&gt;/&lt;directory&gt;/.../&lt;name&gt;</code> (segments encoded), the
 * root directory being <code>emfstore:/&lt;local project name&gt;</code>. A project's directory is the one
 * {@link ProjectDirectory} among its root elements, created when first asked for.
 */
public class ProjectDirectoryHelper {

	/** The URI scheme of EMFStore locations */
	public static final String SCHEME = "emfstore";

	public URI getURI(Directory directory) {
		if (directory.getParentDirectory() == null) {
			ESLocalProject project = getLocalProject(directory);
			return URI.createHierarchicalURI(SCHEME, null, null, new String[] { URI.encodeSegment(project.getProjectName(), false) }, null, null);
		}
		return getURI(directory.getParentDirectory()).appendSegment(URI.encodeSegment(directory.getName(), false));
	}

	public URI getURI(Element element) {
		return getURI(element.getParentDirectory()).appendSegment(URI.encodeSegment(element.getName(), false));
	}

	/**
	 * @return the element of the project holding the model element, null if none
	 */
	public Element findElement(ESLocalProject project, EObject modelElement) {
		for (Element element : project.getAllModelElementsByClass(Element.class)) {
			if (element.getModelElement() == modelElement) {
				return element;
			}
		}
		return null;
	}

	/**
	 * @return the local project named by the URI's first segment, null if there is none
	 * @throws ProjectDirectoryException if the URI is no EMFStore location
	 */
	public ESLocalProject findProject(URI uri) throws ProjectDirectoryException {
		if (uri == null || !SCHEME.equals(uri.scheme()) || uri.segmentCount() == 0) {
			throw new ProjectDirectoryException("Not an EMFStore location: " + uri);
		}
		String name = URI.decode(uri.segment(0));
		for (ESLocalProject project : ESWorkspaceProviderImpl.getInstance().getWorkspace().getLocalProjects()) {
			if (project.getProjectName().equals(name)) {
				return project;
			}
		}
		return null;
	}

	/**
	 * Puts the content into the project as a new element at the URI (its directory must exist).
	 *
	 * @param replace whether an element already at the URI is replaced (else that is an error)
	 */
	public Element createElement(URI uri, EObject content, boolean replace) throws ProjectDirectoryException {
		Directory directory = retrieveDirectory(uri.trimSegments(1));
		if (directory == null) {
			throw new ProjectDirectoryException("No directory " + uri.trimSegments(1));
		}
		Element existing = retrieveElement(uri);
		if (existing != null && !replace) {
			throw new ProjectDirectoryException(uri + " already exists");
		}
		Element element = ProjectDirectoryFactory.eINSTANCE.createElement();
		element.setName(getModelElementName(uri));
		element.setModelElement(content);
		directory.getElements().add(element);
		if (existing != null) {
			EcoreUtil.delete(existing, true);
		}
		return element;
	}

	/**
	 * @return the element at the URI, null if there is none
	 * @throws ProjectDirectoryException if the URI names no local project
	 */
	public Element retrieveElement(URI uri) throws ProjectDirectoryException {
		Directory directory = uri.segmentCount() > 1 ? retrieveDirectory(uri.trimSegments(1)) : null;
		return directory == null ? null : find(directory.getElements(), getModelElementName(uri));
	}

	private Directory retrieveDirectory(URI uri) throws ProjectDirectoryException {
		ESLocalProject project = findProject(uri);
		if (project == null) {
			throw new ProjectDirectoryException("No local project " + URI.decode(uri.segment(0)));
		}
		Directory directory = getRootDirectory(project);
		for (int i = 1; i < uri.segmentCount() && directory != null; i++) {
			directory = find(directory.getSubdirectories(), URI.decode(uri.segment(i)));
		}
		return directory;
	}

	private static <T extends EObject> T find(List<T> entries, String name) {
		for (T entry : entries) {
			if (name.equals(entry.eGet(entry.eClass().getEStructuralFeature("name")))) {
				return entry;
			}
		}
		return null;
	}

	public EObject getElementContent(Element element) {
		return element == null ? null : element.getModelElement();
	}

	/**
	 * @return the name the URI ends with
	 */
	public String getModelElementName(URI uri) throws ProjectDirectoryException {
		if (uri.segmentCount() == 0) {
			throw new ProjectDirectoryException("No name in " + uri);
		}
		return URI.decode(uri.lastSegment());
	}

	/**
	 * @return the project's directory, added to the project (with an unnamed root directory) if it has none
	 */
	public ProjectDirectory getProjectDirectory(ESLocalProject project) {
		Iterator<ProjectDirectory> directories = project.getAllModelElementsByClass(ProjectDirectory.class).iterator();
		if (directories.hasNext()) {
			return directories.next();
		}
		ProjectDirectory projectDirectory = ProjectDirectoryFactory.eINSTANCE.createProjectDirectory();
		projectDirectory.setRootDirectory(ProjectDirectoryFactory.eINSTANCE.createDirectory());
		project.getModelElements().add(projectDirectory);
		return projectDirectory;
	}

	public Directory getRootDirectory(ESLocalProject project) {
		return getProjectDirectory(project).getRootDirectory();
	}

	/**
	 * @return the local project holding the directory, null if none
	 */
	public ESLocalProject getLocalProject(Directory directory) {
		if (directory != null) {
			for (ESLocalProject project : ESWorkspaceProviderImpl.getInstance().getWorkspace().getLocalProjects()) {
				if (project.getModelElementId(directory) != null) {
					return project;
				}
			}
		}
		return null;
	}

	public Directory createDirectory(Directory parent, String name) {
		Directory directory = ProjectDirectoryFactory.eINSTANCE.createDirectory();
		directory.setName(name);
		parent.getSubdirectories().add(directory);
		return directory;
	}

	/**
	 * Removes the directory from its parent.
	 *
	 * @param recursive whether a directory that is not empty is removed with its content (else that is an error)
	 */
	public void deleteDirectory(Directory directory, boolean recursive) throws ProjectDirectoryException {
		if (directory.getParentDirectory() == null) {
			throw new ProjectDirectoryException("The root directory cannot be deleted");
		}
		if (!recursive && !(directory.getSubdirectories().isEmpty() && directory.getElements().isEmpty())) {
			throw new ProjectDirectoryException("Directory " + directory.getName() + " is not empty");
		}
		EcoreUtil.delete(directory, true);
	}
}
