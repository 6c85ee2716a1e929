package com.ixrorex.emf.editoradapter.menucontributions;

import com.ixrorex.emf.editoradapter.ri.deletion.IDialogDescriptor;
import com.ixrorex.emf.editoradapter.ri.deletion.IInteractiveRICommandCustomizer;
import com.ixrorex.emf.editoradapter.ri.deletion.IRICommandCustomizer;
import com.ixrorex.emf.editoradapter.ri.deletion.IRICommandCustomizerProvider;
import com.ixrorex.emf.editoradapter.ri.deletion.RICommandBuilder;
import com.ixrorex.emf.editoradapter.ri.deletion.RICommandBuilderFactory;
import com.ixrorex.emf.editoradapter.ri.deletion.ReferentialIntegrityException;
import com.ixrorex.utils.eclipse.ui.multipageviewer.IMultiPageActiveViewTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiFunction;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandStackListener;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.CopyToClipboardCommand;
import org.eclipse.emf.edit.command.CutToClipboardCommand;
import org.eclipse.emf.edit.command.PasteFromClipboardCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.emf.edit.ui.action.CommandActionHandler;
import org.eclipse.emf.edit.ui.action.RedoAction;
import org.eclipse.emf.edit.ui.action.UndoAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.IPage;

/**
 * The edit actions (delete, cut, copy, paste, undo, redo) of a workbench part that provides an editing domain,
 * as EMF's EditingDomainActionBarContributor is for editors: registered as the part's global action handlers and
 * kept up to date with the part's selection and command stack while the part is the active one.
 * Delete removes the selected objects and every reference to them (and to their contents) through the
 * referential-integrity command builder, after the user confirms the list of references that go.
 */
public class WorkbenchActionBarContributor implements IMultiPageActiveViewTracker, IEditActionSetProvider, ISelectionChangedListener
{
	private static Logger logger = Logger.getLogger(WorkbenchActionBarContributor.class);

	protected IActionBars actionBars;

	protected IWorkbenchPart activeWorkbenchPart;

	protected CommandActionHandler deleteAction;

	protected CommandActionHandler cutAction;

	protected CommandActionHandler copyAction;

	protected CommandActionHandler pasteAction;

	protected UndoAction undoAction;

	protected RedoAction redoAction;

	protected CommandStackListener commandStackListener = event -> updateUndoRedo();

	public void init(IActionBars actionBars)
	{
		this.actionBars = actionBars;
		ISharedImages images = PlatformUI.getWorkbench().getSharedImages();
		deleteAction = createDeleteAction();
		deleteAction.setImageDescriptor(images.getImageDescriptor(ISharedImages.IMG_TOOL_DELETE));
		cutAction = createCommandActionHandler("Cu&t", (domain, selection) -> CutToClipboardCommand.create(domain, selection));
		cutAction.setImageDescriptor(images.getImageDescriptor(ISharedImages.IMG_TOOL_CUT));
		copyAction = createCommandActionHandler("&Copy", (domain, selection) -> CopyToClipboardCommand.create(domain, selection));
		copyAction.setImageDescriptor(images.getImageDescriptor(ISharedImages.IMG_TOOL_COPY));
		pasteAction = createCommandActionHandler("&Paste", (domain, selection) -> selection.size() != 1 ? UnexecutableCommand.INSTANCE
				: PasteFromClipboardCommand.create(domain, selection.iterator().next(), null));
		pasteAction.setImageDescriptor(images.getImageDescriptor(ISharedImages.IMG_TOOL_PASTE));
		undoAction = new UndoAction(null);
		undoAction.setImageDescriptor(images.getImageDescriptor(ISharedImages.IMG_TOOL_UNDO));
		redoAction = new RedoAction(null);
		redoAction.setImageDescriptor(images.getImageDescriptor(ISharedImages.IMG_TOOL_REDO));
		shareGlobalActions(null, actionBars);
	}

