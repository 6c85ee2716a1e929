package com.ixrorex.emf.edocument.interactive;

import com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * A {@link BaseInteractiveSaveProvider} is the base for performing IEDocument save operations.
 */
public abstract class BaseInteractiveSaveProvider extends AbstractInteractiveProvider implements InteractiveSaveProvider {

	/* 
	 * @see com.ixrorex.emf.edocument.interactive.InteractiveSaveProvider#runSave(com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor)
	 */
	@Override
	public void runSave(RunnableWithResultAndMonitor<Diagnostic> runnable) throws InvocationTargetException, InterruptedException {
		run(runnable);
	}

	/**
	 * For all the error and warning diagnostics, and the subsequent exception, determine what feedback should be provided to the user. No
	 * {@link Diagnostic} will be available at this point, so the provider will have to base its presentation on the given
	 * {@link Resource.Diagnostic}s.
	 * 
	 * @param resourceErrors The error {@link Resource.Diagnostic}s, often contains a message field with useful information.
	 * @param resourceWarnings The warning {@link Resource.Diagnostic}s, often contains a message field with useful information.
	 * @param e The {@link Exception}, if one was thrown.
	 */
	@Override
	public void handleSaveErrorsAndWarnings(final List<Resource.Diagnostic> resourceErrors, final List<Resource.Diagnostic> resourceWarnings, final Exception e) {
	}

}
