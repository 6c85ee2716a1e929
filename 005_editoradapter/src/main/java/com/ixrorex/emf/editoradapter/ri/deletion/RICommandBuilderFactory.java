/*
 * Creates the three kinds of reference-cleanup builder. Each method returns the common
 * RICommandBuilder type. The interactive builder's constructor is protected, so callers outside
 * this package create it through this factory.
 */
package com.ixrorex.emf.editoradapter.ri.deletion;

import java.util.Collection;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;

public class RICommandBuilderFactory {

    public RICommandBuilder createInteractiveRICommandBuilder(EditingDomain domain , AdapterFactory adapterFactory, Collection<EObject> objectsToDelete, IInteractiveRICommandCustomizer interactiveCustomizer) {
        // Callers that need the dialog methods must cast the result to IDialogDescriptor.
        RICommandBuilder builder = new InteractiveRICommandBuilder(domain, adapterFactory, objectsToDelete, interactiveCustomizer);
        return builder;
    }

    public RICommandBuilder createCustomizableRICommandBuilder(EditingDomain domain , AdapterFactory adapterFactory, Collection<EObject> objectsToDelete, IRICommandCustomizer customizer) {
        RICommandBuilder builder = new CustomizableRICommandBuilder(domain, adapterFactory, objectsToDelete, customizer);
        return builder;
    }

    public RICommandBuilder createRICommandBuilder(EditingDomain domain, Collection<EObject> selectedObjects) {
        // The plain builder takes no adapter factory and no customizer.
        RICommandBuilder builder = new RICommandBuilder(domain, selectedObjects);
        return builder;
    }

}
