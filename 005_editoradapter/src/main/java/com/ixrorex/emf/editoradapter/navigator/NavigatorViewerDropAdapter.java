package com.ixrorex.emf.editoradapter.navigator;

import com.ixrorex.emf.edocument.common.IMutableEditingDomainProvider;

import org.eclipse.emf.edit.ui.dnd.EditingDomainViewerDropAdapter;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.dnd.DropTargetEvent;

/**
 * Drops dragged model objects onto a navigator viewer with the editing domain the navigator has at the time of
 * the drop (a document's editing domain may be replaced while the viewer lives).
 */
public class NavigatorViewerDropAdapter extends EditingDomainViewerDropAdapter
{
	protected IMutableEditingDomainProvider editingDomainProvider;

	public NavigatorViewerDropAdapter(IMutableEditingDomainProvider editingDomainProvider, StructuredViewer viewer)
	{
		super(editingDomainProvider.getEditingDomain(), viewer);
		this.editingDomainProvider = editingDomainProvider;
	}

	@Override
	protected void helper(DropTargetEvent event)
	{
		if (domain != editingDomainProvider.getEditingDomain())
		{
			domain = editingDomainProvider.getEditingDomain();
			command = null;
		}
		super.helper(event);
	}
}
