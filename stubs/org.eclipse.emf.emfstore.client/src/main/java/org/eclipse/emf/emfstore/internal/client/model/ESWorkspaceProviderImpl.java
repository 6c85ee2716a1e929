/* Replacement (stubs/) for EMFStore's ESWorkspaceProviderImpl: only the members this project calls, plus the setup they need. */
package org.eclipse.emf.emfstore.internal.client.model;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.emfstore.client.provider.ESEditingDomainProvider;
import org.eclipse.emf.emfstore.internal.client.model.changeTracking.commands.EMFStoreBasicCommandStack;
import org.eclipse.emf.emfstore.internal.client.model.impl.api.ESWorkspaceImpl;
import org.eclipse.emf.emfstore.internal.common.observer.ObserverBus;
import org.eclipse.emf.emfstore.internal.server.LocalServer;

/**
 * The client: its workspace, editing domain, observer bus, session manager, and the in-process server.
 * <p>
 * All data lives under the directory of the system property <code>emfstore.data</code>, by default
 * <code>.metadata/.plugins/org.eclipse.emf.emfstore</code> in the platform's instance (workspace) area when the
 * platform runs, else <code>emfstore-&lt;user&gt;</code> in the temporary directory: the client workspace in
 * <code>client/</code> (<code>workspace.xmi</code> and one file per local project), the server in
 * <code>server/</code>. The editing domain comes from the extension point
 * <code>org.eclipse.emf.emfstore.client.editingDomainProvider</code> if an extension is there.
 */
public class ESWorkspaceProviderImpl {

	private static final Logger LOGGER = Logger.getLogger(ESWorkspaceProviderImpl.class);

	private static final ObserverBus OBSERVER_BUS = new ObserverBus();

	private static ESWorkspaceProviderImpl instance;

	private final String user = System.getProperty("emfstore.user", System.getProperty("user.name"));

	private final SessionManager sessionManager = new SessionManager();

	private LocalServer server;

	private EditingDomain editingDomain;

	private ESWorkspaceImpl workspace;

	public static synchronized ESWorkspaceProviderImpl getInstance() {
		if (instance == null) {
			instance = new ESWorkspaceProviderImpl();
			instance.init();
		}
		return instance;
	}

	public static ObserverBus getObserverBus() {
		return OBSERVER_BUS;
	}

	private void init() {
		File data = new File(System.getProperty("emfstore.data", defaultDataDirectory()));
		// This stub runs the server in process under the data directory. EMFStore's own client has
		// no built-in server and reaches servers over the network.
		server = new LocalServer(new File(data, "server"), user);
		editingDomain = createEditingDomain();
		Resource resource = new XMIResourceImpl(URI.createFileURI(new File(data, "client/workspace.xmi").getAbsolutePath()));
		editingDomain.getResourceSet().getResources().add(resource);
		Workspace internal;
		if (new File(data, "client/workspace.xmi").exists()) {
			try {
				resource.load(null);
			} catch (IOException e) {
				throw new WrappedException("Cannot load the EMFStore workspace " + resource.getURI(), e);
			}
			internal = (Workspace) resource.getContents().get(0);
		} else {
			internal = new Workspace();
			ServerInfo serverInfo = new ServerInfo("Local EMFStore", "localhost", 8080);
			internal.getServerInfos().add(serverInfo);
			resource.getContents().add(internal);
		}
		for (ProjectSpace projectSpace : internal.getProjectSpaces()) {
			projectSpace.init();
		}
		workspace = new ESWorkspaceImpl(internal);
		LOGGER.info("EMFStore data in " + data.getAbsolutePath());
	}

	private static String defaultDataDirectory() {
		if (Platform.isRunning() && Platform.getInstanceLocation() != null && Platform.getInstanceLocation().isSet()) {
			return new File(Platform.getInstanceLocation().getURL().getFile(), ".metadata/.plugins/org.eclipse.emf.emfstore").getPath();
		}
		return new File(System.getProperty("java.io.tmpdir"), "emfstore-" + System.getProperty("user.name")).getPath();
	}

	private EditingDomain createEditingDomain() {
		ResourceSetImpl resourceSet = new ResourceSetImpl();
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry != null) {
			for (IConfigurationElement element : registry.getConfigurationElementsFor("org.eclipse.emf.emfstore.client.editingDomainProvider")) {
				try {
					return ((ESEditingDomainProvider) element.createExecutableExtension("class")).getEditingDomain(resourceSet);
				} catch (Exception e) {
					LOGGER.error("Cannot make the editing domain provider " + element.getAttribute("class"), e);
				}
			}
		}
		AdapterFactoryEditingDomain domain = new AdapterFactoryEditingDomain(new ComposedAdapterFactory(
				ComposedAdapterFactory.Descriptor.Registry.INSTANCE), new EMFStoreBasicCommandStack(), resourceSet);
		resourceSet.eAdapters().add(new AdapterFactoryEditingDomain.EditingDomainProvider(domain));
		return domain;
	}

	/**
	 * @return the editing domain of the workspace (its resource set holds the workspace and the projects' content)
	 */
	public EditingDomain getEditingDomain() {
		return editingDomain;
	}

	public void flushCommandStack() {
		editingDomain.getCommandStack().flush();
	}

	public ESWorkspaceImpl getWorkspace() {
		return workspace;
	}

	public SessionManager getSessionManager() {
		return sessionManager;
	}

	/**
	 * @return the in-process server
	 */
	public LocalServer getServer() {
		return server;
	}

	/**
	 * @return the configured user
	 */
	public String getUser() {
		return user;
	}
}