	/**
	 * Adds this contributor's items to the menu; nothing by default.
	 */
	public void contributeToMenu(IMenuManager menuManager)
	{
	}

	/**
	 * Registers the edit actions as the global action handlers of the action bars (a page's or the part's own).
	 */
	public void shareGlobalActions(IPage page, IActionBars actionBars)
	{
		actionBars.setGlobalActionHandler(ActionFactory.DELETE.getId(), deleteAction);
		actionBars.setGlobalActionHandler(ActionFactory.CUT.getId(), cutAction);
		actionBars.setGlobalActionHandler(ActionFactory.COPY.getId(), copyAction);
		actionBars.setGlobalActionHandler(ActionFactory.PASTE.getId(), pasteAction);
		actionBars.setGlobalActionHandler(ActionFactory.UNDO.getId(), undoAction);
		actionBars.setGlobalActionHandler(ActionFactory.REDO.getId(), redoAction);
	}

	public IWorkbenchPart getActiveWorkbenchPart()
	{
		return activeWorkbenchPart;
	}

	/**
	 * Serves the part from now on (none for null): the actions work on its editing domain and selection. The first
	 * view served gives its action bars to {@link #init(IActionBars)} and its menu to
	 * {@link #contributeToMenu(IMenuManager)}.
	 */
	public void setActiveWorkbenchPart(IWorkbenchPart part)
	{
		if (part == activeWorkbenchPart)
			return;
		if (activeWorkbenchPart != null)
			deactivate();
		activeWorkbenchPart = part;
		if (part != null)
		{
			if (actionBars == null && part instanceof IViewPart)
			{
				IActionBars bars = ((IViewPart) part).getViewSite().getActionBars();
				init(bars);
				contributeToMenu(bars.getMenuManager());
			}
			activate();
		}
	}

	public void activate()
	{
		EditingDomain domain = getEditingDomain();
		for (CommandActionHandler handler : getCommandActionHandlers())
			handler.setEditingDomain(domain);
		undoAction.setEditingDomain(domain);
		redoAction.setEditingDomain(domain);
		if (domain != null)
			domain.getCommandStack().addCommandStackListener(commandStackListener);
		ISelectionProvider selectionProvider = activeWorkbenchPart.getSite().getSelectionProvider();
		if (selectionProvider != null)
		{
			selectionProvider.addSelectionChangedListener(this);
			selectionChanged(new SelectionChangedEvent(selectionProvider, selectionProvider.getSelection()));
		}
		updateUndoRedo();
		actionBars.updateActionBars();
	}

	public void deactivate()
	{
		EditingDomain domain = getEditingDomain();
		if (domain != null)
			domain.getCommandStack().removeCommandStackListener(commandStackListener);
		ISelectionProvider selectionProvider = activeWorkbenchPart.getSite().getSelectionProvider();
		if (selectionProvider != null)
			selectionProvider.removeSelectionChangedListener(this);
	}

	/**
	 * Updates the enablement of the command actions for the new selection.
	 */
	public void selectionChanged(SelectionChangedEvent event)
	{
		IStructuredSelection selection = event.getSelection() instanceof IStructuredSelection
				? (IStructuredSelection) event.getSelection() : StructuredSelection.EMPTY;
		for (CommandActionHandler handler : getCommandActionHandlers())
			handler.setEnabled(handler.updateSelection(selection));
	}

	protected void updateUndoRedo()
	{
		undoAction.update();
		redoAction.update();
	}

	/**
	 * @return the editing domain of the active part, if it provides one
	 */
	protected EditingDomain getEditingDomain()
	{
		return activeWorkbenchPart instanceof IEditingDomainProvider ? ((IEditingDomainProvider) activeWorkbenchPart).getEditingDomain() : null;
	}

	protected List<CommandActionHandler> getCommandActionHandlers()
	{
		return List.of(deleteAction, cutAction, copyAction, pasteAction);
	}

