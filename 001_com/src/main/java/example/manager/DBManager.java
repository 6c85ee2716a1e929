package example.manager;

import example.editor.DBEditorInput;

import java.util.ArrayList;
import java.util.Random;

import org.eclipse.emf.cdo.common.CDOCommonRepository;
import org.eclipse.emf.cdo.common.model.EMFUtil;
import org.eclipse.emf.cdo.eresource.CDOResource;
import org.eclipse.emf.cdo.net4j.CDONet4jUtil;
import org.eclipse.emf.cdo.net4j.CDOSession;
import org.eclipse.emf.cdo.net4j.CDOSessionConfiguration;
import org.eclipse.emf.cdo.transaction.CDOTransaction;
import org.eclipse.emf.cdo.util.CDOUtil;
import org.eclipse.emf.cdo.util.CommitException;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.net4j.Net4jUtil;
import org.eclipse.net4j.connector.IConnector;
import org.eclipse.net4j.tcp.TCPUtil;
import org.eclipse.net4j.util.container.ContainerUtil;
import org.eclipse.net4j.util.container.IManagedContainer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * View listing the resources of a CDO repository, reached either through a direct TCP connection or through a
 * local offline clone. Double-clicking a resource opens it in an editor.
 */
public class DBManager extends ViewPart {
	/**
	 * The unique instance of the DBManager.
	 */
	private static DBManager INSTANCE = null;
	/**
	 * Contains the names of the opened resources in the current session.
	 */
	private List resourcesNameList;
	/**
	 * Contains the opened resources in the current session.
	 */
	private ArrayList<CDOResource> resources;
	/**
	 * Action that allows user to connect to a repository via a direct TCP connection.
	 */
	private Action connectTCPDbAction;
	/**
	 * Action that allows user to connect to a repository via a direct TCP connection and allows offline work.
	 */
	private Action connectOfflineDbAction;
	/**
	 * Action that allows user to close the connection to the repository.
	 */
	private Action closeDbAction;
	/**
	 * The current Net4j session, or null if there is no direct or offline connection.
	 */
	private CDOSession session = null;
	/**
	 * The current CDO transaction, or null if there is no direct or offline connection.
	 */
	private CDOTransaction transaction = null;
	/**
	 * The current CDO Repositories Manager, or null if there is no offline connection.
	 */
	private CDORepositoriesManager repoManager = null;
	/**
	 * The container of the direct TCP connection, or null.
	 */
	private IManagedContainer container = null;
	/**
	 * The default host used to open a direct or offline session.
	 */
	private static final String DEFAULT_HOST = System.getProperty("cdo.server.host", "localhost") + ":" + System.getProperty("cdo.server.port", "2036");
	/**
	 * The default repository name.
	 */
	private static final String DEFAULT_REPO_NAME = "exampleCDORepo";
	
