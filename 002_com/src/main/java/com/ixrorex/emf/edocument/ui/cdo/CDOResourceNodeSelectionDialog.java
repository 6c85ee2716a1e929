/*
 * Modal JFace dialog that lets the user pick a resource node in a CDO repository and reports the
 * chosen URI. initView connects a new CDOClient to the host, port and repository named in the
 * configuration's connection info and opens a view on that session. createDialogArea builds the
 * chooser composite on the stored view, so initView should run before the dialog opens. On close
 * the URI is recorded if the return code is OK, the client is closed, and getResults then yields
 * that URI or null.
 */
package com.ixrorex.emf.edocument.ui.cdo;

import com.ixrorex.emf.edocument.persist.IConnectionInfo;
import com.ixrorex.emf.edocument.persist.IConnectionInfoProvider;
import com.ixrorex.emf.edocument.persist.config.ISessionPersistenceServiceConfiguration;
import com.ixrorex.emf.edocument.persistenceservice.cdo.client.CDOClient;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.cdo.session.CDOSession;
import org.eclipse.emf.cdo.view.CDOView;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class CDOResourceNodeSelectionDialog  extends Dialog{

	
	private static Logger logger = LogManager.getLogger(CDOResourceNodeSelectionDialog.class);
	
	private CDOView view;
	private org.eclipse.emf.cdo.dawn.ui.composites.CDOResourceNodeChooserComposite chooserComposite;
	private String[] fileNameExtensions;
	/**
	 * The short constructor overrides this default by passing true.
	 */
	private boolean showResources = false;
	private String suggestedFileName;

	
	private ISessionPersistenceServiceConfiguration configuration;
	
	private CDOClient cdoClient;

	private URI uri;
	
	/**
	 * Constructor
	 * @param parentShell
	 * @param fileNameExtensions
	 * @param suggestedFileName
	 */
	public CDOResourceNodeSelectionDialog(Shell parentShell, String[] fileNameExtensions, String suggestedFileName) {
		// Shows resources and takes its configuration from a newly created
		// CDOPersistenceServiceConfigurationProvider.
		this( parentShell, true, fileNameExtensions, suggestedFileName, 
				new CDOPersistenceServiceConfigurationProvider().
						getPersistenceServiceConfiguration());
	}

	/**
	 * Constructor
	 * @param parentShell
	 * @param showResources
	 * @param fileNameExtensions
	 * @param suggestedFileName
	 * @param configuration
	 */
	public CDOResourceNodeSelectionDialog(Shell parentShell, boolean showResources, String[] fileNameExtensions, String suggestedFileName, ISessionPersistenceServiceConfiguration configuration) {
		super(parentShell);
		this.showResources = showResources;
		this.fileNameExtensions = fileNameExtensions;
		this.suggestedFileName = suggestedFileName;
		this.configuration = configuration;
	}
	
	/**
	 * Opens a view on the configured repository, falling back to
	 * localhost:2036/repo1 when no connection info is available.
	 * @return the opened view
	 * @throws Exception
	 */
	public CDOView initView() throws Exception {
		
		// Once a view exists, later calls return it without reconnecting.
		if (view == null) {
			IConnectionInfoProvider connectionInfoProvider = configuration
					.getConnectionInfoProvider();

			IConnectionInfo connectionInfo = connectionInfoProvider
					.getConnectionInfo();
			String host;  
			int port;     
			String repositoryName;

			if (connectionInfo != null) {
				host = connectionInfo.getHost();  
				port = connectionInfo.getPort(); 
				repositoryName = connectionInfo.getStoreName();
			}
			else
			{
				host = "localhost";  
				port = 2036;    
				repositoryName = "repo1";
			}
			
			
			// Passed to connect as the offline flag, so offline work is never requested here.
			boolean allowOfflineWork = false;
			// For example, host "server" with port 2036 gives "server:2036"; String.valueOf turns
			// a null host into "null".
			String serverNameAndPort = new StringBuilder(String.valueOf(host)).append(":")
					.append(port).toString();

			if (cdoClient != null) cdoClient.close(); // the client of a failed attempt
			// Kept in a field so that a retry and close can shut this connection down.
			cdoClient = new CDOClient();
			// If connect throws, view stays null and the exception leaves initView, so a later
			// call tries again.
			CDOSession session = cdoClient.connect(serverNameAndPort, repositoryName,
					allowOfflineWork);

			view = session.openView();
					
		}
		return view;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Control parentControl = super.createDialogArea(parent);
		
		// Only the first extension is handed to the composite, so the array needs at least one
		// element; the view is whatever initView stored.
		chooserComposite = new org.eclipse.emf.cdo.dawn.ui.composites.CDOResourceNodeChooserComposite((Composite)parentControl, SWT.NONE, fileNameExtensions[0], view);		

		chooserComposite.showResources(showResources);
		org.eclipse.emf.cdo.dawn.ui.composites.CDOResourceNodeChooserComposite.ResourceChooserValidator validator = chooserComposite.getValidator();
		// Selects the error validation type on the chooser's validator.
		validator.setResourceValidationType(org.eclipse.emf.cdo.dawn.ui.composites.CDOResourceNodeChooserComposite.ResourceChooserValidator.VALIDATION_ERROR);
		chooserComposite.createAutomaticResourceName();

		GridData gd = new GridData(GridData.FILL_BOTH);
		chooserComposite.setLayoutData(gd);

		// Validates once up front so the initial state reflects the automatically generated
		// resource name.
		validator.validate();
		return parentControl;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createButtonBar(Composite parent) {
		Control buttonBar = super.createButtonBar(parent);
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_END|GridData.VERTICAL_ALIGN_CENTER);
		buttonBar.setLayoutData(gd);
		// JFace's Window.create calls initializeBounds after the contents are built, so the fixed
		// size set there replaces this packed size.
		getShell().pack();
		return buttonBar;
	}

	/**
	 * @see org.eclipse.jface.window.Window#initializeBounds()
	 */
	
	protected void initializeBounds() {
		
		// Super is not called, so Window's default size and location computation does not run and
		// the shell is fixed at 300 by 400.
		getShell().setSize(300, 400);
		
	}
	
	/**
	 * @return the uri
	 */
	public URI getResults() {
		// Null until close has run, and also after a close with a return code other than OK.
		return uri;
	}


	/**
	 * @return the configuration
	 */
	public ISessionPersistenceServiceConfiguration getConfiguration() {
		return configuration;
	}

	/**
	 * @param configuration the configuration to set
	 */
	public void setConfiguration(ISessionPersistenceServiceConfiguration configuration) {
		// Affects only initView calls made after this point, since an existing view is reused.
		this.configuration = configuration;
	}



	/* (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#close()
	 */
	@Override
	public boolean close() {
		// The URI is read before super.close disposes the widgets, while the chooser composite
		// still exists.
		uri = getReturnCode() == OK ? chooserComposite.getURI() : null; // none on Cancel
		// Shuts down the connection that initView opened.
		cdoClient.close();
		return super.close();
	}
	
	

}
