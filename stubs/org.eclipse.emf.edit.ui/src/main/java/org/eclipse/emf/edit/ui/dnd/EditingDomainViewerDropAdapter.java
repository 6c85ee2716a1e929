/* Replacement (stubs/) for EMF Edit UI's EditingDomainViewerDropAdapter: only the members this project calls. */
package org.eclipse.emf.edit.ui.dnd;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.command.DragAndDropCommand;
import org.eclipse.emf.edit.command.DragAndDropFeedback;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Drops the objects dragged through the {@link LocalTransfer} onto the viewer item under the pointer (or the
 * viewer's input) with EMF Edit's {@link DragAndDropCommand}, executed on the editing domain's command stack.
 * The command, made while dragging, decides the operation and the insert/select feedback.
 */
public class EditingDomainViewerDropAdapter extends DropTargetAdapter
{
	protected EditingDomain domain;

	protected Viewer viewer;

	protected Command command;

	protected Object commandTarget;

	protected int originalOperation;

	public EditingDomainViewerDropAdapter(EditingDomain domain, Viewer viewer)
	{
		this.domain = domain;
		this.viewer = viewer;
	}

	@Override
	public void dragEnter(DropTargetEvent event)
	{
		dragOperationChanged(event);
	}

	/**
	 * Remembers the operation the user asks for (a plain drag asks to move when the source allows it).
	 */
	@Override
	public void dragOperationChanged(DropTargetEvent event)
	{
		originalOperation = event.detail != DND.DROP_DEFAULT ? event.detail
			: (event.operations & DND.DROP_MOVE) != 0 ? DND.DROP_MOVE : DND.DROP_COPY;
		helper(event);
	}

	@Override
	public void dragOver(DropTargetEvent event)
	{
		helper(event);
	}

	@Override
	public void dragLeave(DropTargetEvent event)
	{
		command = null;
		commandTarget = null;
	}

	@Override
	public void drop(DropTargetEvent event)
	{
		helper(event);
		if (command != null && command.canExecute())
			domain.getCommandStack().execute(command);
		else
			event.detail = DND.DROP_NONE;
		command = null;
		commandTarget = null;
	}

	/**
	 * @return the feedback always given while dragging over the viewer, besides the command's own
	 */
	protected int getAutoFeedback()
	{
		return DND.FEEDBACK_SELECT | DND.FEEDBACK_SCROLL | DND.FEEDBACK_EXPAND;
	}

	/**
	 * Makes (or re-validates) the drag and drop command for the pointer's position and sets the event's operation
	 * and feedback from it.
	 */
	protected void helper(DropTargetEvent event)
	{
		Collection<?> source = getDragSource(event);
		if (source.isEmpty())
		{
			event.detail = DND.DROP_NONE;
			event.feedback = getAutoFeedback();
			return;
		}
		Object target = event.item != null ? event.item.getData() : viewer.getInput();
		float location = getLocation(event);
		if (command == null || target != commandTarget
			|| !((DragAndDropFeedback)command).validate(target, location, event.operations, originalOperation, source))
		{
			command = DragAndDropCommand.create(domain, target, location, event.operations, originalOperation, source);
			commandTarget = target;
		}
		if (command.canExecute())
		{
			DragAndDropFeedback feedback = (DragAndDropFeedback)command;
			event.detail = feedback.getOperation();
			event.feedback = getAutoFeedback() | feedback.getFeedback();
		}
		else
		{
			event.detail = DND.DROP_NONE;
			event.feedback = getAutoFeedback();
		}
	}

	protected Collection<?> getDragSource(DropTargetEvent event)
	{
		Object data = event.data != null ? event.data : LocalTransfer.getInstance().object;
		if (!LocalTransfer.getInstance().isSupportedType(event.currentDataType) || !(data instanceof IStructuredSelection))
			return Collections.emptyList();
		return ((IStructuredSelection)data).toList();
	}

	/**
	 * @return where the pointer is within the item's height, from 0 (top) to 1 (bottom); 0.5 off items
	 */
	protected float getLocation(DropTargetEvent event)
	{
		Rectangle bounds = event.item instanceof TreeItem ? ((TreeItem)event.item).getBounds()
			: event.item instanceof TableItem ? ((TableItem)event.item).getBounds() : null;
		if (bounds == null || bounds.height == 0)
			return 0.5F;
		int y = viewer.getControl().toControl(event.x, event.y).y;
		return Math.max(0F, Math.min(1F, (float)(y - bounds.y) / bounds.height));
	}
}
