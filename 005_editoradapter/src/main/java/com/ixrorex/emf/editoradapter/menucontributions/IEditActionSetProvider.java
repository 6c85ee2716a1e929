package com.ixrorex.emf.editoradapter.menucontributions;

import org.eclipse.emf.edit.ui.action.CommandActionHandler;
import org.eclipse.emf.edit.ui.action.RedoAction;
import org.eclipse.emf.edit.ui.action.UndoAction;

/**
 * Simple interface to provide the edit actions (delete, cut, copy, paste, undo, redo)
 */
public interface IEditActionSetProvider
{
	public CommandActionHandler getDeleteAction();
	public CommandActionHandler getCutAction();
	public CommandActionHandler getCopyAction();
	public CommandActionHandler getPasteAction();
	public UndoAction getUndoAction();
	public RedoAction getRedoAction();
	
}
