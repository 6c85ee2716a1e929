package com.ixrorex.emf.emfstore.projectdirectory.dialog;

import com.ixrorex.emf.emfstore.projectdirectory.Directory;
import com.ixrorex.emf.emfstore.projectdirectory.ProjectDirectory;
import com.ixrorex.emf.emfstore.projectdirectory.util.ProjectDirectoryException;
import com.ixrorex.emf.emfstore.projectdirectory.util.ProjectDirectoryHelper;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.internal.client.model.ESWorkspaceProviderImpl;
import org.eclipse.emf.emfstore.internal.client.model.ProjectSpace;
import org.eclipse.emf.emfstore.internal.client.model.Workspace;
import org.eclipse.emf.emfstore.internal.client.model.impl.api.ESLocalProjectImpl;
import org.eclipse.emf.emfstore.internal.client.model.impl.api.ESWorkspaceImpl;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Dialog utilities to help simplify presented dialogs. 
 *
 */
public class ProjectDirectorySelectionUtils  {	
	
	/** log4j logger */
	private static Logger logger = org.apache.log4j.Logger
			.getLogger(ProjectDirectorySelectionUtils.class);
	
	AdapterFactoryEditingDomain editingDomain;
	AdapterFactory adapterFactory;	
	
	ILabelProvider labelProvider;
	ITreeContentProvider contentProvider;
	ProjectDirectoryHelper helper;
	
	/**
	 * Creates the utilities and initializes the providers.
	 */
	public ProjectDirectorySelectionUtils() {
		// initialize() runs before helper is assigned, so an override of initialize() must not use
		// helper.
		initialize();
		helper = new ProjectDirectoryHelper();
	}
	
	/**
	 * 
	 * @param mode - the mode of the dialog
	 * @return - URI
	 */
	public URI collectModelElementURI(ProjectDirectoryModelElementSelectionDialog.Mode mode) {
		return collectModelElementURI(mode, null);
	}
	
	
	/**
	 * Collect URI for the specified dialog mode and start location.
	 * 
	 * @param mode -
	 *            dialog mode
	 * @param currentURI  -
	 *            URI from which the element name is extracted and set as the default 
	 *            element name in the dialog. Pass null if no default is needed.
	 * @return - URI
	 */
	public URI collectModelElementURI(ProjectDirectoryModelElementSelectionDialog.Mode mode, URI currentURI) {
		
		ProjectDirectoryModelElementSelectionDialog dialog = 
			new ProjectDirectoryModelElementSelectionDialog( 
					getShell(),
					labelProvider,
					contentProvider,
					mode,
					"regatta");
		// Fallback name; it stays in place when no currentURI is given or the name lookup below
		// throws.
		dialog.setDefaultModelElementName("regatta.rml");
		
		Object input = getInput();
		dialog.setInput(input);
		
		if (currentURI != null) {
			try {
				String defaultModelName = helper.getModelElementName(currentURI);
				// A URI without an extractable name falls back to "default", not to "regatta.rml".
				if (defaultModelName == null) {
					defaultModelName = "default";
				}
				
				dialog.setDefaultModelElementName(defaultModelName); 
			} catch (ProjectDirectoryException e) {
				logger.warn(e);
			}
		}
		
		URI uri;
		// A cancelled or closed dialog yields null, so callers must handle null.
		if (dialog.open() == Dialog.OK) {
			uri = dialog.getURI();
		} else {
			uri = null;
		}
		return uri;
	}
	
	/**
	 * This is a convenience method that will return the adapter factory of the current 
	 * Regatta ESWorkspace.
	 * @return - Adapter factory
	 */
	public AdapterFactory getProjectDirectoryAdapterFactory() {
		
		// Reads the current editing domain on each call instead of the cached adapterFactory
		// field.
		AdapterFactoryEditingDomain domain = (AdapterFactoryEditingDomain)ESWorkspaceProviderImpl.getInstance().getEditingDomain();
		AdapterFactory adapterFactory = domain.getAdapterFactory();
		return adapterFactory; 
	}
	
