/*
 * Customizer that gets its follow-up command from a wizard. The wizard switch maps the reference
 * to a wizard. prepareCommand opens that wizard in a dialog on the active workbench window and
 * records the outcome, which getCustomizationCommand later returns.
 */
package com.ixrorex.emf.editoradapter.menucontributions;

import com.ixrorex.emf.editoradapter.wizards.EObjectCustomizerWizard;
import com.ixrorex.emf.util.FeatureSwitch;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class WizardCustomizer implements IEObjectCustomizer {
	private static Logger logger = Logger.getLogger(WizardCustomizer.class);
	FeatureSwitch<EObjectCustomizerWizard, EReference>  wizardSwitch;
	EReference reference;
	EObject child;
	/**
	 * Stays null until prepareCommand runs, and also when no wizard matches the reference, meaning
	 * no customization.
	 */
	Command command;
	
	public WizardCustomizer(FeatureSwitch<EObjectCustomizerWizard, EReference> wizardSwitch, EReference reference, EObject child) {
		this.wizardSwitch = wizardSwitch;
		this.reference = reference;
		this.child = child;
	}

	public void prepareCommand()
	{
		EObjectCustomizerWizard wizard = wizardSwitch.doSwitch(reference);
		if (wizard != null)
		{
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			WizardDialog dialog = new WizardDialog(window.getShell(), wizard);	
			// OK yields the wizard's command, and cancel yields UnexecutableCommand so the
			// creation is dropped. Any other code is logged and treated as no customization.
			switch (dialog.open())
			{
			case Window.OK:
				command = wizard.getCommand();
				break;
			case Window.CANCEL:
				command = UnexecutableCommand.INSTANCE;
				break;
				default:
					logger.error("Don't know how to handle dialog event");
					command = null;
			}
		}
	}
	
	@Override
	public Command getCustomizationCommand() {
		return command;
	}

}
