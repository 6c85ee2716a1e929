/*
 * Shows a tree of local EMFStore projects, their directories and model elements, and lets the user
 * pick an element to open or a directory and name to save under. A listener on the tree records
 * the kind and object of each selection into shared fields, then updateAll recomputes button
 * enablement and the read-only Directory field from those fields. The validator decides the OK
 * state per mode, and getURI turns the recorded selection plus the typed name into the resulting
 * URI. Buttons create or delete directories and projects, share a local project or check out a
 * remote one, then refresh the tree where the tree content changes.
 */
package com.ixrorex.emf.emfstore.projectdirectory.dialog;

import com.ixrorex.emf.emfstore.controller.UICheckoutController;
import com.ixrorex.emf.emfstore.dialog.RemoteProjectSelectionDialog;
import com.ixrorex.emf.emfstore.projectdirectory.Directory;
import com.ixrorex.emf.emfstore.projectdirectory.Element;
import com.ixrorex.emf.emfstore.projectdirectory.ProjectDirectory;
import com.ixrorex.emf.emfstore.projectdirectory.provider.ProjectDirectoryEditPlugin;
import com.ixrorex.emf.emfstore.projectdirectory.util.ProjectDirectoryException;
import com.ixrorex.emf.emfstore.projectdirectory.util.ProjectDirectoryHelper;
import com.ixrorex.utils.exception.ExceptionUtil;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.ESRemoteProject;
import org.eclipse.emf.emfstore.client.ESServer;
import org.eclipse.emf.emfstore.client.ESUsersession;
import org.eclipse.emf.emfstore.client.ui.ESUIControllerFactory;
import org.eclipse.emf.emfstore.internal.client.model.ESWorkspaceProviderImpl;
import org.eclipse.emf.emfstore.internal.client.model.ProjectSpace;
import org.eclipse.emf.emfstore.internal.client.model.impl.api.ESLocalProjectImpl;
import org.eclipse.emf.emfstore.internal.client.ui.controller.UIShareProjectController;
import org.eclipse.emf.emfstore.server.exceptions.ESException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;

/**
 * Its own ISelectionChangedListener method only forwards to updateAll, the same refresh the tree
 * listener runs after recording a selection.
 */
