/*
 * Checks the started program: the active perspective is the program's and the first item of the
 * window's menu bar reads "&File". It also checks that no bundle of the running framework is left
 * in the INSTALLED state.
 */
package com.ixrorex.uitests;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

import com.ixrorex.app.Perspective;

class ProgramStartTest
{
	@Test
	void windowOpensWithTheProgramsPerspectiveAndFileMenu()
	{
		assertEquals(Perspective.ID, UI.sync(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage().getPerspective().getId()));
		assertEquals("&File", UI.sync(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getShell().getMenuBar().getItem(0).getText()));
	}

	@Test
	void everyBundleOfTheProgramResolves()
	{
		Bundle[] bundles = FrameworkUtil.getBundle(PlatformUI.class).getBundleContext().getBundles();
		// A bundle still INSTALLED is one the framework could not resolve; listing their names
		// makes a failure show which bundles they are, and "[]" means none.
		assertEquals("[]", Arrays.toString(Arrays.stream(bundles)
				.filter(b -> b.getState() == Bundle.INSTALLED).map(Bundle::getSymbolicName).toArray()));
	}
}
