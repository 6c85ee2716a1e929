/*
 * Base for actions that apply only to shared documents. doRun() checks the provider's current
 * document and passes it to the subclass's doOfflineRun only when it is an ISharedEDocument.
 */
package com.ixrorex.emf.edocument.actions;

import com.ixrorex.emf.edocument.IEDocumentProvider;
import com.ixrorex.emf.edocument.ISharedEDocument;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;

public abstract class OfflineEDocumentAction <T extends EObject> extends EDocumentAction<T>
{
	private static Logger logger = Logger.getLogger(OfflineEDocumentAction.class);
	

	public OfflineEDocumentAction(IEDocumentProvider<T> eDocumentProvider, EDocumentMethod method)
	{
		super(eDocumentProvider, method);
	}

	/* (non-Javadoc)
	 * @see com.ixrorex.emf.edocument.actions.EDocumentAction#doRun()
	 */
	@Override
	public Diagnostic doRun()
	{
		Diagnostic diagnostic;
		if(eDocumentProvider.getEDocument() instanceof ISharedEDocument<?>)
		{
			// getEDocument() is called a second time here, so the provider must return the same
			// document for both the check and the cast.
			ISharedEDocument<?> offlineDoc = (ISharedEDocument<?>) eDocumentProvider.getEDocument();
			diagnostic = doOfflineRun(offlineDoc);
		}
		else
		{
			// For example, a commit on a non-shared document yields the ERROR "Only offline
			// documents support 'Commit'".
			diagnostic = new BasicDiagnostic(Diagnostic.ERROR, method.name, 0, "Only offline documents support '"+method.name+"'", EMPTY_ARRAY);
			
		}
		return diagnostic;
	}
	

	protected abstract Diagnostic doOfflineRun(ISharedEDocument<?> offlineDoc);	
}
