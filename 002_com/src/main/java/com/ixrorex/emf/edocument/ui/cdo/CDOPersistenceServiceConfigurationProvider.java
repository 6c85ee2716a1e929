/*
 * Builds a session persistence configuration of the CDO storage type and picks its connection and
 * credential sources by whether Eclipse is running. Each call creates a new configuration, and
 * outside Eclipse it also creates new anonymous providers, so their cached answers are not shared
 * between calls. Those providers ask the user through a blocking dialog on first request and then
 * return the cached answer.
 */
package com.ixrorex.emf.edocument.ui.cdo;

import com.ixrorex.emf.edocument.interactive.dialog.UIUtils;
import com.ixrorex.emf.edocument.persist.IConnectionInfo;
import com.ixrorex.emf.edocument.persist.IConnectionInfoProvider;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfigurationProvider;
import com.ixrorex.emf.edocument.persist.config.ISessionPersistenceServiceConfiguration;
import com.ixrorex.emf.edocument.persist.config.SessionPersistenceServiceConfiguration;
import com.ixrorex.emf.edocument.persist.logon.ICredential;
import com.ixrorex.emf.edocument.persist.logon.ICredentialProvider;

import org.eclipse.emf.common.EMFPlugin;

public class CDOPersistenceServiceConfigurationProvider implements IPersistenceServiceConfigurationProvider<IPersistenceServiceConfiguration>{

	/**
	 * @see com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfigurationProvider#getPersistenceServiceConfiguration()
	 */
	@Override
	public ISessionPersistenceServiceConfiguration getPersistenceServiceConfiguration() {
		SessionPersistenceServiceConfiguration config =new SessionPersistenceServiceConfiguration(
				"CDO Persistence Service Configuration",
				IPersistenceServiceConfiguration.StorageServiceType.CDO);

		// Under Eclipse the Dawn connection provider and the shared default interactive credential
		// provider are used instead of the dialogs below.
		if (EMFPlugin.IS_ECLIPSE_RUNNING) {
			config.setConnectionInfoProvider(
					new DawnConnectionInfoProvider());
			config
					.setCredentialProvider(
							CDOInteractiveCredentialProvider.DEFAULT_PROVIDER);

		
		} else {// Not Running under Eclipse
			config.setConnectionInfoProvider(new IConnectionInfoProvider() {

				IConnectionInfo connectionInfo;

				/*
				 * (non-Javadoc)
				 * 
				 * @see
				 * com.ixrorex.emf.edocument.persist.IConnectionInfoProvider
				 * #getConnectionInfo()
				 */
				@Override
				public IConnectionInfo getConnectionInfo() {

					if (connectionInfo == null) {
						ConnectionInfoDialog dialog = new ConnectionInfoDialog(
								UIUtils.getShell());
						// Blocking makes open() return only after the dialog closes, so the
						// connection info read next reflects what the user entered.
						dialog.setBlockOnOpen(true);
						dialog.open();
						connectionInfo = dialog.getConnectionInfo();
					}
					return connectionInfo;
				}

			});

			config
					.setCredentialProvider(new ICredentialProvider() {

						ICredential credential;

						/*
						 * (non-Javadoc)
						 * 
						 * @see
						 * com.ixrorex.emf.edocument.persist.logon.ICredentialProvider#getCredential
						 * ()
						 */
						public ICredential getCredential() {

							// Caching tests only for null, so if the dialog yields no credential,
							// the next call opens the dialog again.
							if (credential == null) {
								CredentialsDialog dialog = new CredentialsDialog(
										UIUtils.getShell());
								dialog.setBlockOnOpen(true);
								dialog.open();
								credential = dialog.getCredential();
							}
							return credential;
						}
					});

		}

		return config;
	}

}
