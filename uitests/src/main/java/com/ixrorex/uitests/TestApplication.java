/*
 * Starts the workbench with the program's own advisor and, once it is up, runs this bundle's test
 * classes through a JUnit Jupiter launcher on a thread of its own. When the tests finish, that
 * thread closes the workbench on the UI thread. The test thread writes failures, and start reads
 * it after the workbench loop returns. Watchdog threads halt the JVM if the whole run, or the
 * closing afterwards, takes too long.
 */
package com.ixrorex.uitests;

import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.engine.JupiterTestEngine;
import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.engine.DiscoverySelector;
import org.junit.platform.launcher.Launcher;
import org.junit.platform.launcher.core.LauncherConfig;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;
import org.junit.platform.launcher.listeners.SummaryGeneratingListener;
import org.junit.platform.launcher.listeners.TestExecutionSummary;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

import com.ixrorex.app.ApplicationWorkbenchAdvisor;

/**
 * Opens the program's workbench, runs every *Test class of this bundle on a thread of its own
 * (so that tests can drive the UI thread and answer its dialogs), then closes the workbench.
 * Exit code 0 when all tests pass.
 */
public class TestApplication implements IApplication
{
	/**
	 * Stays -1 if runTests threw, so start then returns 1; volatile because the test thread writes
	 * it and the UI thread reads it.
	 */
	private volatile long failures = -1;

	public Object start(IApplicationContext context) throws Exception
	{
		// a test that hangs (a dialog nobody answers) must not hold the build forever
		haltAfter(Long.getLong("uitests.timeout.seconds", 900), 1);
		Display display = PlatformUI.createDisplay();
		try
		{
			PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor()
			{
				@Override
				public void postStartup()
				{
					super.postStartup();
					// postStartup runs on the UI thread inside the event loop, so running the
					// tests here directly would block the very loop they need.
					new Thread(() -> {
						try
						{
							failures = runTests();
						}
						catch (Throwable e)
						{
							e.printStackTrace();
						}
						// dialogs a failed test left open would keep the workbench from closing
						haltAfter(60, failures == 0 ? 0 : 1);
						display.asyncExec(() -> {
							// Shells with no parent, such as workbench windows, are left to the
							// workbench close below.
							for (Shell shell : display.getShells())
								if (shell.getParent() != null)
									shell.close();
							PlatformUI.getWorkbench().close();
						});
					}, "workbench-tests").start();
				}
			});
		}
		finally
		{
			display.dispose();
		}
		// Any count but zero, including -1, gives exit code 1.
		return failures == 0 ? IApplication.EXIT_OK : Integer.valueOf(1);
	}

	private static void haltAfter(long seconds, int code)
	{
		// Nothing keeps a reference to this thread, so nothing shown interrupts it; as a daemon it
		// just dies with a JVM that ends first, and halt skips shutdown hooks.
		Thread watchdog = new Thread(() -> {
			try
			{
				Thread.sleep(seconds * 1000);
			}
			catch (InterruptedException e)
			{
				return;
			}
			System.err.println("Workbench tests: the program did not end in time");
			Runtime.getRuntime().halt(code);
		}, "workbench-tests-watchdog");
		watchdog.setDaemon(true);
		watchdog.start();
	}

	private long runTests() throws Exception
	{
		Bundle bundle = FrameworkUtil.getBundle(getClass());
		List<DiscoverySelector> selectors = new ArrayList<>();
		// findEntries can return null when nothing matches, hence the null check in the loop.
		Enumeration<URL> entries = bundle.findEntries("/", "*Test.class", true);
		while (entries != null && entries.hasMoreElements())
		{
			String path = entries.nextElement().getPath();
			// Turns an entry path into a class name, e.g. /com/x/FooTest.class becomes
			// com.x.FooTest.
			String name = path.substring(1, path.length() - ".class".length()).replace('/', '.');
			// The property is a regular expression matched against the part after the last dot;
			// e.g. FileMenuTest|EditTest keeps only those two classes.
			if (name.matches(".*\\.(" + System.getProperty("uitests.only", ".*") + ")")) // JAVA_OPTS=-Duitests.only=FileMenuTest: only those
				selectors.add(DiscoverySelectors.selectClass(bundle.loadClass(name)));
		}
		// Auto-registration is off, so only the Jupiter engine given here runs, with no extensions
		// found through service loading.
		Launcher launcher = LauncherFactory.create(LauncherConfig.builder()
				.enableTestEngineAutoRegistration(false)
				.enableLauncherSessionListenerAutoRegistration(false)
				.enableLauncherDiscoveryListenerAutoRegistration(false)
				.enablePostDiscoveryFilterAutoRegistration(false)
				.enableTestExecutionListenerAutoRegistration(false)
				.addTestEngines(new JupiterTestEngine()).build());
		SummaryGeneratingListener listener = new SummaryGeneratingListener();
		launcher.execute(LauncherDiscoveryRequestBuilder.request().selectors(selectors)
				.configurationParameter("junit.jupiter.execution.timeout.default", "180 s")
				.configurationParameter("junit.jupiter.execution.timeout.thread.mode.default", "SEPARATE_THREAD").build(), listener);
		TestExecutionSummary summary = listener.getSummary();
		PrintWriter out = new PrintWriter(System.out);
		summary.printTo(out);
		summary.printFailuresTo(out, 30);
		out.flush();
		// Finding no tests at all counts as one failure, so an empty selection still fails the
		// run.
		return summary.getTotalFailureCount() + (summary.getTestsFoundCount() == 0 ? 1 : 0);
	}

	public void stop()
	{
	}
}
