/* Replacement (stubs/) for EMFStore's ModelUtil: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.common.model.util;

import org.apache.log4j.Logger;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Logging and copying helpers.
 */
public final class ModelUtil {

	private static final Logger LOGGER = Logger.getLogger("org.eclipse.emf.emfstore");

	private ModelUtil() {
	}

	public static void logException(String message, Throwable exception) {
		LOGGER.error(message, exception);
	}

	public static void logWarning(String message) {
		LOGGER.warn(message);
	}

	public static void logError(String message) {
		LOGGER.error(message);
	}

	public static void logInfo(String message) {
		LOGGER.info(message);
	}

	public static <T extends EObject> T clone(T eObject) {
		return EcoreUtil.copy(eObject);
	}
}
