package com.ixrorex.emf.edocument.ui.cdo;

import com.ixrorex.emf.edocument.persist.IConnectionInfo;
import com.ixrorex.emf.edocument.persist.IConnectionInfoProvider;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IPreferencesService;

/**
 * The CDO server named by Dawn's preferences (<code>org.eclipse.emf.cdo.dawn</code>: serverURL, serverPort,
 * repositoryName; defaults localhost, 2036, repo1). Host and port default to the system properties cdo.server.host and
 * cdo.server.port, as for the CDO persistence service.
 */
public class DawnConnectionInfoProvider implements IConnectionInfoProvider {

	static final String DAWN = "org.eclipse.emf.cdo.dawn";

	@Override
	public IConnectionInfo getConnectionInfo() {
		final IPreferencesService preferences = Platform.getPreferencesService();
		return new IConnectionInfo() {
			public String getHost() {
				return preferences.getString(DAWN, "serverURL", System.getProperty("cdo.server.host", "localhost"), null);
			}

			public int getPort() {
				return Integer.parseInt(preferences.getString(DAWN, "serverPort", System.getProperty("cdo.server.port", "2036"), null));
			}

			public String getStoreName() {
				return preferences.getString(DAWN, "repositoryName", "repo1", null);
			}
		};
	}
}
