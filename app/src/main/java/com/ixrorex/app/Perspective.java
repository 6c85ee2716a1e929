/*
 * Shows the editor area and docks the library navigator to its left, at half the area's width.
 */
package com.ixrorex.app;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory
{
	public static final String ID = "com.ixrorex.app.perspective";

	public void createInitialLayout(IPageLayout layout)
	{
		layout.setEditorAreaVisible(true);
		layout.addView(LibraryNavigator.ID, IPageLayout.LEFT, 0.5f, layout.getEditorArea());
	}
}
