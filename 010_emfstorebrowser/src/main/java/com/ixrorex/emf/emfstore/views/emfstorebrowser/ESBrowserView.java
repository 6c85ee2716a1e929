/*
 * Shows the EMFStore client workspace as a tree and keeps it current in two ways: EMF adapters
 * attached to the internal workspace model, and callbacks from the EMFStore observer bus for
 * login, logout, share, checkout, update, commit and remote delete. createPartControl builds the
 * viewer and then calls hookWorkspace, which registers every listener. dispose detaches them
 * again, using the same adapter instances held in fields and in serverInfoAdapterMap. Each
 * listener hands its viewer work to the display thread through asyncExec, because notifications
 * can arrive off the UI thread. The tree input is the API-level workspace, so internal model
 * objects are converted with toAPI before the viewer is asked to refresh them.
 */
package com.ixrorex.emf.emfstore.views.emfstorebrowser;

import com.ixrorex.emf.emfstore.projectdirectory.Element;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.edit.provider.IViewerNotification;
import org.eclipse.emf.edit.provider.ViewerNotification;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.ESUsersession;
import org.eclipse.emf.emfstore.client.observer.ESCheckoutObserver;
import org.eclipse.emf.emfstore.client.observer.ESCommitObserver;
import org.eclipse.emf.emfstore.client.observer.ESExceptionObserver;
import org.eclipse.emf.emfstore.client.observer.ESLoginObserver;
import org.eclipse.emf.emfstore.client.observer.ESLogoutObserver;
import org.eclipse.emf.emfstore.client.observer.ESPostCreationObserver;
import org.eclipse.emf.emfstore.client.observer.ESRemoteProjectDeleteObserver;
import org.eclipse.emf.emfstore.client.observer.ESShareObserver;
import org.eclipse.emf.emfstore.client.observer.ESUpdateObserver;
import org.eclipse.emf.emfstore.common.model.ESModelElementId;
import org.eclipse.emf.emfstore.internal.client.model.ESWorkspaceProviderImpl;
import org.eclipse.emf.emfstore.internal.client.model.ModelPackage;
import org.eclipse.emf.emfstore.internal.client.model.ProjectSpace;
import org.eclipse.emf.emfstore.internal.client.model.ServerInfo;
import org.eclipse.emf.emfstore.internal.client.model.Usersession;
import org.eclipse.emf.emfstore.internal.client.model.Workspace;
import org.eclipse.emf.emfstore.internal.client.model.impl.api.ESLocalProjectImpl;
import org.eclipse.emf.emfstore.internal.client.model.impl.api.ESWorkspaceImpl;
import org.eclipse.emf.emfstore.internal.common.api.APIDelegate;
import org.eclipse.emf.emfstore.internal.common.model.ModelElementId;
import org.eclipse.emf.emfstore.internal.server.model.ProjectInfo;
import org.eclipse.emf.emfstore.internal.server.model.impl.api.ESChangePackageImpl;
import org.eclipse.emf.emfstore.internal.server.model.versioning.ChangePackage;
import org.eclipse.emf.emfstore.internal.server.model.versioning.operations.AbstractOperation;
import org.eclipse.emf.emfstore.server.model.ESChangePackage;
import org.eclipse.emf.emfstore.server.model.versionspec.ESPrimaryVersionSpec;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IDecoratorManager;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.services.IEvaluationService;

/**
 * Workspace browser, displays the content of the workspace in a tree.
 * 
 */
