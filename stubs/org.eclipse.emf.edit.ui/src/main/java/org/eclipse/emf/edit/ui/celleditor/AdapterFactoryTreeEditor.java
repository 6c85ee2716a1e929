/* Replacement (stubs/) for EMF Edit UI's AdapterFactoryTreeEditor: only the members this project calls. */
package org.eclipse.emf.edit.ui.celleditor;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IUpdateableItemText;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * In-place editing of a tree's labels: a click on the already selected item (or F2) opens a text field over it
 * holding the item provider's {@link IUpdateableItemText#getUpdateableText(Object) updateable text}; Return or
 * leaving the field hands the new text to {@link IUpdateableItemText#setText(Object, String)}, Escape cancels.
 * Items whose item provider has no updateable text are not edited.
 */
public class AdapterFactoryTreeEditor extends TreeEditor
{
	protected AdapterFactory adapterFactory;

	protected Tree tree;

	/** The single selected item at the end of the last click or key press. */
	protected TreeItem lastItem;

	/** The item a click has asked to edit, once the double-click time has passed without a second click. */
	protected TreeItem pendingItem;

	public AdapterFactoryTreeEditor(Tree tree, AdapterFactory adapterFactory)
	{
		super(tree);
		this.tree = tree;
		this.adapterFactory = adapterFactory;
		Listener listener = this::handleEvent;
		tree.addListener(SWT.MouseDown, listener);
		tree.addListener(SWT.MouseUp, listener);
		tree.addListener(SWT.MouseDoubleClick, listener);
		tree.addListener(SWT.KeyUp, listener);
	}

	protected void handleEvent(Event event)
	{
		switch (event.type)
		{
			case SWT.MouseDown:
				TreeItem item = tree.getItem(new Point(event.x, event.y));
				if (event.button == 1 && item != null && item == lastItem && tree.getSelectionCount() == 1)
				{
					pendingItem = item;
					tree.getDisplay().timerExec(tree.getDisplay().getDoubleClickTime(), () ->
						{
							if (pendingItem == item && !item.isDisposed() && tree.getSelectionCount() == 1 && tree.getSelection()[0] == item)
								editItem(item);
							pendingItem = null;
						});
				}
				break;
			case SWT.MouseDoubleClick:
				pendingItem = null;
				break;
			case SWT.KeyUp:
				if (event.keyCode == SWT.F2 && tree.getSelectionCount() == 1)
					editItem(tree.getSelection()[0]);
				// fall through: the key may have moved the selection
			case SWT.MouseUp:
				lastItem = tree.getSelectionCount() == 1 ? tree.getSelection()[0] : null;
				break;
		}
	}

	protected void editItem(final TreeItem treeItem)
	{
		final Object object = treeItem.getData();
		final IUpdateableItemText updateableItemText = (IUpdateableItemText)adapterFactory.adapt(object, IUpdateableItemText.class);
		final String string = updateableItemText == null ? null : updateableItemText.getUpdateableText(object);
		if (string == null)
			return;
		horizontalAlignment = SWT.LEFT;
		minimumWidth = Math.max(50, treeItem.getBounds().width);
		final Text text = new Text(tree, SWT.BORDER);
		setEditor(text, treeItem);
		text.setText(string);
		text.selectAll();
		text.setFocus();
		final boolean[] done = new boolean[1];
		Listener listener = event ->
			{
				if (done[0] || event.type == SWT.Traverse && event.detail != SWT.TRAVERSE_RETURN && event.detail != SWT.TRAVERSE_ESCAPE)
					return;
				done[0] = true;
				String newText = text.getText();
				setEditor(null);
				text.dispose();
				if (!(event.type == SWT.Traverse && event.detail == SWT.TRAVERSE_ESCAPE) && !newText.equals(string))
					updateableItemText.setText(object, newText);
				if (event.type == SWT.Traverse)
					event.doit = false;
			};
		text.addListener(SWT.FocusOut, listener);
		text.addListener(SWT.Traverse, listener);
	}
}