public class ProjectDirectoryModelElementSelectionDialog extends
		ElementTreeSelectionDialog implements ISelectionChangedListener {

	private static Logger logger = Logger
			.getLogger(ProjectDirectoryModelElementSelectionDialog.class);

	/**
	 * Returned by the validator whenever the selection passes every check for the current mode.
	 */
	public final static IStatus OK_STATUS = new Status(
			IStatus.OK, ProjectDirectoryEditPlugin.getPlugin()
					.getSymbolicName(), IStatus.OK, "", null);

	/**
	 * Returned when more than one object is selected.
	 */
	private static Status ERROR_STATUS = new Status(IStatus.ERROR,
			ProjectDirectoryEditPlugin.getPlugin().getSymbolicName(),
			IStatus.ERROR, "Error", null);

	/**
	 * Empty message, so an empty selection disables OK without showing any text.
	 */
	private static Status ERROR_STATUS_NO_SELECTION = new Status(
			IStatus.ERROR, ProjectDirectoryEditPlugin.getPlugin()
					.getSymbolicName(), IStatus.ERROR, "", null);

	private ProjectDirectoryHelper helper;
	/**
	 * Kind of the last recognised tree selection, or null when the selection was not a directory,
	 * element or project; updateTextFields and getURI both branch on it.
	 */
	private SelectionType selectionType;
	private Mode mode;
	private Button newDirectoryButton;
	private Button newProjectButton;
	private Button shareProjectButton;
	private Button checkoutProjectButton;
	private Button deleteProjectButton;
	private Button deleteDirectoryButton;
	/**
	 * The three selected* fields are written both by the tree listener and by the
	 * update*ButtonState methods, so their values depend on which of these ran last.
	 */
	private Directory selectedDirectory;
	private Element selectedElement;
	private ESLocalProject selectedProject;
	private Text modelElementNameText;
	private Text directoryText;
	private String modelName = "model";
	/**
	 * Kept equal to the name field by its modify listener; getURI appends it as the last URI
	 * segment in most cases.
	 */
	private String modelElementName;
	private String defaultModelElementName = "default";
	private IStructuredSelection currentSelection;

	public ProjectDirectoryModelElementSelectionDialog(Shell parent,
			ILabelProvider labelProvider, ITreeContentProvider contentProvider,
			Mode mode) {
		// Uses "model" as the noun shown in the title, message and validator errors.
		this(parent, labelProvider, contentProvider, mode, "model");
	}

	public ProjectDirectoryModelElementSelectionDialog(Shell parent,
			ILabelProvider labelProvider, ITreeContentProvider contentProvider,
			Mode mode, String modelName) {
		super(parent, labelProvider, contentProvider);
		this.mode = mode;
		this.modelName = modelName;

		// Builds title and message from the model name, e.g. SAVE with modelName "diagram" gives
		// "Save Diagram" and "Select a directory for the diagram and enter a name:".
		switch (mode) {
		case OPEN:
			setTitle(new StringBuilder("Open ")
					.append(StringUtils.capitalize(getModelName()))
					.toString());
			setMessage(new StringBuilder("Select a ")
					.append(getModelName()).append(":").toString());
			break;
		case SAVE:
			setTitle(new StringBuilder("Save ")
					.append(StringUtils.capitalize(getModelName()))
					.toString());
			setMessage(new StringBuilder("Select a directory for the ")
					.append(getModelName()).append(" and enter a name:")
					.toString());
			break;
		default:
			setTitle(new StringBuilder(mode.displayName).toString());
			setMessage("Select a model: ");
			break;
		}
		// Double-clicking a tree node acts like pressing OK, subject to the validator.
		setDoubleClickSelects(true);
		setAllowMultiple(false);
		setComparator(new FileViewerSorter());
		setValidator(new ProjectDirectorySelectionValidator());
		// getShellStyle is combined with an extra style bit rather than replaced, so the inherited
		// dialog styles stay in effect.
		setShellStyle(getShellStyle() | 0x10000000);
		// All directory, element, project and URI lookups in this dialog go through this one
		// helper.
		helper = new ProjectDirectoryHelper();
	}

	@Override
	protected TreeViewer doCreateTreeViewer(Composite parent, int style) {
		TreeViewer treeViewer = super.doCreateTreeViewer(parent, style);
		// Records what was selected before any button state or text field is recomputed.
		treeViewer
				.addSelectionChangedListener(new ISelectionChangedListener() {
					public void selectionChanged(SelectionChangedEvent event) {
						ISelection sel = event.getSelection();
						if (sel instanceof IStructuredSelection) {
							IStructuredSelection stsel = (IStructuredSelection) sel;
							Object obj = stsel.getFirstElement();
							if (obj instanceof Directory) {
								selectionType = SelectionType.DIRECTORY;
								selectedDirectory = (Directory) obj;
							} else if (obj instanceof Element) {
								selectionType = SelectionType.ELEMENT;
								selectedElement = (Element) obj;
								// Setting the text also fires the name field's modify listener,
								// which revalidates OK with the element's name.
								String name = selectedElement.getName();
								modelElementNameText.setText(name);
								modelElementName = name;
							} else if (obj instanceof ProjectSpace) {
								selectionType = SelectionType.PROJECT;
								// Projects appear in the tree as internal ProjectSpace objects and
								// are converted to the API type used everywhere else here.
								selectedProject = (ESLocalProject) ((ProjectSpace) obj)
										.toAPI();
							} else {
								logger.error(new StringBuilder(
										"Don't know how to handle selection ")
										.append(obj).toString());
								// An unknown selection clears the kind, which makes
								// updateTextFields blank the Directory field.
								selectionType = null;
							}
						} else {
							selectionType = null;
						}
						// Runs last because the update methods read the fields set just above.
						updateAll();
					}

				});
		return treeViewer;
	}

	@Override
	protected void updateOKStatus() {
		// not "No entries available" when the tree was empty on opening: projects are created in this dialog
		updateStatus(new ProjectDirectorySelectionValidator().validate(getResult() == null ? new Object[0] : getResult()));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The inherited area already holds the message label and the tree; the button rows and
		// name row are added after it.
		Composite composite = (Composite) super.createDialogArea(parent);
		// add controls to composite as necessary
		Composite buttonPane = new Composite(composite, SWT.NONE);
		// Two columns, so the six buttons below lay out as three rows of two: create/delete
		// directory, create/delete project, share/checkout.
		buttonPane.setLayout(new GridLayout(2, false));
		buttonPane.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Add in the new directory button
		Button button = new Button(buttonPane, SWT.PUSH);
		button.setText("Create directory");
		button.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				newDirectoryButtonPressed();
			}
		});
		button.setFont(parent.getFont());
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Kept so updateNewDirectoryButtonState can enable or disable it per selection.
		newDirectoryButton = button;

		button = new Button(buttonPane, SWT.PUSH);
		button.setText("Delete directory");
		button.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				deleteDirectoryButtonPressed();
			}
		});
		button.setFont(parent.getFont());
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		deleteDirectoryButton = button;

		button = new Button(buttonPane, SWT.PUSH);
		button.setText("Create project");
		button.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				newProjectButtonPressed();
			}
		});
		button.setFont(parent.getFont());
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		newProjectButton = button;

		button = new Button(buttonPane, SWT.PUSH);
		button.setText("Delete project");
		button.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				deleteProjectButtonPressed();
			}
		});
		button.setFont(parent.getFont());
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		deleteProjectButton = button;

		button = new Button(buttonPane, SWT.PUSH);
		button.setText("Share project");
		button.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				shareProjectButtonPressed();
			}
		});
		button.setFont(parent.getFont());
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		shareProjectButton = button;

		button = new Button(buttonPane, SWT.PUSH);
		button.setText("Checkout project");
		button.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				checkoutProjectButtonPressed();
			}
		});
		button.setFont(parent.getFont());
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		checkoutProjectButton = button;
		
		Composite pane = new Composite(composite, SWT.NONE);
		pane.setLayout(new GridLayout(2, false));
		pane.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label modelElementNameLabel = new Label(pane, SWT.NONE);
		modelElementNameLabel.setText("Name:");

		modelElementNameText = new Text(pane, SWT.BORDER);
		modelElementNameText
				.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Each edit revalidates, so in SAVE mode the "name must be specified" and "already exists"
		// checks rerun on every keystroke.
		modelElementNameText.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				modelElementName = modelElementNameText.getText();
				updateOKStatus();
			}

		});
		// In OPEN the name comes only from the selected element; in SAVE it starts as the default
		// name, "default" unless changed before the dialog area is built.
		if (mode == Mode.OPEN) {
			modelElementNameText.setEditable(false);
		} else if (mode == Mode.SAVE) {
			modelElementNameText.setText(getDefaultModelElementName());
		}

		applyDialogFont(composite);

		getTreeViewer().getTree().setEnabled(true);
		return composite;
	}

	@Override
	protected Label createMessageArea(Composite composite) {
		// Adds a read-only Directory row under the message label; updateTextFields fills it from
		// the current selection.
		Label label = super.createMessageArea(composite);

		Composite pane = new Composite(composite, SWT.NONE);
		pane.setLayout(new GridLayout(2, false));
		pane.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label lb = new Label(pane, SWT.NONE);
		lb.setText("Directory:");

		directoryText = new Text(pane, SWT.BORDER);
		directoryText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		directoryText.setEditable(false);

		return label;
	}

	/**
	 * Derives the directory the directory buttons act on: the selected directory itself, a
	 * project's root directory, or an element's parent directory; e.g. selecting an element inside
	 * directory D makes "Create directory" create inside D.
	 */
	private void updateNewDirectoryButtonState() {
		IStructuredSelection selection = (IStructuredSelection) getTreeViewer()
				.getSelection();
		// Reset first so a selection of any size other than one, or of an unknown object, leaves
		// it null and both buttons disabled.
		selectedDirectory = null;
		if (selection.size() == 1) {
			Object first = selection.getFirstElement();
			if (first instanceof Directory) {
				selectedDirectory = (Directory) first;
			} else if (first instanceof ProjectSpace) {
				ESLocalProject localProject = (ESLocalProject) ((ProjectSpace) first)
						.createAPI();
				selectedDirectory = helper.getRootDirectory(localProject);
			} else if (first instanceof Element) {
				Element element = (Element) first;
				selectedDirectory = element.getParentDirectory();
			} else {
				selectedDirectory = null;
			}
		}
		// Directory buttons are never enabled in OPEN mode.
		newDirectoryButton.setEnabled(selectedDirectory != null && !mode.equals(Mode.OPEN));
		deleteDirectoryButton.setEnabled(selectedDirectory != null && !mode.equals(Mode.OPEN));
	}

	/**
	 * Resolves the local project owning the selection: directly for a project node, through the
	 * helper for a directory, and through the parent directory for an element.
	 */
	private void updateShareProjectButtonState() {
		IStructuredSelection selection = (IStructuredSelection) getTreeViewer()
				.getSelection();
		selectedProject = null;
		if (selection.size() == 1) {
			Object first = selection.getFirstElement();
			if (first instanceof Directory) {
				Directory directory = (Directory) first;
				ESLocalProject localProject = helper.getLocalProject(directory);
				if (localProject != null) {
					selectedProject = localProject;
				}
			} else if (first instanceof ProjectSpace) {
				selectedProject = (ESLocalProject) ((ProjectSpace) first)
						.createAPI();
			} else if (first instanceof Element) {
				Element element = (Element) first;
				Directory directory = element.getParentDirectory();
				ESLocalProject localProject = helper.getLocalProject(directory);
				if (localProject != null) {
					selectedProject = localProject;
				}
			} else {
				selectedProject = null;
			}
		}
		// Enablement does not look at whether the project is already shared;
		// shareProjectButtonPressed skips shared projects itself.
		shareProjectButton.setEnabled(selectedProject != null && !mode.equals(Mode.OPEN));

	}

	/**
	 * Must run after updateShareProjectButtonState, because deleting depends on the
	 * selectedProject it has just set.
	 */
	private void updateNewProjectButtonState() {
		newProjectButton.setEnabled(!mode.equals(Mode.OPEN));
		// Unlike the other buttons, delete project is not disabled in OPEN mode.
		deleteProjectButton.setEnabled(selectionType != null && selectedProject != null);
	}

	/**
	 * Creates the named directory inside selectedDirectory, which the directory button state
	 * guarantees is non-null whenever the button is enabled.
	 */
	protected void newDirectoryButtonPressed() {
		EditDialog dialog = new EditDialog(getShell(), "New Directory",
				"Directory", "Directory Name", "");
		if (dialog.open() == Window.OK) {
			TreeViewer treeViewer = getTreeViewer();
			Directory createdDirectory = helper.createDirectory(
					selectedDirectory, dialog.getText());
			// Refresh comes before reveal and select so the viewer already has a node for the new
			// directory.
			treeViewer.refresh();
			treeViewer.reveal(createdDirectory);
			treeViewer.setSelection(new StructuredSelection(createdDirectory));
			ESLocalProject project = helper.getLocalProject(createdDirectory);
			// Saves the project that owns the new directory.
			project.save();
		}
	}

	protected void deleteDirectoryButtonPressed() {
		try {
			// The parent is read before the delete call, and the owning project is then found from
			// the parent.
			Directory parentDirectory = selectedDirectory.getParentDirectory();
			helper.deleteDirectory(selectedDirectory, true);
			ESLocalProject localProject = helper.getLocalProject(parentDirectory);
			if (localProject != null) {
				// The tree's project nodes are ProjectSpace objects, so refreshing needs the
				// internal object rather than the API one.
				ProjectSpace projectSpace = (ProjectSpace) ((ESLocalProjectImpl) localProject).toInternalAPI();
				getTreeViewer().refresh(projectSpace);
				localProject.save();
			}
		} catch (ProjectDirectoryException e) {
			MessageDialog.openError(getShell(), "Problem deleting directory",
					e.getMessage());
		}	
	}

	protected void newProjectButtonPressed() {
		TreeViewer treeViewer = getTreeViewer();
		// A null result leaves the tree untouched.
		ESLocalProject createdProject = ESUIControllerFactory.INSTANCE
				.createLocalProject(getShell());
		if (createdProject != null) {
			// Saved before the refresh; the internal ProjectSpace is revealed and selected because
			// that is the tree's node type.
			createdProject.save();
			treeViewer.refresh();
			treeViewer.reveal(((ESLocalProjectImpl) createdProject).toInternalAPI());
			treeViewer.setSelection(new StructuredSelection(((ESLocalProjectImpl) createdProject).toInternalAPI()));
		}
	}

	/**
	 * For a shared project the remote project is deleted first; the local project is then deleted
	 * in every branch, including when the remote one is missing or its deletion threw.
	 */
	protected void deleteProjectButtonPressed() {
		if (selectedProject != null) {
			if (selectedProject.isShared()) {
				try {
					ESRemoteProject remoteProject = selectedProject.getRemoteProject();
					if (remoteProject != null) {
						ESUIControllerFactory.INSTANCE.deleteRemoteProject(
								getShell(), remoteProject, selectedProject.getUsersession());
					} else {
						MessageDialog.openError(getShell(), "Missing remote project",
							new StringBuilder("Couldn't find a remote project for the local project ")
							.append(selectedProject.getProjectName()).toString());
					}
				} catch (ESException e) {
					MessageDialog.openError(getShell(),
							"Problem with remote project", e.getMessage());
				}
			}
			ESUIControllerFactory.INSTANCE.deleteLocalProject(getShell(),
					selectedProject);
		} else {
			MessageDialog.openError(getShell(), "Selection error",
					"No project selected");
		}
	}

	/**
	 * Acts only on a local project that is not yet shared; otherwise the press does nothing.
	 */
	protected void shareProjectButtonPressed() {
		ESLocalProject localProject = selectedProject;
		if (localProject != null && !localProject.isShared()) {
			ESServer server = gatherServerInfo();
			try {
				// The session is requested for the server picked by gatherServerInfo.
				ESUsersession usersession = ESWorkspaceProviderImpl
						.getInstance().getSessionManager().getSessionProvider()
						.provideUsersession(server);

				UIShareProjectController controller = new UIShareProjectController(getShell(), usersession, localProject);
				controller.execute();
				
				ProjectSpace projectSpace = (ProjectSpace) ((ESLocalProjectImpl) localProject).toInternalAPI();
				// Only the shared project's node is refreshed, so its updated state shows in the
				// tree.
				getTreeViewer().refresh(projectSpace);
				
			} catch (ESException e) {
				MessageDialog.openError(getShell(),
						"Unable to share project", e.getMessage());
				logger.error(ExceptionUtil.getStackTrace(e), e);
			}
		}

		
	}

	/**
	 * Picks the first server registered in the workspace; that list must not be empty for this
	 * call to return a server.
	 */
	private ESServer gatherServerInfo() {
		return ESWorkspaceProviderImpl.getInstance().getWorkspace().getServers().get(0);
	}

	/**
	 * Asks the user for a remote project in a second dialog; cancelling, or a project without a
	 * server, ends with an information message instead of a checkout.
	 */
	protected void checkoutProjectButtonPressed() {
		ESRemoteProject remoteProject = collectRemoteProject();
		if (remoteProject != null && remoteProject.getServer() != null) {
			remoteProject.getServer();
			new UICheckoutController(getShell(), remoteProject).execute();
			// The whole tree is refreshed because checkout adds a new project node at the top
			// level.
			getTreeViewer().refresh();
		} else {
			MessageDialog.openInformation(getShell(),
					"Problem checking out project", "No project was selected");
		}
	}

	public ESRemoteProject collectRemoteProject() {
		// Rejects any selected object that is not a remote project, so the sub-dialog's OK stays
		// disabled until one is chosen.
		ISelectionStatusValidator validator = new ISelectionStatusValidator() {
			public IStatus validate(Object[] aSelection) {
				String pluginId = ProjectDirectoryEditPlugin.getPlugin().getSymbolicName();
				for (int i = 0; i < aSelection.length; i++) {
					if (! (aSelection[i] instanceof ESRemoteProject)) {
						return new Status(IStatus.ERROR, pluginId, IStatus.ERROR, "Selection must be a project", null);					
					}
				}
				return new Status(IStatus.OK, pluginId, IStatus.OK, "", null);
			}
		};
		RemoteProjectSelectionDialog dialog = new RemoteProjectSelectionDialog(
				getShell());
		dialog.setValidator(validator);
		dialog.setAllowMultiple(false);
		ESRemoteProject result;
		// Cancelling returns null, which checkoutProjectButtonPressed reports as "No project was
		// selected".
		if (dialog.open() == Window.OK) {
			result = (ESRemoteProject) dialog.getFirstResult();
		} else {
			result = null;
		}
		return result;
	}

	public void selectionChanged(SelectionChangedEvent event) {
		updateAll();
	}

	/**
	 * Order matters: updateNewProjectButtonState reads the selectedProject set by
	 * updateShareProjectButtonState.
	 */
	public void updateAll() {
		updateNewDirectoryButtonState();
		updateShareProjectButtonState();
		updateNewProjectButtonState();
		updateTextFields();
	}
	
	/**
	 * DIRECTORY and PROJECT fill the Directory field with the directory URI; ELEMENT only resets
	 * the name field, which also updates modelElementName through its modify listener.
	 */
	private void updateTextFields() {
		if (selectionType != null) {
			switch (selectionType) {
			case DIRECTORY:
				directoryText.setText(helper.getURI(selectedDirectory)
						.toString());
				break;
			case ELEMENT:
				modelElementNameText.setText(selectedElement.getName());
				break;
			case PROJECT:
				Directory rootDirectory = helper
						.getRootDirectory(selectedProject);
				directoryText.setText(helper.getURI(rootDirectory)
						.toString());
				break;
			default:
				logger.error(new StringBuilder(
						"Don't know how to handle selection type: ").append(
						selectionType).toString());
			}
		} else {
			directoryText.setText("");
		}
	}

	/**
	 * Needs a non-null selectionType, since switching on a null enum throws NullPointerException;
	 * the validator calls this only after checking for that.
	 */
	public URI getURI() {
		URI uri;
		switch (mode) {
		case OPEN:
			switch (selectionType) {
			case DIRECTORY:
				logger.error("An element should be selected");
				uri = helper.getURI(selectedDirectory);
				// Logs an error but still returns the directory URI plus the typed name as an
				// extra segment.
				uri = uri.appendSegment(modelElementName);
				break;
			case ELEMENT:
				// OPEN with an element selected returns that element's own URI, ignoring the name
				// field.
				uri = helper.getURI(selectedElement);
				break;
			case PROJECT:
				logger.error("An element should be selected");
				ProjectDirectory projectDirectory = helper
						.getProjectDirectory(selectedProject);
				Directory rootDirectory = projectDirectory
						.getRootDirectory();
				uri = helper.getURI(rootDirectory);
				uri = uri.appendSegment(modelElementName);
				break;
			default:
				logger.error(new StringBuilder(
						"Don't know how to handle selection type ").append(
						selectionType).toString());
				uri = null;
			}
			break;
		case SAVE:
			switch (selectionType) {
			case DIRECTORY:
				// E.g. a directory with URI .../models and name "default" gives
				// .../models/default.
				uri = helper.getURI(selectedDirectory);
				uri = uri.appendSegment(modelElementName);
				break;
			case ELEMENT:
				// Selecting an existing element in SAVE mode targets a sibling with the typed name
				// in the same parent directory.
				uri = helper.getURI(selectedElement.getParentDirectory()).appendSegment(modelElementName);
				break;
			case PROJECT:
				ProjectDirectory projectDirectory = helper
						.getProjectDirectory(selectedProject);
				Directory rootDirectory = projectDirectory
						.getRootDirectory();
				// A project selection saves into that project's root directory.
				uri = helper.getURI(rootDirectory);
				uri = uri.appendSegment(modelElementName);
				break;
			default:
				logger.error(new StringBuilder(
						"Don't know how to handle selection type ").append(
						selectionType).toString());
				uri = null;
			}
			break;
		default:
			logger.error(new StringBuilder("Don't know how to handle mode ")
					.append(mode).toString());
			uri = null;
		}
		return uri;
	}

	/**
	 * Must be called before the dialog area is created for SAVE mode to prefill this name.
	 */
	public void setDefaultModelElementName(String defaultModelName) {
		this.defaultModelElementName = defaultModelName;
	}

	public String getDefaultModelElementName() {
		return defaultModelElementName;
	}

	public String getModelName() {
		return this.modelName;
	}

	/**
	 * Title and message are already set in the constructor, so a later call changes only the
	 * validator messages.
	 */
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	/**
	 * Places elements (category 1) after directories and other nodes (category 0); within a
	 * category ViewerComparator orders by label text.
	 */
	private static class FileViewerSorter extends ViewerComparator {
		/*
		 * (non-Javadoc) Method declared on ViewerComparator.
		 */
		public int category(Object element) {
			if (element instanceof Element) {
				return 1;
			}
			return 0;
		}
	}

	/**
	 * displayName is read only in the constructor's default title branch.
	 */
	public enum Mode {

		OPEN("Open"), SAVE("Save");

		String displayName;

		Mode(String displayName) {
			this.displayName = displayName;
		}

	}

	/**
	 * Checks, in order: exactly one object selected, then per mode either that it is an element
	 * (OPEN), or that a name is typed and no element already exists at getURI() (SAVE).
	 */
	private class ProjectDirectorySelectionValidator implements
			ISelectionStatusValidator {
		public ProjectDirectorySelectionValidator() {
		}

		public IStatus validate(Object[] selection) {
			int nSelected = selection.length;
			String pluginId = ProjectDirectoryEditPlugin.getPlugin()
					.getSymbolicName();

			if (nSelected == 0) {
				return ERROR_STATUS_NO_SELECTION;
			}
			if (nSelected > 1) {
				return ERROR_STATUS;
			}
			for (int i = 0; i < selection.length; i++) {
				Object curr = selection[i];
				switch (mode) {
				case OPEN:
					if (!(curr instanceof Element)) {
						return new Status(IStatus.ERROR, pluginId,
								IStatus.ERROR, new StringBuilder(
										"Selection must be a ").append(
										getModelName()).toString(), null);
					}
					break;
				case SAVE:
					// The null check covers validation triggered before createDialogArea has
					// created the text field.
					if (modelElementNameText == null
							|| modelElementNameText.getText() == null
							|| modelElementNameText.getText().length() == 0) {
						return new Status(IStatus.ERROR, pluginId,
								IStatus.ERROR, new StringBuilder(String.valueOf(StringUtils
										.capitalize(getModelName()))).append(
										" name must be specified.").toString(),
								null);
					} else if (selectionType != null) {
						try {
							// A local variable, separate from the field of the same name, so the
							// recorded selection is not changed.
							Element selectedElement = helper
									.retrieveElement(getURI());
							if (selectedElement != null) {
								return new Status(IStatus.ERROR, pluginId,
										IStatus.ERROR, new StringBuilder(
												String.valueOf(StringUtils
														.capitalize(getModelName())))
												.append(" with that name already exists.")
												.toString(), null);
							}
						} catch (ProjectDirectoryException e) {
							logger.error(e);
						}
					}
					break;
				default:
					break;
				}
			}
			return OK_STATUS;
		}

	}

	/**
	 * Kind of tree node the last selection was; kept in selectionType, which stays null for
	 * unrecognised selections.
	 */
	enum SelectionType {
		DIRECTORY("Directory", "Directories"), ELEMENT("Element", "Elements"), PROJECT(
				"Project", "Projects");

		String singularName;
		String pluralName;

		SelectionType(String singularName, String pluralName) {
			this.singularName = singularName;
			this.pluralName = pluralName;
		}

	}
}
