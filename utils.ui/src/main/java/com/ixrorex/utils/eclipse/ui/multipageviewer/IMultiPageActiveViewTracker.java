package com.ixrorex.utils.eclipse.ui.multipageviewer;

import org.eclipse.ui.IWorkbenchPart;

/**
 * Told which multi-page view is the active one (null when none is), e.g. an action bar contributor serving it.
 */
public interface IMultiPageActiveViewTracker
{
	/**
	 * Null when no multi-page view is currently active.
	 */
	IWorkbenchPart getActiveWorkbenchPart();

	void setActiveWorkbenchPart(IWorkbenchPart part);
}
