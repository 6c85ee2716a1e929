package com.ixrorex.emf.editoradapter.wizards;

import org.eclipse.emf.common.command.Command;
import org.eclipse.jface.wizard.Wizard;

/**
 * A wizard that customises a newly created child object: when it finishes, {@link #getCommand()} is the command
 * that applies the user's choices, executed together with the child's creation.
 */
public abstract class EObjectCustomizerWizard extends Wizard
{
	/**
	 * Asked once the wizard has finished, so it reflects the pages' final choices.
	 */
	public abstract Command getCommand();
}
