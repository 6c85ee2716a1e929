package com.ixrorex.emf.edocument.interactive;

import com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor;
import com.ixrorex.emf.edocument.persist.EDocumentUtils;
import com.ixrorex.emf.edocument.persist.config.IPersistenceServiceConfiguration;
import com.ixrorex.utils.exception.ExceptionUtil;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;

/**
 * An {@link AbstractInteractiveProvider} is the base for performing IEDocument operations.
 */
public abstract class AbstractInteractiveProvider {
	private static Logger logger = Logger.getLogger(AbstractInteractiveProvider.class);

	/** The {@link IMonitoredRunner} running the {@link RunnableWithResultAndMonitor}. */
	IMonitoredRunner monitoredRunner;

	/** Should the operations be run in the UI thread. */
	boolean runInUIThread;

	/**
	 * @return the monitoredRunner
	 */
	public IMonitoredRunner getMonitoredRunner() {
		return monitoredRunner;
	}

	/**
	 * @param monitoredRunner
	 *            the monitoredRunner to set
	 */
	public void setMonitoredRunner(final IMonitoredRunner monitoredRunner) {
		this.monitoredRunner = monitoredRunner;
	}

	/**
	 * Run a {@link RunnableWithResultAndMonitor}.
	 * 
	 * @param runnable
	 *            The {@link RunnableWithResultAndMonitor} to run.
	 * 
	 * @throws InvocationTargetException
	 *             An exception was thrown while running the {@link RunnableWithResultAndMonitor}.
	 * @throws InterruptedException
	 *             The {@link RunnableWithResultAndMonitor} was cancelled.
	 */
	public void run(RunnableWithResultAndMonitor<Diagnostic> runnable) throws InterruptedException, InvocationTargetException {
		monitoredRunner.run(runnable);
	}

	/**
	 * Should this be run in the UI thread of the IDE.
	 * @return the runInUIThread
	 */
	public boolean isRunInUIThread() {
		return runInUIThread;
	}

	/**
	 * @param runInUIThread the runInUIThread to set
	 */
	public void setRunInUIThread(final boolean runInUIThread) {
		this.runInUIThread = runInUIThread;
	}

	/**
	 * Handle an {@link Exception} that occurred during execution of an IEDocument operation.
	 * 
	 * @param e
	 *            The {@link Exception} thrown.
	 * 
	 * @return A {@link Diagnostic} for the exception.
	 */
	public Diagnostic handleException(final Exception e) {
		Diagnostic diagnostic;
		if (e instanceof InvocationTargetException) {
			logger.error(ExceptionUtil.getStackTrace(e), e);
			diagnostic = new BasicDiagnostic(Diagnostic.ERROR, "com.ixrorex.emf.edocument", 0, e.getMessage(), new Object[] { e });
		} else if (e instanceof InterruptedException) {
			logger.warn(ExceptionUtil.getStackTrace(e), e);
			diagnostic = new BasicDiagnostic(Diagnostic.INFO, "com.ixrorex.emf.edocument", 0, e.getMessage(), new Object[] { e });
			diagnostic = Diagnostic.OK_INSTANCE;
		} else {
			logger.error(ExceptionUtil.getStackTrace(e), e);
			diagnostic = new BasicDiagnostic(Diagnostic.ERROR, "com.ixrorex.emf.edocument", 0, e.getMessage(), new Object[] { e });
		}
		return diagnostic;
	}

	/**
	 * Handle an error.
	 * @param diagnostic The {@link Diagnostic} describing the error.
	 */
	abstract protected void handleError(Diagnostic diagnostic);

	/**
	 * Is the URI a valid URL. The storage type is currently not taken into account.
	 * 
	 * @param uri The location {@link String}.
	 * @param storageType The {@link IPersistenceServiceConfiguration.StorageServiceType} of the storage service.
	 * 
	 * @return <tt>true</tt> if and only if it is a valid URL.
	 */
	public boolean isValidURI(String uri, IPersistenceServiceConfiguration.StorageServiceType storageType) {
		try {
			URI emfURI = URI.createURI(uri); // a path naming a location of the storage type (plain paths are files)
			return EDocumentUtils.getStorageType(emfURI) == storageType && emfURI.segmentCount() > 0;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
