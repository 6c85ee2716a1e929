/*
 * Builds the tree shown by the EMFStore browser, starting from a workspace. The workspace yields
 * its servers, then its local projects. A server yields the remote projects listed with a user
 * session from the workspace session manager. A local project yields the root-directory elements
 * and subdirectories of its ProjectDirectory model elements, plus its remote project and session
 * when it is shared. Any other object is handed to the adapter-factory content provider, and
 * hasChildren answers true for the three EMFStore types without fetching anything.
 */
package com.ixrorex.emf.emfstore.views.emfstorebrowser;

import com.ixrorex.emf.emfstore.projectdirectory.ProjectDirectory;
import com.ixrorex.utils.exception.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.ESServer;
import org.eclipse.emf.emfstore.client.ESUsersession;
import org.eclipse.emf.emfstore.client.ESWorkspace;
import org.eclipse.emf.emfstore.internal.client.model.ESWorkspaceProviderImpl;
import org.eclipse.emf.emfstore.server.exceptions.ESException;

/**
 * Content provider for the EMFStore browser.
 */
public class ESBrowserContentProviderUpdated extends AdapterFactoryContentProvider {

	private static Logger logger = Logger.getLogger(ESBrowserContentProviderUpdated.class);

	/**
	 * Default constructor.
	 */
	public ESBrowserContentProviderUpdated() {
		// Elements that are not EMFStore client objects fall through to this adapter factory,
		// which is built over the global descriptor registry.
		super(new InternalAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE));
	}

	@Override
	public Object[] getElements(Object object) {
		// Servers are listed before local projects, the same order getChildren uses, so the root
		// and an expanded workspace agree.
		if (object instanceof ESWorkspace) {
			final ESWorkspace workspace = (ESWorkspace) object;

			final List<Object> childrenList = new ArrayList<Object>();

			childrenList.addAll(workspace.getServers());
			childrenList.addAll(workspace.getLocalProjects());

			return childrenList.toArray();
		}

		return super.getElements(object);
	}

	@Override
	public Object[] getChildren(Object object) {
		final Object value = object;
		Object[] children;

		if (value instanceof ESWorkspace) {
			final ESWorkspace workspace = (ESWorkspace) value;

			final List<Object> childrenList = new ArrayList<Object>();

			childrenList.addAll(workspace.getServers());
			childrenList.addAll(workspace.getLocalProjects());
			children = childrenList.toArray();
		} else if (value instanceof ESServer) {
			final ESServer server = (ESServer) value;

			try {
				// Listing remote projects needs a session for this server, so one is requested
				// from the workspace session provider first.
				final ESUsersession usersession = ESWorkspaceProviderImpl.getInstance().getSessionManager()
						.getSessionProvider().provideUsersession(server);
				return server.getRemoteProjects(usersession).toArray();
			} catch (final ESException e) {
				logger.error(ExceptionUtil.getStackTrace(e), e);
				// On failure the stack trace is logged and the server gets the adapter factory's
				// children instead of remote projects, so the tree still renders.
				return super.getChildren(object);
			}

		} else if (value instanceof ESLocalProject) {
			final ESLocalProject project = (ESLocalProject) value;

			final List<Object> childrenList = new ArrayList<Object>();

			// find the ProjectDirectory in the project and add its children
			final Set<ProjectDirectory> projectDirectories = project.getAllModelElementsByClass(ProjectDirectory.class);
			if (projectDirectories != null) {
				// More than one directory is only logged; every directory found is still listed,
				// with their contents concatenated in set iteration order.
				if (projectDirectories.size() > 1) {
					logger.error("Only one project directory is supported.");
				}
				for (final ProjectDirectory projectDirectory : projectDirectories) {
					childrenList.addAll(projectDirectory.getRootDirectory().getElements());
					childrenList.addAll(projectDirectory.getRootDirectory().getSubdirectories());
				}
			}

			try {
				// Unshared projects get no remote-project or session node. If this block throws,
				// the error is logged and the directory children gathered so far are still
				// returned.
				if (project.isShared()) {
					childrenList.add(project.getRemoteProject());
					if (project.getUsersession() != null) {
						childrenList.add(project.getUsersession());
					}
				}
			} catch (final ESException e) {
				logger.error(ExceptionUtil.getStackTrace(e), e);
			}

			children = childrenList.toArray();
		} else {
			children = super.getChildren(object);
		}

		return children;
	}

	@Override
	public boolean hasChildren(Object object) {
		// These answers are fixed, so a server shows an expand marker before any remote call and
		// even if it has no projects; the fetch happens only in getChildren.
		if (object instanceof ESServer) {
			return true;
		} else if (object instanceof ESLocalProject) {
			return true;
		} else if (object instanceof ESWorkspace) {
			return true;
		}
		return super.hasChildren(object);
	}

}
