package com.ixrorex.emf.edocument.persist;

import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration.StorageServiceType;

import org.eclipse.emf.common.util.URI;

/**
 * Helpers for document URIs.
 */
public class EDocumentUtils {

	/**
	 * The storage type a URI names by its scheme: files (no scheme, <code>file:</code>, <code>platform:</code>,
	 * archives) are XMI, <code>cdo:</code> is CDO, <code>emfstore:</code> is EMFStore.
	 *
	 * @return the storage type, or null for any other scheme
	 */
	public static StorageServiceType getStorageType(URI uri) {
		String scheme = uri.scheme();
		if (scheme == null || uri.isFile() || uri.isPlatform() || uri.isArchive()) {
			return StorageServiceType.XMI;
		} else if ("cdo".equals(scheme)) {
			return StorageServiceType.CDO;
		} else if ("emfstore".equals(scheme)) {
			return StorageServiceType.EMFSTORE;
		}
		return null;
	}

	/**
	 * The start of an error message about an operation on a document; callers append the reason.
	 */
	public static String getErrorMessage(URI uri, EDocumentOperation operation) {
		return "Unable to " + operation.name().toLowerCase() + " document '" + uri + "'.";
	}
}
