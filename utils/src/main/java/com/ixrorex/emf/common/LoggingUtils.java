package com.ixrorex.emf.common;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.EMFPlugin;

/**
 * Logs to log4j and, inside Eclipse, to the plug-in's log.
 */
public class LoggingUtils
{
	private static Logger logger = Logger.getLogger(LoggingUtils.class);

	/**
	 * Logs the message as an error; the plug-in is null outside Eclipse.
	 */
	public static void logError(EMFPlugin.EclipsePlugin plugin, String message)
	{
		logger.error(message);
		if (plugin != null)
			plugin.log(new Status(IStatus.ERROR, plugin.getSymbolicName(), message));
	}
}
