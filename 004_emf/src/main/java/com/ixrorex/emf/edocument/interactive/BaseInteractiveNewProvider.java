package com.ixrorex.emf.edocument.interactive;

import com.ixrorex.emf.edocument.IEDocumentContentProvider;
import com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * A base {@link InteractiveNewProvider}.
 */
public abstract class BaseInteractiveNewProvider<T extends EObject> extends AbstractInteractiveProvider implements InteractiveNewProvider<T> {

	/** The initial model for the new IEDocument. */
	IEDocumentContentProvider<T> eDocumentContentProvider;
	
	/**Suggested name for a new IEDocument */
	String suggestedName;

	/**
	 * Construct the new provider.
	 * 
	 * @param eDocumentContentProvider The initial model for the new IEDocument.
	 */
	public BaseInteractiveNewProvider(final IEDocumentContentProvider<T> eDocumentContentProvider) {
		this.eDocumentContentProvider = eDocumentContentProvider;
	}

	/*
	 * @see com.ixrorex.emf.edocument.interactive.InteractiveNewProvider#runNew(com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor)
	 */
	@Override
	public void runNew(final RunnableWithResultAndMonitor<Diagnostic> runnable) throws InvocationTargetException, InterruptedException {
		run(runnable);
	}

	/**
	 * For all the error and warning diagnostics, and the subsequent exception, determine what feedback should be provided to the user. No
	 * {@link Diagnostic} will be available at this point, so the provider will have to base its presentation on the given
	 * {@link Resource.Diagnostic}s.
	 * 
	 * @param resourceErrors The error {@link Resource.Diagnostic}s, often contains a message field with useful information.
	 * @param resourceWarnings The warning {@link Resource.Diagnostic}s, often contains a message field with useful information.
	 * @param e The {@link IOException}, if one was thrown.
	 */
	@Override
	public void handleNewErrorsAndWarnings(final List<Resource.Diagnostic> resourceErrors, final List<Resource.Diagnostic> resourceWarnings, final IOException e) {
	}

	/*
	 * @see com.ixrorex.emf.edocument.interactive.InteractiveNewProvider#gatherInitialRootContent()
	 */
	@Override
	public T gatherInitialRootContent() {
		return eDocumentContentProvider.getContent();
	}

	/**
	 * @return the eDocumentContentProvider
	 */
	public IEDocumentContentProvider<T> geteDocumentContentProvider() {
		return eDocumentContentProvider;
	}

	/**
	 * @param eDocumentContentProvider the eDocumentContentProvider to set
	 */
	public void seteDocumentContentProvider(final IEDocumentContentProvider<T> eDocumentContentProvider) {
		this.eDocumentContentProvider = eDocumentContentProvider;
	}

	/* (non-Javadoc)
	 * @see com.ixrorex.emf.edocument.interactive.InteractiveNewProvider#getSuggestedName()
	 */
	@Override
	public String getSuggestedName() {
		return suggestedName;
	}

	/* (non-Javadoc)
	 * @see com.ixrorex.emf.edocument.interactive.InteractiveNewProvider#setSuggestedName(java.lang.String)
	 */
	@Override
	public void setSuggestedName(String suggestedName) {
		this.suggestedName = suggestedName;
	}

}
