package com.ixrorex.swt.utils;

import org.eclipse.jface.viewers.TableLayout;

/**
 * Lays out the columns of a Tree (or Table) from their ColumnLayoutData: JFace's TableLayout handles TreeColumns.
 */
public class TreeTableLayout extends TableLayout
{
	/**
	 * @param adjustForScrollBar whether the width of the vertical scroll bar is left out of the columns' space
	 */
	public TreeTableLayout(boolean adjustForScrollBar)
	{
		// Passes the flag through unchanged. All column sizing is TableLayout's.
		super(adjustForScrollBar);
	}
}
