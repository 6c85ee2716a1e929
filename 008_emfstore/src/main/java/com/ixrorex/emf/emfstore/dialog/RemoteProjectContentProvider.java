/*
 * Builds the tree for the project selection dialog, rooted at the EMFStore client workspace.
 * Servers and local projects sit under the workspace, remote projects under each server, and each
 * local project lists its directory contents followed by its remote project and user session. Any
 * other node goes to the EMF item providers through InternalAdapterFactory. getElements and
 * getChildren differ for the workspace: the top level shows servers only, while expanding the
 * workspace object also lists local projects. hasChildren answers for the three custom types
 * without touching the server.
 */
package com.ixrorex.emf.emfstore.dialog;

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
import org.eclipse.emf.emfstore.client.ESWorkspace;
import org.eclipse.emf.emfstore.server.exceptions.ESException;

/**
 * Regatta standard content provider for the remote project selection dialog.
 *
 */
public class RemoteProjectContentProvider extends AdapterFactoryContentProvider  {
	
	private static Logger logger = org.apache.log4j.Logger
			.getLogger( RemoteProjectContentProvider.class);

	public RemoteProjectContentProvider() {
		super(new InternalAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE));
	}

	@Override
	public Object[] getElements(Object object) {
		// Only servers are top-level elements; local projects appear only when the workspace
		// itself is asked for children.
		if (object instanceof ESWorkspace) {
			ESWorkspace workspace = (ESWorkspace) object;
			List<Object> childrenList = new ArrayList<Object>();
			childrenList.addAll(workspace.getServers());			
			return childrenList.toArray();
		}
		return super.getElements(object);
	}

	@Override
	public Object[] getChildren(Object object) {
		Object resultChildren[] = null;
		if (object instanceof ESWorkspace) {
			ESWorkspace workspace = (ESWorkspace) object;
			List<Object> childrenList = new ArrayList<Object>();
			childrenList.addAll(workspace.getServers());
			childrenList.addAll(workspace.getLocalProjects());
			return childrenList.toArray();
		} else if (object instanceof ESServer) {
			ESServer server = (ESServer) object;
			try {
				// getRemoteProjects queries the server; on ESException the trace is printed and
				// control falls through to super.getChildren.
				return server.getRemoteProjects().toArray();
			} catch (ESException e) {
				e.printStackTrace();
			}
		} else if (object instanceof ESLocalProject) {
			ESLocalProject project = (ESLocalProject) object;
			List<Object> childrenList = new ArrayList<Object>();
			Set<ProjectDirectory> projectDirectories = project.getAllModelElementsByClass(ProjectDirectory.class);
			// With several ProjectDirectory elements an error is logged, but every directory is
			// still listed, each contributing its elements before its subdirectories.
			if (projectDirectories.size() > 1) {
				logger.error("Only one project directory is supported.");
			}
			for (ProjectDirectory projectDirectory : projectDirectories) {
				childrenList.addAll(projectDirectory.getRootDirectory().getElements());
				childrenList.addAll(projectDirectory.getRootDirectory().getSubdirectories());
			}
			try {
				// The remote project and session are added only for shared projects, and the
				// session only when it is not null.
				if (project.isShared()) {
					childrenList.add(project.getRemoteProject());
					if (project.getUsersession() != null) {
						childrenList.add(project.getUsersession());
					}
				}
			} catch (ESException e) {
				// A failure here is logged and the directory children collected so far are still
				// returned.
				logger.error(ExceptionUtil.getStackTrace(e), e);
			}
			return childrenList.toArray();
		}
		
		if (resultChildren == null) {
			resultChildren = super.getChildren(object);
		}
		return resultChildren;
	}

	@Override
	public boolean hasChildren(Object parent) {
		// True is returned without fetching children, so a server or local project with nothing
		// beneath it still shows as expandable.
		if (parent instanceof ESServer) {
			return true;
		} else if(parent instanceof ESLocalProject) {
			return true;
		} else if (parent instanceof ESWorkspace) {
			return true;
		}

		return super.hasChildren(parent);

	}
}