	/**
	 * Each construction replaces the shared instance, so the view the workbench creates becomes
	 * the one getInstance returns.
	 */
	public DBManager() {
		super();
		resources = new ArrayList<CDOResource>();
		INSTANCE = this;
	}
	/**
	 * This is a callback that will allow us to create the viewer and initialize it.
	 */
	public void createPartControl(Composite parent) {
		resourcesNameList = new List(parent, SWT.NONE);
		createActions();
		createToolbar();
	}
	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() {
		resourcesNameList.setFocus();
	}
	/**
	 * Creates the three actions used to connect to the database or close the current connection.
	 */
	public void createActions() {
		connectTCPDbAction = new Action("Access Database via a direct TCP connection...") {
			public void run() {
				connectDatabase(false);
			}
		};
		connectTCPDbAction.setText("TCP Connect");
		connectTCPDbAction.setEnabled(true);
		
		connectOfflineDbAction = new Action("Access Database via a connection allowing offline work...") {
			public void run() {
				connectDatabase(true);
			}
		};
		connectOfflineDbAction.setText("Offline Connect");
		connectOfflineDbAction.setEnabled(true);
		
		closeDbAction = new Action("Close access to Database") {
			public void run() {
				closeDatabase();
			}
		};
		closeDbAction.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_TOOL_DELETE));
		closeDbAction.setEnabled(false);
		resourcesNameList.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				updateActionEnablement();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				updateActionEnablement();
			}
		});
		resourcesNameList.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) { }
			public void mouseDown(MouseEvent e) { }
			public void mouseDoubleClick(MouseEvent e) {
				if (resourcesNameList.getSelectionCount() > 0) {
					// The selection index is valid in resources because names and resources are
					// always appended together in the same order and cleared together.
					CDOResource resToOpen = resources.get(resourcesNameList.getSelectionIndex());
					IEditorInput editorInput;
					try {

						editorInput = new DBEditorInput(resToOpen, resToOpen.getPath());
						PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(
								editorInput,"cdoexample.view.cdoExampleEditor");
					} catch (PartInitException e1) {
						e1.printStackTrace();
					}
				}
			}
		});	
	}
	/**
	 * Connects to the database
	 * @param allowOfflineWork Set to true to allows offline work, false otherwise.
	 */
	private void connectDatabase(boolean allowOfflineWork) {
		System.out.println("Connection to the server...");
		if (allowOfflineWork) {
			session = openOfflineSession(DEFAULT_HOST, DEFAULT_REPO_NAME);
		} else {
			session = openTCPSession(DEFAULT_HOST, DEFAULT_REPO_NAME);
		}
		if (session != null) {
			// Requests on this session wait without limit instead of failing on a protocol
			// timeout.
			session.options().getProtocol().setTimeout(Long.MAX_VALUE);
			// opens a transaction on the current branch of the repository
			transaction = session.openTransaction();
			// Loads the root's contents 100 levels deep ahead of time, so the listing loop below
			// does not fetch objects one by one.
			if (transaction.getRootResource() != null) transaction.getRootResource().cdoPrefetch(100);
			// if the repository is empty, fills it with random resources
			if (transaction.getRootResource() == null || transaction.getRootResource().getContents().isEmpty()) {
				addAndfillResource();
			}
			// creates the list of resources in the repository
			for (EObject eobj : transaction.getRootResource().getContents()) {
				// Only resources are listed. Other objects at the root are skipped, so list
				// positions stay aligned with resources.
				if (eobj instanceof CDOResource) {
					CDOResource resource = (CDOResource)eobj;
					resourcesNameList.add(resource.getName().toString());
					resources.add(resource);
				}
			}
			updateActionEnablement();
			System.out.println("You are now connected to the server !");
		} else {
			System.out.println("Error while connecting to the server !");
		}
	}
	/**
	 * Closes the database access.
	 */
	private void closeDatabase() {
		// Shuts down from the inside out: the transaction before its session, and the session
		// before the repositories manager or container it runs over.
		if (transaction != null) {
			transaction.close();
			transaction = null;
		}
		if (session != null) {
			session.close();
			session = null;
		}
		// Only set by an offline connection; a TCP connection uses the container instead.
		if (repoManager != null) {
			repoManager.stop();
			repoManager = null;
		}
		if (container != null) {
			container.deactivate();
			container = null;
		}
		if (!resourcesNameList.isDisposed()) resourcesNameList.removeAll(); // disposed when the view closes
		resources.clear();
		updateActionEnablement();
	}
	/**
	 * Enables / Disables the actions.
	 */
	private void updateActionEnablement() {
		// Enablement depends only on session, so callers must clear or set session before calling
		// this.
		if (session == null) {
			closeDbAction.setEnabled(false);
			connectTCPDbAction.setEnabled(true);
			connectOfflineDbAction.setEnabled(true);
		} else {
			closeDbAction.setEnabled(true);
			connectTCPDbAction.setEnabled(false);
			connectOfflineDbAction.setEnabled(false);
		}
	}
	/**
	 * Creates the toolBar.
	 */
	private void createToolbar() {
		IToolBarManager mgr = getViewSite().getActionBars().getToolBarManager();
		mgr.add(connectTCPDbAction);
		mgr.add(connectOfflineDbAction);
		mgr.add(closeDbAction);
	}
	
	private CDOSession openTCPSession(String host, String repository) {
		// creates a protocol container
		container = ContainerUtil.createContainer();
		container.activate();
		
		// registers the Net4j protocol factories
		Net4jUtil.prepareContainer(container);
		TCPUtil.prepareContainer(container);
		IConnector connector = TCPUtil.getConnector(container, host);
		
		// creates a session configuration and sets the connector
		CDOSessionConfiguration configuration = CDONet4jUtil.createSessionConfiguration();
		configuration.setConnector(connector);
		configuration.setRepositoryName(repository);
		
		return configuration.openSession();
	}
	
	private CDOSession openOfflineSession(String host, String repository) {
		// creates and synchronizes the offline database
		repoManager = new CDORepositoriesManager(host);
		// waits for ONLINE state or timeout 9s
		System.out.println("Waiting for ONLINE...");
		int time = 0;
		// Polls every 100 ms and gives up after 9000 ms of completed sleeps, which is 90 of them.
		// An interrupted sleep adds nothing to time.
		while (repoManager.getRepository(repository).getState() != CDOCommonRepository.State.ONLINE) {
			if (time < 9000) {
				try {
						Thread.sleep(100);
						time += 100;
					} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				break;
			}
		}
		// Both a timeout and reaching ONLINE leave the loop, so the state is checked again. On
		// failure the manager is stopped and cleared, so closeDatabase has nothing left to stop
		// and null is returned.
		if (repoManager.getRepository(repository).getState() != CDOCommonRepository.State.ONLINE) {
			repoManager.stop();
			repoManager = null;
			System.out.println("Connection timeout...");
			return null;
		}
		System.out.println("Successfully connected");
		
		// creates a configuration of session on the database
		CDOSessionConfiguration configuration = repoManager.createSessionConfigurationFor(repository);
		return configuration.openSession();

	}

	/**
	 * Fills the repository with a randomly generated resource.
	 */
	private void addAndfillResource() {
		System.out.println("filling the repository with random resource...");
		// creates an empty package
		EPackage pkg = EMFUtil.createEPackage("foobar", "fb", "http://foobar");
		
		// creates 10 classes with a "att" attribute
		EClass[] cls = new EClass[10];
		for (int r = 0; r < 10; ++r) {
			cls[r] = EMFUtil.createEClass(pkg, "Class" + r, false, false);
			EMFUtil.createEAttribute(cls[r], "att", EcorePackage.eINSTANCE.getEString());
		}
		
		// The dynamic package must be prepared before its instances are added to a CDO resource
		// and committed.
		CDOUtil.prepareDynamicEPackage(pkg);
		Random rand = new Random();
		// creates 1 resource
		for (int r = 0; r < 1; ++r) {
			// creates a resource
			CDOResource res = transaction.createResource("/autoRes" + r);
			// creates 5k objects and add them to the resource 
			for (int o = 0; o < 5000; ++o) {
				// Each object gets one of the 10 classes at random; all of them have the same
				// "att" attribute.
				EObject obj = EcoreUtil.create(cls[rand.nextInt(10)]);
				// Values are unique across resources while each holds under 10000 objects: for
				// example, r = 0 and o = 42 gives "obj42", and r = 1 and o = 42 would give
				// "obj10042".
				obj.eSet(obj.eClass().getEStructuralFeature("att"), "obj" + (r * 10000 + o));
				res.getContents().add(obj);
			}
		}
		System.out.println("Committing ...");
		// commits the changes
		try {
			// A failed commit is only printed. The resource stays in the transaction, and the
			// caller still lists it.
			transaction.commit();
			System.out.println("Done !");
		} catch (CommitException e) {
			System.out.println("Error :");
			e.printStackTrace();
		}
	}
	/**
	 * Closes the connection with the view.
	 */
	public void dispose() {
		// Runs before super.dispose; by then the list may already be disposed, which closeDatabase
		// checks.
		closeDatabase();
		super.dispose();
	}
	/**
	 * Gets the unique instance of the DBManager.
	 * @return The unique instance of the DBManager.
	 */
	public static DBManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new DBManager();
		}
		return INSTANCE;
	}
	/**
	 * Commits changes on the opened instance of the database
	 */
	public void commitChanges() {
		// Does nothing when no connection is open.
		if(transaction != null) {
			try {
				transaction.commit();
				System.out.println("Changes commited");
			} catch (CommitException e) {
				System.out.println("Error while changes commit !");
				e.printStackTrace();
			}
			}
	}
}
