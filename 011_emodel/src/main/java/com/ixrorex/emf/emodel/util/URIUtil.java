package com.ixrorex.emf.emodel.util;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.osgi.framework.Bundle;

/**
 * Finds model files inside installed plug-ins.
 */
public class URIUtil {

	/**
	 * @return the platform:/plugin URIs of the files with one of the given names below the
	 *         directory of the bundle
	 * @throws IOException if no bundle of that name is installed
	 */
	public static List<URI> findURIs(String bundleSymbolicName, String directory, String[] fileNames) throws IOException {
		Bundle bundle = Platform.getBundle(bundleSymbolicName);
		if (bundle == null) {
			throw new IOException("Bundle '" + bundleSymbolicName + "' is not installed");
		}
		List<URI> uris = new ArrayList<URI>();
		for (String fileName : fileNames) {
			Enumeration<URL> entries = bundle.findEntries(directory, fileName, true);
			while (entries != null && entries.hasMoreElements()) {
				uris.add(URI.createPlatformPluginURI(bundleSymbolicName + entries.nextElement().getPath(), true));
			}
		}
		return uris;
	}
}
