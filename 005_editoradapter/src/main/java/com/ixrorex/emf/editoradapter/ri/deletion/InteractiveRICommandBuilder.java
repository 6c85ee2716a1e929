/*
 * Adds dialog support to CustomizableRICommandBuilder. It decides whether a dialog is needed and
 * supplies its heading, message, reason and per-reference text. It gets these by turning the
 * builder's selected objects, their children and the collected references into arguments for the
 * interactive customizer given at construction. getStatusMessage puts one warning per reference
 * under the reason message in a single MultiStatus. Each cast of the inherited customizer field
 * assumes it still holds that interactive customizer.
 */
package com.ixrorex.emf.editoradapter.ri.deletion;

import com.ixrorex.emf.editoradapter.EditorAdapterPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.osgi.framework.Bundle;

public class InteractiveRICommandBuilder extends CustomizableRICommandBuilder implements IDialogDescriptor {

    private static Logger logger = LogManager.getLogger(InteractiveRICommandBuilder.class);

    // Construct an instance which constructs a command that resolves references  
    // within an editing domain.
    //
    protected InteractiveRICommandBuilder(EditingDomain domain , AdapterFactory adapterFactory, Collection<EObject> objectsToDelete, IInteractiveRICommandCustomizer interactiveCustomizer) {
        super(domain, adapterFactory, objectsToDelete, interactiveCustomizer );
    }

    @Override
    public boolean showDialog() {
        boolean retval = true;
        // Skips the dialog when either collection is empty. For example, three selected objects
        // with zero references return false, so no empty confirmation is shown.
        if ((getAllEObjectAndChildReferences().length <= 0) || (getAllEObjectsAndChildren().size() <= 0)) {
            // Don't display a message if there's no work to do.
            //
            logger.warn("Skipping displaying the dialog, there are no references to clean up.");
            retval = false;
            return retval;
        }
        return retval;
    }

    @Override
    public String getDialogHeading() {
        IInteractiveRICommandCustomizer interactiveCustomizer = (IInteractiveRICommandCustomizer) customizer;
        Collection<EObject> collection = getSelectedEObjects();
        // The array is sized exactly, so toArray fills it and keeps the order of
        // getSelectedEObjects.
        EObject[] objectsToDelete = collection.toArray(new EObject[collection.size()]);
        collection = getAllChildren();
        EObject[] childrenToDelete = collection.toArray(new EObject[collection.size()]);
        // Arrays.asList gives the customizer a fixed-size list over the references, including
        // references to children.
        return interactiveCustomizer.getDialogHeading(objectsToDelete, childrenToDelete, Arrays.asList(getAllEObjectAndChildReferences()));
    }

    @Override
    public String getDialogMessage() {
        IInteractiveRICommandCustomizer interactiveCustomizer = (IInteractiveRICommandCustomizer) customizer;
        Collection<EObject> collection = getSelectedEObjects();
        EObject[] objectsToDelete = collection.toArray(new EObject[collection.size()]);
        collection = getAllChildren();
        EObject[] childrenToDelete = collection.toArray(new EObject[collection.size()]);
        return interactiveCustomizer.getDialogMessage(objectsToDelete, childrenToDelete, Arrays.asList(getAllEObjectAndChildReferences()));
    }

    /**
     * Not part of IDialogDescriptor. getStatusMessage uses it as the top-level text of the
     * MultiStatus, built from the same three arguments as the heading and message.
     */
    public String getDialogReasonMessage() {
        IInteractiveRICommandCustomizer interactiveCustomizer = (IInteractiveRICommandCustomizer) customizer;
        Collection<EObject> collection = getSelectedEObjects();
        EObject[] objectsToDelete = collection.toArray(new EObject[collection.size()]);
        collection = getAllChildren();
        EObject[] childrenToDelete = collection.toArray(new EObject[collection.size()]);
        return interactiveCustomizer.getDialogReasonMessage(objectsToDelete, childrenToDelete, Arrays.asList(getAllEObjectAndChildReferences()));
    }

    @Override
    public String getReferenceDeletionTextDescription(EObjectReferenceDescriptor descriptor) {
        IInteractiveRICommandCustomizer interactiveCustomizer = (IInteractiveRICommandCustomizer) customizer;
        return interactiveCustomizer.getReferenceDeletionTextDescription(descriptor);
    }

    // return the detailed status of the deletion.
    //
    @Override
    public IStatus getStatusMessage() {
        // The status is built from the same reference array that showDialog checks, so every
        // reference counted there gets one line here.
        EObjectReferenceDescriptor[] eObjectReferencesToRemove;
        eObjectReferencesToRemove = getAllEObjectAndChildReferences();
        IStatus statusMessages = null;
        EditorAdapterPlugin plugin = EditorAdapterPlugin.getPlugin();
        Bundle bundle = plugin.getBundle();
        // The bundle's symbolic name is used as the plugin id of every status created below.
        String pluginName = bundle.getSymbolicName();
        List<IStatus> stati = new ArrayList<IStatus>();
        for (int i = 0;i < eObjectReferencesToRemove.length ; i++) {
            EObjectReferenceDescriptor descriptor = eObjectReferencesToRemove[i];
            // For example, a descriptor described as "Owner.items" gives the line "Owner.items
            // will be deleted."
            String message = getReferenceDeletionTextDescription(descriptor) + " will be deleted."; 
            // Each line is a WARNING with code 0 and no exception.
            IStatus status = new Status(IStatus.WARNING, pluginName, 0, message, null);
            stati.add(status);
        }
        // MultiStatus takes the highest child severity, so any reference makes the result WARNING.
        // With zero references it has no children and is OK.
        statusMessages = new MultiStatus(pluginName,0, stati.toArray(new IStatus[stati.size()]), getDialogReasonMessage(), null);
        return statusMessages;
    }

}
