/*
 * Child and sibling menu contributor for a navigator that narrows the child-creation choices and
 * drops sibling creation. When the first selected element's EClass equals the configured root
 * EClass, only descriptors whose feature is listed are kept; otherwise all pass. Each create-child
 * action is a CreateCustomizedChildAction whose factory comes from an overridable hook. By default
 * that hook gives a customizer returning null, which leaves creation unchanged.
 */
package com.ixrorex.emf.editoradapter.menucontributions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.ui.action.CreateChildAction;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

public class NavigatorChildAndSiblingMenuContributor extends ChildAndSiblingMenuContributor {

	protected EClass rootEClass;
	/**
	 * Consulted only when a root EClass instance is selected; features missing from it are hidden
	 * there.
	 */
	protected List<EStructuralFeature> childFeaturesToInclude;

	public NavigatorChildAndSiblingMenuContributor(ILabelProvider labelProvider, EClass rootEClass, List<EStructuralFeature> childFeaturesToInclude) {
		super(labelProvider);
		this.childFeaturesToInclude = childFeaturesToInclude;
		this.rootEClass = rootEClass;
	}
	
	@Override
	protected void generateCreateChildActions(EditingDomain domain,
			Collection<?> descriptors, ISelection selection) {

		Collection<CommandParameter> customDescriptors = new ArrayList<CommandParameter>();
		// The selection must be structured; only its first element decides whether filtering
		// applies.
		IStructuredSelection structuredSelection = (IStructuredSelection) selection;
	
		// Null descriptors leave an empty collection to pass on to the inherited generator.
		if (descriptors != null){
			if (isRootEClassInstance(structuredSelection.getFirstElement())) {
				Iterator<?> iter = descriptors.iterator();
				while (iter.hasNext()) {
					// Every descriptor must be a CommandParameter.
					CommandParameter commandParameter = (CommandParameter) iter.next();
					EStructuralFeature feature = commandParameter.getEStructuralFeature();
					if (childFeaturesToInclude.contains(feature))
						customDescriptors.add(commandParameter);
				}			
			}else
				customDescriptors.addAll((Collection<? extends CommandParameter>) descriptors);
		}
		super.generateCreateChildActions(domain, customDescriptors, selection);

	}

	@Override
	protected void generateCreateSiblingActions(EditingDomain domain,
			Collection<?> descriptors, ISelection selection) {
		// The given descriptors are discarded; the inherited generator always receives null.
		super.generateCreateSiblingActions(domain, null, selection);
	}
	
	public boolean isRootEClassInstance(Object object){
		boolean isRootEClassInstance;
		// Uses equals on the EClass, so an instance of a subclass of the root class does not
		// count; non-EObjects and null give false.
		if (object instanceof EObject && ((EObject)object).eClass().equals(rootEClass)){
			isRootEClassInstance = true;
		}else{
			isRootEClassInstance = false;
		}
		return isRootEClassInstance;
	}
	
	@Override
	protected CreateChildAction createCreateChildAction(EditingDomain domain, Object descriptor, ISelection selection)
	{
		// A fresh customizer factory is made for each action.
		IEObjectCustomizerFactory customizerFactory = createEObjectCustomizerFactory();
		return new CreateCustomizedChildAction(domain, selection, descriptor, customizerFactory);
	}
	
	/**
	 * Override to supply real customizers; the default customizer returns null, which
	 * CreateCustomizedChildAction treats as no customization.
	 */
	protected IEObjectCustomizerFactory createEObjectCustomizerFactory()
	{
		return new IEObjectCustomizerFactory() {
			
			@Override
			public IEObjectCustomizer createEObjectCustomizer(EditingDomain domain,
					Object parent, EReference reference, EObject child) {
				return new IEObjectCustomizer() {
					
					@Override
					public Command getCustomizationCommand() {
						// Do nothing customizer
						return null;
					}
				};
			}
		};

	}
}
