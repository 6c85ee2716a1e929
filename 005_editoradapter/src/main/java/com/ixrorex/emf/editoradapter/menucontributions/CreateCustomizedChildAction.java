/*
 * Menu action that creates a child and lets a customizer factory add a follow-up command or cancel
 * the creation first. The parent action keeps the command built for a single selected owner. run
 * asks the factory for a customizer for that owner, reference and new child. It then chains both
 * commands, clears the command, or leaves it unchanged before delegating to the parent run.
 */
package com.ixrorex.emf.editoradapter.menucontributions;

import java.util.Collection;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.ui.action.CreateChildAction;
import org.eclipse.jface.viewers.ISelection;

public class CreateCustomizedChildAction extends CreateChildAction {

	/**
	 * Set when the action command is built for the selection and read later by run, so run depends
	 * on that having happened first.
	 */
	protected Object owner;
	IEObjectCustomizerFactory customizerFactory;
	
	public CreateCustomizedChildAction(EditingDomain editingDomain,
			ISelection selection, Object descriptor, IEObjectCustomizerFactory customizerFactory) {
		super(editingDomain, selection, descriptor);
		this.customizerFactory = customizerFactory;
	}

	protected Command createActionCommand(EditingDomain editingDomain, Collection<?> collection)
	{
		// Only a single owner is supported; any other selection size, including an empty one,
		// makes the action unexecutable.
		if (collection.size() == 1)
		{
			owner = collection.iterator().next();
			return CreateChildCommand.create(editingDomain, owner, descriptor, collection); 
		}
		else
		{
			return UnexecutableCommand.INSTANCE;
		}
	}


	@Override
	public void run() {
		// The descriptor must be a CommandParameter whose value is the child object about to be
		// created.
		CommandParameter parameter = (CommandParameter) descriptor;
		EReference reference = parameter.getEReference();
		EObject child = (EObject) parameter.getValue();
		IEObjectCustomizer customizer = customizerFactory.createEObjectCustomizer(editingDomain, owner, reference, child);
		Command customizationCommand = customizer.getCustomizationCommand();
		
		if (customizationCommand != null)
		{
			if (customizationCommand != UnexecutableCommand.INSTANCE)
			{
				// Creation is appended first so the customization follows it, and the two go onto
				// the command stack as one compound command.
				CompoundCommand addAndCustomizeCommand = new CompoundCommand(); 
				addAndCustomizeCommand.append(command);				
				addAndCustomizeCommand.append(customizationCommand);
				command = addAndCustomizeCommand;
			}
			else
			{
				// no command
				command = null;
			}
		}
		// else - no customizer - don't interfere with parent action

		super.run();
	}
}
