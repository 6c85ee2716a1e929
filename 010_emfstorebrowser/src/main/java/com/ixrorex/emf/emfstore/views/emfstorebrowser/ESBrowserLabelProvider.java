/*
 * Supplies display text and icons for the nodes produced by the browser's content provider.
 * Servers, local projects, remote projects and user sessions get custom text and a fixed icon
 * each. Icons are looked up from the client view plugin and turned into SWT images through
 * ExtendedImageRegistry. Every other element is delegated to the adapter-factory label provider.
 */
package com.ixrorex.emf.emfstore.views.emfstorebrowser;

import com.ixrorex.emf.emfstore.client.view.EMFStoreClientViewPlugin;

import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.emf.edit.ui.provider.ExtendedImageRegistry;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.ESRemoteProject;
import org.eclipse.emf.emfstore.client.ESServer;
import org.eclipse.emf.emfstore.client.ESUsersession;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for the EMFStore browser.
 */
public class ESBrowserLabelProvider extends AdapterFactoryLabelProvider {

	/**
	 * Default constructor.
	 */
	public ESBrowserLabelProvider() {
		// This uses the same adapter factory type over the global registry as the content
		// provider, so directory elements and other model objects are labelled consistently with
		// how they were expanded.
		super(new InternalAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE));
	}

	@Override
	public String getText(Object obj) {
		final Object element = obj;
		if (element instanceof ESServer) {
			final ESServer serverInfo = (ESServer) element;

			final StringBuilder builder = new StringBuilder();
			// This renders as URL followed by the name in brackets; a server at "localhost" named
			// "local" shows as "localhost [local]".
			builder.append(serverInfo.getURL());
			builder.append(" ["); //$NON-NLS-1$
			builder.append(serverInfo.getName());
			builder.append("]"); //$NON-NLS-1$
			return builder.toString();
		} else if (element instanceof ESLocalProject) {
			final ESLocalProject projectInfo = (ESLocalProject) element;
			return projectInfo.getProjectName();
		} else if (element instanceof ESRemoteProject) {
			final ESRemoteProject projectInfo = (ESRemoteProject) element;
			return projectInfo.getProjectName();
		} else if (element instanceof ESUsersession) {
			final ESUsersession session = (ESUsersession) element;
			// String.valueOf turns a null username into "null", giving "null session" instead of
			// throwing; a user "admin" shows as "admin session".
			return new StringBuilder(String.valueOf(session.getUsername())).append(" session").toString();
		} else {
			return super.getText(obj);
		}
	}

	@Override
	public Image getImage(Object obj) {
		final Object element = obj;
		if (element instanceof ESServer) {
			// The plugin returns an image object, which the registry converts into an SWT Image
			// that the viewer can draw.
			return ExtendedImageRegistry.getInstance()
				.getImage(EMFStoreClientViewPlugin.INSTANCE.getImage("ServerInfo.gif"));
		} else if (element instanceof ESLocalProject) {
			return ExtendedImageRegistry.getInstance().getImage(EMFStoreClientViewPlugin.INSTANCE.getImage("prj_obj.gif"));
		} else if (element instanceof ESRemoteProject) {
			return ExtendedImageRegistry.getInstance().getImage(
				EMFStoreClientViewPlugin.INSTANCE.getImage("dbgroup_obj.gif"));
		} else if (element instanceof ESUsersession) {
			return ExtendedImageRegistry.getInstance().getImage(
				EMFStoreClientViewPlugin.INSTANCE.getImage("full/obj16/Usersession.gif"));
		} else {
			// Objects outside the four EMFStore types, such as directory contents, get their icon
			// from the adapter factory.
			return super.getImage(obj);
		}
	}

}
