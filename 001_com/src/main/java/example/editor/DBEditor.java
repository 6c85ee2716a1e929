package example.editor;

import example.manager.DBManager;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * Editor showing the content of a repository resource as a tree, allowing to change the "att" attribute of its
 * elements.
 */
public class DBEditor extends EditorPart {
	/**
	 * TreeViewer used to display resources and their content.
	 */
	TreeViewer tree;

	@Override
	public void doSave(IProgressMonitor monitor) { }

	@Override
	public void doSaveAs() { }

	@Override
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {
		if (input instanceof DBEditorInput) {
			setSite(site);
			setInputWithNotify(input);
			setPartName(input.getName());
		} else throw new PartInitException("Not a DBEditorInput: " + input);
	}

	@Override
	public boolean isDirty() { return false; }

	@Override
	public boolean isSaveAsAllowed() { return false; }

	@Override
	public void createPartControl(Composite parent) {
		tree = new TreeViewer(parent);
		// Adds a custom content provider...
		tree.setContentProvider(new DBTreeContentProvider());
		// ... as well as a custom label provider
		tree.setLabelProvider(new DBLabelProvider());
		// And finally sets the elements to show in this tree
		tree.setInput(((DBEditorInput) getEditorInput()).getResource());
		createContextMenu();
	}

	@Override
	public void setFocus() { }
	
	protected void createContextMenu() {
		// Creates a new menu and binds it to the tree
		Menu menu = new Menu(getSite().getShell(), SWT.POP_UP);
		tree.getTree().setMenu(menu);
		// Adds a new item to this menu
		MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
		menuItem.setText("Change attribute value");
		menuItem.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Get the selection, a null pointer should never happen here
				ITreeSelection treeSelection = (ITreeSelection) tree.getSelection();
				if (treeSelection != null && treeSelection.getFirstElement() != null) {
					// The only editable elements (thus the only ones with menu enabled) are EObject
					EObject sel = (EObject) treeSelection.getFirstElement();
					// Asks a new value for the selected object's attribute
					InputDialog dlg = new InputDialog(Display.getCurrent().getActiveShell(), "Modify attribute value",
							"New attribute value:", (String) sel.eGet(sel.eClass().getEStructuralFeature("att")), null);
					if(dlg.open() == Window.OK) {
						// Changes the value of its "att" attribute
						sel.eSet(sel.eClass().getEStructuralFeature("att"), dlg.getValue());
						// Commits the change
						DBManager.getInstance().commitChanges();
						// Refreshes the tree
						tree.update(sel, null);
					}
				}
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) { }
        });
	}

}
