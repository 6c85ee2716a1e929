package com.ixrorex.emf.edocument.interactive;

import com.ixrorex.emf.edocument.IEDocument;
import com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.jface.dialogs.MessageDialog;

public abstract class BaseInteractiveCloseProvider extends AbstractInteractiveProvider implements InteractiveCloseProvider {

	/* 
	 * @see com.ixrorex.emf.edocument.interactive.InteractiveCloseProvider#runClose(com.ixrorex.emf.edocument.common.RunnableWithResultAndMonitor)
	 */
	@Override
	public void runClose(RunnableWithResultAndMonitor<Diagnostic> runnable) throws InvocationTargetException, InterruptedException {
		run(runnable);
	}


	@Override
	public boolean confirmClose(IEDocument<?> document) {
		boolean okToClose;
		if (document.isSaveNeeded()) {
			okToClose = confirmClose(); // the provider asks in its own way (console, dialog, ...)
		} else {
			okToClose = true;
		}
		return okToClose;
	}
	
	/**
	 * Confirm that the IEDocument should be closed.
	 * 
	 * @return <code>true</code> if it is okay to close, <code>false</code> if the close is canceled.
	 */
	abstract protected boolean confirmClose();

	
}