	protected CommandActionHandler createCommandActionHandler(String label, BiFunction<EditingDomain, Collection<?>, Command> commandFactory)
	{
		return new CommandActionHandler(null, label)
		{
			@Override
			public Command createCommand(Collection<?> selection)
			{
				return selection.isEmpty() ? UnexecutableCommand.INSTANCE : commandFactory.apply(domain, selection);
			}
		};
	}

	/**
	 * @return the delete action: a referential-integrity delete of the selected objects, which all share one EClass
	 */
	protected CommandActionHandler createDeleteAction()
	{
		return new CommandActionHandler(null, "&Delete")
		{
			@Override
			public Command createCommand(Collection<?> selection)
			{
				return createDeleteCommand(domain, selection);
			}

			@Override
			public void run()
			{
				if (command instanceof RICommandBuilder && !prepareDelete((RICommandBuilder) command))
					return;
				super.run();
				updateSelection(StructuredSelection.EMPTY);
			}
		};
	}

	/**
	 * @return an interactive referential-integrity command builder for the objects (not yet set up), with the
	 *         customizer their IRICommandCustomizerProvider gives; unexecutable for objects of different EClasses
	 */
	protected Command createDeleteCommand(EditingDomain domain, Collection<?> selection)
	{
		if (!(domain instanceof AdapterFactoryEditingDomain) || selection.isEmpty())
			return UnexecutableCommand.INSTANCE;
		List<EObject> objects = new ArrayList<EObject>();
		for (Object object : selection)
		{
			if (!(object instanceof EObject) || ((EObject) object).eClass() != ((EObject) selection.iterator().next()).eClass())
				return UnexecutableCommand.INSTANCE;
			objects.add((EObject) object);
		}
		AdapterFactory adapterFactory = ((AdapterFactoryEditingDomain) domain).getAdapterFactory();
		IRICommandCustomizerProvider provider = (IRICommandCustomizerProvider) adapterFactory.adapt(objects.get(0), IRICommandCustomizerProvider.class);
		IRICommandCustomizer customizer = provider == null ? null : provider.getDeletionRICommandCustomizer(objects.get(0));
		return new RICommandBuilderFactory().createInteractiveRICommandBuilder(domain, adapterFactory, objects,
				customizer instanceof IInteractiveRICommandCustomizer ? (IInteractiveRICommandCustomizer) customizer : null);
	}

	/**
	 * Sets the builder up, checks the deletion is allowed and, when the builder has references to show, asks the
	 * user to confirm them.
	 *
	 * @return whether the deletion is to go ahead
	 */
	protected boolean prepareDelete(RICommandBuilder builder)
	{
		builder.setup();
		try
		{
			builder.okToDelete();
		}
		catch (ReferentialIntegrityException e)
		{
			logger.warn(e.getMessage());
			MessageDialog.openError(activeWorkbenchPart.getSite().getShell(), "Delete", e.getMessage());
			return false;
		}
		if (!(builder instanceof IDialogDescriptor) || !((IDialogDescriptor) builder).showDialog())
			return true;
		IDialogDescriptor dialogDescriptor = (IDialogDescriptor) builder;
		IStatus status = dialogDescriptor.getStatusMessage();
		StringBuilder message = new StringBuilder(dialogDescriptor.getDialogMessage()).append("\n\n").append(status.getMessage());
		for (IStatus reference : status.getChildren())
			message.append("\n  ").append(reference.getMessage());
		return MessageDialog.openConfirm(activeWorkbenchPart.getSite().getShell(), dialogDescriptor.getDialogHeading(), message.toString());
	}

	public CommandActionHandler getDeleteAction()
	{
		return deleteAction;
	}

	public CommandActionHandler getCutAction()
	{
		return cutAction;
	}

	public CommandActionHandler getCopyAction()
	{
		return copyAction;
	}

	public CommandActionHandler getPasteAction()
	{
		return pasteAction;
	}

	public UndoAction getUndoAction()
	{
		return undoAction;
	}

	public RedoAction getRedoAction()
	{
		return redoAction;
	}
}
