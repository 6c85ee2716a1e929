/*
 * Window advisor that sizes and titles the window and builds its action bar with the document
 * provider taken from the workbench context.
 */
package com.ixrorex.app;

import com.ixrorex.emf.edocument.IEDocumentProvider;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.ui.PlatformUI;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor
{
	public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer)
	{
		super(configurer);
	}

	@Override
	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer)
	{
		// ApplicationWorkbenchAdvisor.preStartup puts the provider into the context before windows
		// open; if it is missing, null is passed to the action bar advisor.
		return new ApplicationActionBarAdvisor(configurer, PlatformUI.getWorkbench().getService(IEclipseContext.class).get(IEDocumentProvider.class));
	}

	@Override
	public void preWindowOpen()
	{
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		// The window opens at 1024 by 700 pixels.
		configurer.setInitialSize(new Point(1024, 700));
		configurer.setShowStatusLine(true);
		configurer.setTitle("EMF Documents");
	}
}
