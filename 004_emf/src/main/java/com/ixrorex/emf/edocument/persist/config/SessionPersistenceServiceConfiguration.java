/*
 * Adds to a named persistence configuration, with its storage service type, the two providers a
 * session-based service needs. One provider gives connection info and the other gives the
 * credential to log on with. Both start null and are set after construction, and each getter
 * returns whatever was last set.
 */
package com.ixrorex.emf.edocument.persist.config;

import com.ixrorex.emf.edocument.persist.IConnectionInfoProvider;
import com.ixrorex.emf.edocument.persist.logon.ICredentialProvider;

/**
 * A session configuration: where the server is and who logs on.
 */
public class SessionPersistenceServiceConfiguration extends PersistenceServiceConfiguration implements ISessionPersistenceServiceConfiguration {

	private IConnectionInfoProvider connectionInfoProvider;

	private ICredentialProvider credentialProvider;

	public SessionPersistenceServiceConfiguration(String name, StorageServiceType storageServiceType) {
		super(name, storageServiceType);
	}

	@Override
	public IConnectionInfoProvider getConnectionInfoProvider() {
		return connectionInfoProvider;
	}

	public void setConnectionInfoProvider(IConnectionInfoProvider connectionInfoProvider) {
		this.connectionInfoProvider = connectionInfoProvider;
	}

	public ICredentialProvider getCredentialProvider() {
		return credentialProvider;
	}

	public void setCredentialProvider(ICredentialProvider credentialProvider) {
		this.credentialProvider = credentialProvider;
	}
}
