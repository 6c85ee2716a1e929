/*
 * Extends the deletion customizer with the text an interactive confirmation dialog needs. Each
 * method gets the same three inputs: the objects selected for deletion, all their children, and
 * every reference to be removed. InteractiveRICommandBuilder turns its state into these arguments
 * and forwards each dialog question here.
 */
package com.ixrorex.emf.editoradapter.ri.deletion;

import java.util.Collection;

import org.eclipse.emf.ecore.EObject;

public interface IInteractiveRICommandCustomizer extends IRICommandCustomizer {

    /**
     * Returns whether the dialog should be shown for this deletion.
     */
    public abstract boolean showDialog(EObject[] eObjectsToBeDeleted, EObject[] allChildreEObjectsToBeDeleted, Collection<EObjectReferenceDescriptor> allReferences);

    /**
     * Gives the text for one reference; InteractiveRICommandBuilder appends " will be deleted." to
     * build a warning line.
     */
    public abstract String getReferenceDeletionTextDescription(EObjectReferenceDescriptor referenceDescriptor);

    public abstract String getDialogHeading(EObject[] eObjectsToBeDeleted, EObject[] allChildreEObjectsToBeDeleted, Collection<EObjectReferenceDescriptor> allReferences);

    public abstract String getDialogMessage(EObject[] eObjectsToBeDeleted, EObject[] allChildreEObjectsToBeDeleted, Collection<EObjectReferenceDescriptor> allReferences);

    public abstract String getDialogReasonMessage(EObject[] eObjectsToBeDeleted, EObject[] allChildreEObjectsToBeDeleted, Collection<EObjectReferenceDescriptor> allReferences);

}
