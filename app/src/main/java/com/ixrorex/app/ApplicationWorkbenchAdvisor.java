/*
 * Workbench advisor that opens Perspective first and, before startup, creates the library document
 * and puts a provider for it into the workbench's Eclipse context, where window advisors and views
 * get it by IEDocumentProvider.class.
 */
package com.ixrorex.app;

import com.ixrorex.emf.edocument.IEDocument;
import com.ixrorex.emf.edocument.IEDocumentProvider;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor
{
	@Override
	public String getInitialWindowPerspectiveId()
	{
		return Perspective.ID;
	}

	/**
	 * Creates the program's document and offers its provider as a workbench service (IEDocumentProvider), for the
	 * File menu and the navigator.
	 */
	@Override
	public void preStartup()
	{
		IEDocument<EObject> document = new LibraryDocumentFactory().createEDocument();
		// The lambda always returns this one document, so the menus and navigator share it across
		// opening and closing.
		PlatformUI.getWorkbench().getService(IEclipseContext.class).set(IEDocumentProvider.class, (IEDocumentProvider<EObject>) () -> document);
	}

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer)
	{
		return new ApplicationWorkbenchWindowAdvisor(configurer);
	}
}
