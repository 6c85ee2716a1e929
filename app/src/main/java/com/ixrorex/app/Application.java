/*
 * Entry point that creates the display, runs the workbench with ApplicationWorkbenchAdvisor until
 * it ends, and maps a restart request to EXIT_RESTART; the finally block disposes the display on
 * normal return and on exception.
 */
package com.ixrorex.app;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * The program's start: runs the workbench until its last window closes.
 */
public class Application implements IApplication
{
	public Object start(IApplicationContext context) throws Exception
	{
		Display display = PlatformUI.createDisplay();
		try
		{
			int code = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
			return code == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
		}
		finally
		{
			display.dispose();
		}
	}

	public void stop()
	{
		if (PlatformUI.isWorkbenchRunning())
		{
			Display display = PlatformUI.getWorkbench().getDisplay();
			// The workbench is closed through syncExec because stop may be called off the UI
			// thread, and the workbench must be closed on the display's thread.
			display.syncExec(() -> PlatformUI.getWorkbench().close());
		}
	}
}
