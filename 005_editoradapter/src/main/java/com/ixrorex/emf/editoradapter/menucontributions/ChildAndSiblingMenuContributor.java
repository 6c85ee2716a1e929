package com.ixrorex.emf.editoradapter.menucontributions;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.ui.action.CreateChildAction;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Fills a context menu with "new child" and "new sibling" submenus for the single selected object: one create
 * action per child descriptor the editing domain offers for the object (for siblings, for its parent).
 * Subclasses filter the descriptors in the generate methods and choose the action in
 * {@link #createCreateChildAction(EditingDomain, Object, ISelection)}.
 */
public class ChildAndSiblingMenuContributor
{
	protected ILabelProvider labelProvider;

	protected Collection<IAction> createChildActions = new ArrayList<IAction>();

	protected Collection<IAction> createSiblingActions = new ArrayList<IAction>();

	public ChildAndSiblingMenuContributor(ILabelProvider labelProvider)
	{
		this.labelProvider = labelProvider;
	}

	public String getNewChildMenuManagerName()
	{
		return "&New Child";
	}

	public String getNewSiblingMenuManagerName()
	{
		return "N&ew Sibling";
	}

	/**
	 * Adds the submenus of the create actions for the selection to the menu (none when the selection is not one
	 * object or nothing can be created).
	 */
	public void contributeToMenu(IMenuManager menuManager, EditingDomain domain, ISelection selection)
	{
		createChildActions.clear();
		createSiblingActions.clear();
		Collection<?> newChildDescriptors = null;
		Collection<?> newSiblingDescriptors = null;
		if (domain != null && selection instanceof IStructuredSelection && ((IStructuredSelection) selection).size() == 1)
		{
			Object object = ((IStructuredSelection) selection).getFirstElement();
			newChildDescriptors = domain.getNewChildDescriptors(object, null);
			newSiblingDescriptors = domain.getParent(object) == null ? null : domain.getNewChildDescriptors(null, object);
		}
		generateCreateChildActions(domain, newChildDescriptors, selection);
		generateCreateSiblingActions(domain, newSiblingDescriptors, selection);
		addSubmenu(menuManager, getNewChildMenuManagerName(), createChildActions);
		addSubmenu(menuManager, getNewSiblingMenuManagerName(), createSiblingActions);
	}

	protected void addSubmenu(IMenuManager menuManager, String name, Collection<IAction> actions)
	{
		if (!actions.isEmpty())
		{
			MenuManager submenu = new MenuManager(name);
			for (IAction action : actions)
				submenu.add(action);
			menuManager.add(submenu);
		}
	}

	/**
	 * Makes a create action per descriptor (none for null descriptors), the selected object as the owner.
	 */
	protected void generateCreateChildActions(EditingDomain domain, Collection<?> descriptors, ISelection selection)
	{
		if (descriptors != null)
			for (Object descriptor : descriptors)
				createChildActions.add(createCreateChildAction(domain, descriptor, selection));
	}

	/**
	 * Makes a create action per descriptor (none for null descriptors), the selected object's parent as the owner.
	 */
	protected void generateCreateSiblingActions(EditingDomain domain, Collection<?> descriptors, ISelection selection)
	{
		if (descriptors != null)
		{
			Object parent = domain.getParent(((IStructuredSelection) selection).getFirstElement());
			for (Object descriptor : descriptors)
				createSiblingActions.add(createCreateChildAction(domain, descriptor, new StructuredSelection(parent)));
		}
	}

	protected CreateChildAction createCreateChildAction(EditingDomain domain, Object descriptor, ISelection selection)
	{
		return new CreateChildAction(domain, selection, descriptor);
	}
}