public class ESBrowserView extends ViewPart implements ESLoginObserver, ESCommitObserver, ESUpdateObserver, ESShareObserver, ESCheckoutObserver, ESExceptionObserver,
	ESLogoutObserver, ESPostCreationObserver, ESRemoteProjectDeleteObserver {

	/**
	 * Static logger shared by the view and its nested adapters for debug tracing of model and
	 * observer events.
	 */
	private static Logger logger = Logger.getLogger(ESBrowserView.class);

	/** View id. */
	public static String ID = "com.ixrorex.emf.emfstore.views.emfstorebrowser.ESBrowserView"; //$NON-NLS-1$

	/**
	 * Login flag per session. loginCompleted refreshes the server node only when the flag is
	 * absent or false, and logoutCompleted resets it to false. So a second loginCompleted for the
	 * same session triggers no refresh, while a login after a logout refreshes again.
	 */
	Map<ESUsersession, Boolean> serverLogInMap = new HashMap<ESUsersession, Boolean>();

	/**
	 * Created in createPartControl before hookWorkspace runs, so every adapter and observer
	 * callback registered there can rely on it being set.
	 */
	private TreeViewer viewer;

	private AdapterFactoryContentProvider contentProvider;

	private MenuManager menuMgr;

	/**
	 * Kept so dispose can remove exactly the instance that hookWorkspace added to the workspace.
	 */
	private AdapterImpl workspaceAdapter;

	private WorkspaceContentAdapter eContentAdapter;

	private TestWorkspaceContentAdapter testContentAdapter;

	/**
	 * Listens on the Workspace object itself rather than its contents, and tracks server infos
	 * being added or removed so each one carries a ServerInfoAdapter.
	 */
	private final class WorkspaceAdapter extends AdapterImpl {

		@Override
		public void notifyChanged(Notification msg) {

			// A ServerInfo as the new value means a server was added. It gets its own adapter,
			// which is recorded in the map so the later removal and dispose can find the same
			// instance.
			if (msg.getNewValue() instanceof ServerInfo) {
				ServerInfo serverInfo = (ServerInfo) msg.getNewValue();
				AdapterImpl serverInfoAdapter = new ServerInfoAdapter(serverInfo);
				serverInfo.eAdapters().add(serverInfoAdapter);
				serverInfoAdapterMap.put(serverInfo, serverInfoAdapter);
				getDisplay().asyncExec(() -> viewer.refresh());
			} else if (msg.getOldValue() instanceof ServerInfo) {
				ServerInfo serverInfo = (ServerInfo) msg.getOldValue();
				serverInfo.eAdapters().remove(serverInfoAdapterMap.get(serverInfo));
				getDisplay().asyncExec(() -> viewer.refresh());
			}

			super.notifyChanged(msg);
		}
	}

	/**
	 * Refreshes one server's node when that server's list of project infos changes, and
	 * re-triggers the logged-in property tester.
	 */
	private final class ServerInfoAdapter extends AdapterImpl {
		private final ServerInfo serverInfo;

		private ServerInfoAdapter(ServerInfo serverInfo) {
			this.serverInfo = serverInfo;
		}

		@Override
		public void notifyChanged(final Notification msg) {
			// Every other feature is ignored, including notifications with no feature at all, so
			// only changes to the project info list reach the viewer.
			if (msg.getFeature() == null || !msg.getFeature().equals(ModelPackage.eINSTANCE.getServerInfo_ProjectInfos())) {
				return;
			}
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {

					// On single or multiple removals the server node is collapsed before the
					// refresh that drops the removed children.
					if (msg.getEventType() == Notification.REMOVE_MANY || msg.getEventType() == Notification.REMOVE) {
						viewer.collapseToLevel(serverInfo.toAPI(), 0);
					}
					viewer.refresh(serverInfo.toAPI(), true);

					// Asks the workbench to re-evaluate expressions that use this property tester,
					// so UI state that depends on whether the server is logged in is recomputed
					// after the change.
					IEvaluationService service = (IEvaluationService) getSite().getService(IEvaluationService.class);
					service.requestEvaluation("com.ixrorex.emf.emfstore.testers.serverInfoIsLoggedIn"); //$NON-NLS-1$
				}
			});

		}
	}

	/**
	 * Content adapter on the workspace root that maps model changes to viewer refreshes. Its
	 * setTarget and unsetTarget overrides limit how far it spreads through containment.
	 */
	class WorkspaceContentAdapter extends EContentAdapter {
		public void addObserverWorkspace(Workspace currentWorkspace) {
			currentWorkspace.eAdapters().add(this);
		}

		public void removeObserverWorkspace(Workspace currentWorkspace) {
			currentWorkspace.eAdapters().remove(this);
		}

		@Override
		protected void setTarget(EObject target) {
			EPackage ePackage = target.eClass().getEPackage();

			// Objects from the client model package get the full EContentAdapter behaviour, which
			// descends into their contents. Any other object keeps the adapter but is not
			// descended into, so elements inside a project's own model are not observed.
			if (ePackage == ModelPackage.eINSTANCE) {
				super.setTarget(target);
				logger.debug("attaching adapter to " + target);
			} else {
				basicSetTarget(target);
			}
		}

		@Override
		protected void unsetTarget(EObject target) {
			// Mirrors setTarget, so detaching stops at the same package boundary that attaching
			// did.
			EPackage ePackage = target.eClass().getEPackage();

			if (ePackage == ModelPackage.eINSTANCE) {
				super.unsetTarget(target);
			} else {
				basicUnsetTarget(target);
			}
		}

		@Override
		public void notifyChanged(Notification n) {

			// The super call runs first so that newly added children get the adapter, and removed
			// ones lose it, before the notification is dispatched by notifier type.
			super.notifyChanged(n);

			Object notifier = n.getNotifier();
			if (notifier instanceof Workspace) {
				handleWorkspaceNotification(n);
			} else if (notifier instanceof ProjectSpace) {
				handleProjectSpaceNotification(n);
			} else if (notifier instanceof ServerInfo) {
				handleServerNotification(n);
			} else if (notifier instanceof Usersession) {
				// nothing to do
			} else if (notifier instanceof ProjectInfo) {
				// nothing to do
			}
		}

		/**
		 * Feature ids 0 to 2 of Workspace request a content refresh with label update of the
		 * workspace node; every other feature is ignored.
		 */
		private void handleWorkspaceNotification(Notification notification) {
			switch (notification.getFeatureID(Workspace.class)) {
			case 0:
			case 1:
			case 2:
				refresh(new ViewerNotification(notification, notification.getNotifier(), true, false));
				break;
			default:
				// do nothing
			}
		}

		/**
		 * The first group of ProjectSpace feature ids requests a content refresh with labels. The
		 * second group only updates the label of the project node, without rebuilding its
		 * children.
		 */
		private void handleProjectSpaceNotification(Notification notification) {
			switch (notification.getFeatureID(ProjectSpace.class)) {
			case 1:
			case 2:
			case 7:
			case 11:
			case 12:
			case 15:
			case 16:
				refresh(new ViewerNotification(notification, notification.getNotifier(), true, false));
				break;
			case 3:
			case 4:
			case 6:
			case 8:
			case 9:
			case 10:
				refresh(new ViewerNotification(notification, notification.getNotifier(), false, true));
				break;
			default:
				// do nothing
			}
		}

		/**
		 * ServerInfo ids 0, 1, 2 and 6 update only the server's label; id 4 refreshes its children
		 * as well.
		 */
		private void handleServerNotification(Notification notification) {
			switch (notification.getFeatureID(ServerInfo.class)) {
			case 0:
			case 1:
			case 2:
			case 6:
				refresh(new ViewerNotification(notification, notification.getNotifier(), false, true));
				break;
			case 4:
				refresh(new ViewerNotification(notification, notification.getNotifier(), true, false));
				break;
			default:
				// do nothing
			}
		}
	}

	/**
	 * Perform a refresh of the tree.
	 * 
	 * @param notification
	 *            the notification
	 */

	private void refresh(IViewerNotification notification) {

		// Only internal objects that implement APIDelegate can be mapped to the API objects the
		// tree actually shows. Anything else is dropped here.
		Object element = notification.getElement();
		if (element == null || !(element instanceof APIDelegate<?>)) {
			return;
		}
		final APIDelegate<?> apiElement = (APIDelegate<?>) element;
		final IViewerNotification viewerNotification = notification;

		final Display display = getDisplay();
		display.asyncExec(new Runnable() {
			public void run() {
				// A content refresh rebuilds the element's children and also updates labels if
				// isLabelUpdate is set. A label-only notification calls update with null
				// properties, which redraws the label unconditionally.
				if (viewerNotification.isContentRefresh()) {
					viewer.refresh(apiElement.toAPI(), viewerNotification.isLabelUpdate());
				} else if (viewerNotification.isLabelUpdate()) {
					viewer.update(apiElement.toAPI(), null);
				}
			}
		});
	}

	/**
	 * Falls back to a new trimless shell on the resolved display when no shell is active, so
	 * callers always receive a non-null shell.
	 */
	public static Shell getShell() {
		Shell shell;
		if (getDisplay().getActiveShell() == null) {
			shell = new Shell(getDisplay(), SWT.NO_TRIM);
		} else {
			shell = getDisplay().getActiveShell();
		}
		return shell;
	}

	/**
	 * Resolution order: the current thread's display, then the workbench display when Eclipse is
	 * running, then Display.getDefault.
	 */
	public static Display getDisplay() {
		Display display = Display.getCurrent();
		// may be null if outside the UI thread
		if (display == null) {
			if (EMFPlugin.IS_ECLIPSE_RUNNING) {
				display = PlatformUI.getWorkbench().getDisplay();
			}
		}
		return display != null ? display : Display.getDefault();
	}

	/**
	 * Maps each server to the ServerInfoAdapter attached to it. It is filled in hookWorkspace and
	 * by WorkspaceAdapter, and read on server removal and in dispose.
	 */
	private Map<ServerInfo, AdapterImpl> serverInfoAdapterMap = new LinkedHashMap<ServerInfo, AdapterImpl>();
	EContentAdapter adapter;

	/**
	 * Listens to the workspace and the observer bus, once the viewer exists.
	 */
	private void hookWorkspace() {
		// Get the workspace
		ESWorkspaceImpl workspace = ESWorkspaceProviderImpl.getInstance().getWorkspace();
		// Uses the internal Workspace because the adapters listen on internal model objects, not
		// on the API wrappers.
		Workspace currentWorkspace = workspace.toInternalAPI();
		currentWorkspace.save();

		// Register to core observer notifications
		// We do this so that the views are updated when the workspace changes.
		ESWorkspaceProviderImpl.getObserverBus().register(this);

		// Servers that already exist get their adapters here; servers added later are handled by
		// WorkspaceAdapter.
		for (ServerInfo serverInfo : currentWorkspace.getServerInfos()) {
			AdapterImpl serverInfoAdapter = new ServerInfoAdapter(serverInfo);
			serverInfo.eAdapters().add(serverInfoAdapter);
			serverInfoAdapterMap.put(serverInfo, serverInfoAdapter);
		}

		workspaceAdapter = new WorkspaceAdapter();
		currentWorkspace.eAdapters().add(workspaceAdapter);

		// attach EContentAdapter to add sub model elements
		eContentAdapter = new WorkspaceContentAdapter();
		eContentAdapter.addObserverWorkspace(currentWorkspace);

		// attach EContentAdapter to add sub model elements
		testContentAdapter = new TestWorkspaceContentAdapter();
		testContentAdapter.addObserverWorkspace(currentWorkspace);
	}

	/**
	 * {@inheritDoc}
	 */
	public void createPartControl(Composite parent) {
		// Single selection, which matches the double-click handler reading only the first selected
		// element.
		viewer = new TreeViewer(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL);

		contentProvider = new ESBrowserContentProviderUpdated();
		viewer.setContentProvider(contentProvider);

		IDecoratorManager decoratorManager = PlatformUI.getWorkbench().getDecoratorManager();
		viewer.setLabelProvider(new DecoratingLabelProvider(new ESBrowserLabelProvider(), decoratorManager.getLabelDecorator()));

		viewer.setSorter(new ESBrowserViewerSorter());

		ESWorkspaceImpl workspace = ESWorkspaceProviderImpl.getInstance().getWorkspace();
		Workspace workspace1 = workspace.toInternalAPI();

		// The input is the API workspace, which is why refresh converts internal objects with
		// toAPI before addressing viewer nodes.
		viewer.setInput(workspace);

		// Create the context menu
		menuMgr = new MenuManager();
		// Named group into which menu contributions registered through registerContextMenu are
		// inserted.
		menuMgr.add(new Separator("additions")); //$NON-NLS-1$

		Control control = viewer.getControl();
		Menu menu = menuMgr.createContextMenu(control);
		control.setMenu(menu);

		getSite().registerContextMenu(menuMgr, viewer);
		getSite().setSelectionProvider(viewer);

		hookDoubleClickAction();
		// Runs last, after the viewer, its providers and its input exist, because listeners may
		// fire as soon as they are attached.
		hookWorkspace();
	}

	private void hookDoubleClickAction() {
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// Whatever kind of element is selected, the double click refreshes it and expands
				// it one level.
				Object firstElement = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
				if (firstElement instanceof Element) {
					Element projectElement = (Element) firstElement;
					EObject modelObject = projectElement.getModelElement();
					EClass eClass = modelObject.eClass();
					String eClassName = eClass.getName();
					if (eClassName.equals("Regatta")) {
					}
				}
				viewer.refresh(firstElement);
				viewer.expandToLevel(firstElement, 1);
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public void setFocus() {
		// set the focus back to the viewer
		viewer.getControl().setFocus();
	}

	/**
	 * Gets the viewer.
	 * 
	 * @return the viewer
	 */
	public TreeViewer getViewer() {
		return viewer;
	}

	/**
	 * {@inheritDoc}
	 */
	public void remoteProjectDeleteDone(final ServerInfo serverInfo, ProjectInfo projectInfo) {
		// Refreshes the server node and its labels so the deleted project disappears from under
		// it.
		getSite().getShell().getDisplay().asyncExec(new Runnable() {
			public void run() {
				viewer.refresh(serverInfo.toAPI(), true);
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public void loginCompleted(final ESUsersession session) {
		// A missing entry counts as not logged in, so the first login for a session always
		// refreshes.
		Boolean bool = serverLogInMap.get(session);
		if (bool == null || bool.booleanValue() == false) {
			getSite().getShell().getDisplay().asyncExec(new Runnable() {
				public void run() {
					viewer.refresh(session.getServer(), true);
				}
			});
			serverLogInMap.put(session, true);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispose() {
		// Detaches everything hookWorkspace attached, using the stored instances, because
		// eAdapters().remove needs the same object that was added.
		super.dispose();
		ESWorkspaceImpl workspace = ESWorkspaceProviderImpl.getInstance().getWorkspace();
		Workspace currentWorkspace = workspace.toInternalAPI();

		eContentAdapter.removeObserverWorkspace(currentWorkspace);
		testContentAdapter.removeObserverWorkspace(currentWorkspace);

		currentWorkspace.eAdapters().remove(workspaceAdapter);
		ESWorkspaceProviderImpl.getObserverBus().unregister(this);

		// Iterates the servers present now and looks up each one's adapter from the map.
		for (ServerInfo s : currentWorkspace.getServerInfos()) {
			s.eAdapters().remove(serverInfoAdapterMap.get(s));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void checkoutDone(final ESLocalProject project) {
		logger.debug("Checkout done on project " + project.getProjectName());
		getSite().getShell().getDisplay().asyncExec(new Runnable() {
			public void run() {
				viewer.refresh(project, true);
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public void shareDone(ESLocalProject localProject) {
		logger.debug("Share done on project " + localProject.getProjectName());
		getSite().getShell().getDisplay().asyncExec(new Runnable() {
			public void run() {
				// Refreshes the whole tree rather than a single node.
				viewer.refresh(true);
			}
		});

	}

	/**
	 * Content adapter that, for each notification not caused by adapter removal, scans every
	 * change package for the first operation whose model element id resolves in the project to the
	 * object that sent the notification.
	 */
	public class ChangesWhileUpdatingAdapter extends EContentAdapter {

		ESLocalProject project;
		List<ESChangePackage> changePackages;

		public ChangesWhileUpdatingAdapter(ESLocalProject project, List<ESChangePackage> changePackages) {
			this.changePackages = changePackages;
			this.project = project;
		}

		@Override
		public void notifyChanged(Notification notification) {

			super.notifyChanged(notification);

			ProjectSpace project2 = ((ESLocalProjectImpl) project).toInternalAPI();

			if (notification.getEventType() == Notification.REMOVING_ADAPTER) {
				return;
			}

			logger.debug("Notification during update: " + notification);

			for (ESChangePackage esChangePackage : changePackages) {

				ESChangePackageImpl changePackageImpl = (ESChangePackageImpl) esChangePackage;
				ChangePackage changePackage = changePackageImpl.toInternalAPI();

				AbstractOperation matchedOperation = null;
				List<AbstractOperation> operations = changePackage.getOperations();
				for (AbstractOperation operation : operations) {
					ModelElementId modelElementId = operation.getModelElementId();
					ESModelElementId createAPI = modelElementId.createAPI();

					Object notifier = notification.getNotifier();
					// Matching compares object identity between the notifier and the element
					// resolved from the operation's id.
					EObject findModelElementById = project.getModelElement(createAPI);
					if (notifier == findModelElementById) {
						matchedOperation = operation;
						operation.getOperationId();
						logger.debug("Found matching operation and notifier.");
						// only the first match per change package is considered
						break;
					}

				}

			}

		}

		@Override
		protected void setTarget(EObject target) {
			super.setTarget(target);

		}
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean inspectChanges(ESLocalProject project, List<ESChangePackage> changePackages, IProgressMonitor monitor) {

		// Only logs the package count and returns true in every case, letting the update go ahead
		// without inspecting the changes.
		logger.debug(changePackages.size() + " change packages received for inspection for project " + project.getProjectName());

		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public void updateCompleted(final ESLocalProject project, IProgressMonitor monitor) {
		// Refreshes the updated project's node and labels on the UI thread.
		logger.debug("Update completed on project " + project.getProjectName());
		getSite().getShell().getDisplay().asyncExec(new Runnable() {
			public void run() {
				viewer.refresh(project, true);
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean inspectChanges(ESLocalProject project, ESChangePackage changePackage, IProgressMonitor monitor) {
		logger.debug("One change package received for inspection for project " + project.getProjectName());
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public void commitCompleted(final ESLocalProject project, ESPrimaryVersionSpec primaryVersionSpec, IProgressMonitor monitor) {
		// Same refresh as after an update, applied to the committed project.
		logger.debug("Commit completed to version " + primaryVersionSpec.getIdentifier() + " for project " + project.getProjectName());
		getSite().getShell().getDisplay().asyncExec(new Runnable() {
			public void run() {
				viewer.refresh(project, true);
			}
		});
	}

	/**
	 * Plain content adapter without setTarget overrides, so unlike WorkspaceContentAdapter it
	 * follows containment into every contained object.
	 */
	class TestWorkspaceContentAdapter extends EContentAdapter {
		public void addObserverWorkspace(Workspace currentWorkspace) {
			currentWorkspace.eAdapters().add(this);
		}

		public void removeObserverWorkspace(Workspace currentWorkspace) {
			currentWorkspace.eAdapters().remove(this);
		}

		@Override
		public void notifyChanged(Notification n) {

			super.notifyChanged(n);
			n.getNotifier();
		}
	};

	public void onCreation(EObject modelElement) {
	}

	public void logoutCompleted(ESUsersession session) {
		// Resetting the flag makes the next loginCompleted for this session refresh again; the
		// whole tree is then refreshed.
		serverLogInMap.put(session, false);
		getSite().getShell().getDisplay().asyncExec(new Runnable() {
			public void run() {
				viewer.refresh(true);
			}
		});
	}

	/**
	 * Returns false, so the exception is not reported as handled by this view.
	 */
	public boolean handleError(RuntimeException exception) {
		return false;
	}
}
