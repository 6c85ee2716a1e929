/*
 * Tree selection dialog that lets the user choose a project to check out from a server. It pairs
 * the label and content providers above and roots the tree at the EMFStore client workspace.
 */
package com.ixrorex.emf.emfstore.dialog;

import org.eclipse.emf.emfstore.internal.client.model.ESWorkspaceProviderImpl;
import org.eclipse.emf.emfstore.internal.client.model.Workspace;
import org.eclipse.emf.emfstore.internal.client.model.impl.api.ESWorkspaceImpl;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;

/**
 * Standard Regatta dialog for selecting a project on a server.
 * 
 */
public class RemoteProjectSelectionDialog extends ElementTreeSelectionDialog {

	
	/**
	 * Standard constructor.
	 * @param parent  - parent shell
	 */
	public RemoteProjectSelectionDialog(Shell parent) {
		
		// Each provider creates its own InternalAdapterFactory over the shared descriptor
		// registry.
		super(parent, new RemoteProjectLabelProvider(), 
				new RemoteProjectContentProvider());
		this.setTitle("Server Project Selection");
		StringBuilder informationMessage = new StringBuilder();
		informationMessage.append("Select the regatta project to checkout from the server:"); //$NON-NLS-1$
		this.setMessage(informationMessage.toString());
		// The cast assumes the workspace provider returns the ESWorkspaceImpl implementation.
		ESWorkspaceImpl esWorkspace = (ESWorkspaceImpl)ESWorkspaceProviderImpl.getInstance().getWorkspace();
		Workspace intWorkspace = (Workspace) esWorkspace.toInternalAPI();
		// The API-level workspace is the input because the content provider's workspace branches
		// test for ESWorkspace.
		this.setInput(esWorkspace);
	}
}
