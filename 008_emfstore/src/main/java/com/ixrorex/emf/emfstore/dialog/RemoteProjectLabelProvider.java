/*
 * Supplies text and icons for the selection dialog's tree nodes. Servers, local and remote
 * projects, and user sessions get custom labels and images from ProjectDirectoryUIPlugin's
 * resources. Every other object is labelled by the EMF item providers reached through
 * InternalAdapterFactory, which swaps API wrappers for their internal objects first.
 */
package com.ixrorex.emf.emfstore.dialog;

import com.ixrorex.emf.emfstore.projectdirectory.plugin.ProjectDirectoryUIPlugin;

import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.emf.edit.ui.provider.ExtendedImageRegistry;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.ESRemoteProject;
import org.eclipse.emf.emfstore.client.ESServer;
import org.eclipse.emf.emfstore.client.ESUsersession;
import org.eclipse.swt.graphics.Image;

/**
 * Regatta standard label provider for the remote project selection dialog.
 * 
 */
public class RemoteProjectLabelProvider extends AdapterFactoryLabelProvider {

	public RemoteProjectLabelProvider() {
		super(new InternalAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE));
	}

	@Override
	public String getText(Object obj) {
		// A server shows its URL followed by its name in brackets, for example URL
		// "localhost:8080" and name "Local" give "localhost:8080 [Local]".
		if (obj instanceof ESServer) {
			ESServer serverInfo = (ESServer) obj;
			StringBuilder builder = new StringBuilder();
			builder.append(serverInfo.getURL());
			builder.append(" [");
			builder.append(serverInfo.getName());
			builder.append("]");
			return builder.toString();
		} else if (obj instanceof ESLocalProject) {
			ESLocalProject projectInfo = (ESLocalProject) obj;
			// Local and remote projects both show just their project name, so a shared project and
			// its remote counterpart can carry the same label.
			return projectInfo.getProjectName();
		} else if (obj instanceof ESRemoteProject) {
			ESRemoteProject projectInfo = (ESRemoteProject) obj;
			return projectInfo.getProjectName();
		} else if (obj instanceof ESUsersession){
			// A session with username "admin" is shown as "admin session".
			return ((ESUsersession)obj).getUsername() + " session";
		}

		return super.getText(obj);
	}

	@Override
	public Image getImage(Object obj) {
		
		if (obj instanceof ESServer) {
			// The plugin returns an image object resolved from its own resources, and
			// ExtendedImageRegistry turns it into the SWT Image the viewer draws.
			return ExtendedImageRegistry.getInstance().getImage(
					ProjectDirectoryUIPlugin.INSTANCE.getImage("ServerInfo.gif")); //$NON-NLS-1$
		} else if (obj instanceof ESLocalProject) {
			return ExtendedImageRegistry.getInstance().getImage(
					ProjectDirectoryUIPlugin.INSTANCE.getImage("prj_obj.gif")); //$NON-NLS-1$
		} else if (obj instanceof ESRemoteProject) {
			return ExtendedImageRegistry
					.getInstance()
					.getImage(
							ProjectDirectoryUIPlugin.INSTANCE
									.getImage("dbgroup_obj.gif")); //$NON-NLS-1$
		} else if (obj instanceof ESUsersession){
			// Unlike the other three icons, this one is looked up under a full/obj16 subpath
			// rather than by bare file name.
			return ExtendedImageRegistry
					.getInstance()
					.getImage(
							ProjectDirectoryUIPlugin.INSTANCE
									.getImage("full/obj16/Usersession.gif")); //$NON-NLS-1$
		}

		return super.getImage(obj);
	}
}
