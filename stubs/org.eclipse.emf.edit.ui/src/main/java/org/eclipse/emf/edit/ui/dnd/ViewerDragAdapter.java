/* Replacement (stubs/) for EMF Edit UI's ViewerDragAdapter: only the members this project calls. */
package org.eclipse.emf.edit.ui.dnd;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

/**
 * Drags the selection of a viewer through the {@link LocalTransfer}.
 */
public class ViewerDragAdapter extends DragSourceAdapter
{
	protected Viewer viewer;

	protected ISelection selection;

	public ViewerDragAdapter(Viewer viewer)
	{
		this.viewer = viewer;
	}

	@Override
	public void dragStart(DragSourceEvent event)
	{
		selection = viewer.getSelection();
		event.doit = selection != null && !selection.isEmpty();
		if (event.doit)
			LocalTransfer.getInstance().setObject(selection);
	}

	@Override
	public void dragSetData(DragSourceEvent event)
	{
		if (LocalTransfer.getInstance().isSupportedType(event.dataType))
			event.data = selection;
	}

	@Override
	public void dragFinished(DragSourceEvent event)
	{
		selection = null;
		LocalTransfer.getInstance().setObject(null);
	}
}