	/**
	 * Create the content provider.
	 * 
	 * @param adapterFactory
	 * @return contentProvider
	 */
	private AdapterFactoryContentProvider createContentProvider(AdapterFactory adapterFactory) {
		// Overrides the tree so that the Workspace lists its project spaces, and each project
		// space shows the contents of its root directory directly, without a separate root node.
		AdapterFactoryContentProvider contentProvider = new AdapterFactoryContentProvider(adapterFactory) {
			@Override
			public Object[] getElements(Object object) {
				if (object instanceof Workspace) {
					return ((Workspace) object).getProjectSpaces().toArray();
				}
				return super.getElements(object);					
			}

			// Workspace and ProjectSpace always report children, so they show an expand arrow even
			// when they turn out to be empty.
			@Override
			public boolean hasChildren(Object parent) {
				
				if (parent instanceof Workspace) {
					return true;
				} else if (parent instanceof ProjectSpace) {
					return true;
				}
								
				return super.hasChildren(parent);
			}

			@Override
			public Object[] getChildren(Object object) {
				if (object instanceof ProjectSpace) {
					ProjectSpace projectSpace = (ProjectSpace) object;
					
					ProjectDirectoryHelper helper = new ProjectDirectoryHelper();					
					// The project's root directory itself is skipped, and its children become the
					// project space's children.
					ProjectDirectory projectDirectory = 
							helper.getProjectDirectory((ESLocalProject)projectSpace.toAPI());
					
					Directory rootDirectory = projectDirectory.getRootDirectory();
					return super.getChildren(rootDirectory);
				}
				return super.getChildren(object);
			}

			// Counterpart of getChildren: a directory with no parent directory is never shown, so
			// its project space stands in as the parent. This keeps reveal and expand paths
			// consistent with the shown tree.
			@Override
			public Object getParent(Object object) {
				// the root directory is shown as its project
				Object parent = super.getParent(object);
				if (parent instanceof Directory && ((Directory) parent).getParentDirectory() == null) {
					// Uses the outer helper field, which is assigned in the constructor after
					// initialize(), before any tree callback can run.
					parent = ((ESLocalProjectImpl) helper.getLocalProject((Directory) parent)).toInternalAPI();
				}
				return parent;
			}
		};	
		return contentProvider;
	}

	
	/**
	 * Initialize domain.
	 */
	protected void initialize() {		
		
		editingDomain = (AdapterFactoryEditingDomain)ESWorkspaceProviderImpl.getInstance().getEditingDomain();
		adapterFactory = editingDomain.getAdapterFactory();			
		labelProvider = new AdapterFactoryLabelProvider(adapterFactory);
		contentProvider = createContentProvider(adapterFactory);
	}
	
	/**
	 * Collect dialog input element.
	 * @return - input
	 */
	protected Object getInput() {
		// Input must be the internal Workspace, because the content provider only recognises that
		// type in getElements.
		ESWorkspaceImpl esWorkspace = (ESWorkspaceImpl)ESWorkspaceProviderImpl.getInstance().getWorkspace();
		Workspace intWorkspace = (Workspace) esWorkspace.toInternalAPI();		
		return intWorkspace;
	}
	
	/**
	 * Convenience method to return a shell.
	 * @return - shell.
	 */
	public static Shell getShell() {
		// create a shell if there is no active one
		final Shell shell;
		// Without an active shell, for example when no workbench window has focus, a trimless
		// shell is created so the dialog still has a parent.
		if (getDisplay().getActiveShell() == null) {
			shell = new Shell(getDisplay(), SWT.NO_TRIM);
		} else {
			shell = getDisplay().getActiveShell();
		}
		return shell;
	}

	/**
	 * Return the display.
	 * @return display
	 */
	public static Display getDisplay ()
	{
		/*
		 * Use the display provided by the UI plugin if
		 * possible, otherwise answer the default display.
		 */
		Display display = Display.getCurrent();
		// Display.getCurrent() is null off the UI thread. The workbench display is then preferred
		// when Eclipse is running, and the default display is the last resort.
		if (display == null) {
			if (EMFPlugin.IS_ECLIPSE_RUNNING) {
				display = PlatformUI.getWorkbench().getDisplay();
			}
		}
		return display != null ? display : Display.getDefault();
	}
}
