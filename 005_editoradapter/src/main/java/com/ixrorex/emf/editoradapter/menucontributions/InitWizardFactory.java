/*
 * Customizer factory that finds a wizard for the creation through a switch supplied by a subclass
 * and opens it straight away. createEObjectCustomizer builds the switch from domain, parent and
 * child, wraps it with the reference and child, and calls prepareCommand before returning. The
 * returned customizer therefore already holds its command.
 */
package com.ixrorex.emf.editoradapter.menucontributions;

import com.ixrorex.emf.editoradapter.wizards.EObjectCustomizerWizard;
import com.ixrorex.emf.util.FeatureSwitch;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.domain.EditingDomain;

public abstract class InitWizardFactory implements IEObjectCustomizerFactory {

	@Override
	public IEObjectCustomizer createEObjectCustomizer(EditingDomain domain,
			Object parent, EReference reference, EObject child) {
		FeatureSwitch<EObjectCustomizerWizard, EReference>  wizardSwitch = createInitWizardSwitch(domain, parent, child);
		WizardCustomizer customizer = new WizardCustomizer(wizardSwitch, reference, child);
		customizer.prepareCommand();
		return customizer;
	}

	protected abstract FeatureSwitch<EObjectCustomizerWizard, EReference> createInitWizardSwitch(EditingDomain domain,
			Object parent, EObject child) ;

}
