/*
 * Default referential-integrity customizer for deleting EObjects: it never vetoes a deletion,
 * accepts every referencing EClass and passes every reference descriptor through unchanged. Its
 * dialog methods build heading, message and reason text from the objects to delete, their children
 * and the descriptors, and request a dialog only when at least one descriptor exists. For each
 * descriptor it builds an EMF command that detaches the reference: a remove for many-valued
 * references, preferring the referencing object's item provider when one is found, or a
 * set-to-null for single-valued ones.
 */
package com.ixrorex.emf.editoradapter.ri.deletion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.UniqueEList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;

public class DeletionRICommandCustomizer implements IInteractiveRICommandCustomizer {
	boolean removeReferencingEObject;
	/**
	 * Used both for descriptor text and for finding item provider adapters when building removal
	 * commands.
	 */
	AdapterFactory adapterFactory;

	public DeletionRICommandCustomizer(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
	}

	/**
	 * The body is empty and throws nothing, so this customizer lets every deletion proceed.
	 */
	public void okToDelete(Collection<?> allEObjectsToDelete) throws ReferentialIntegrityException {
	}

	public String getDialogHeading(EObject[] eObjectsToDelete, EObject[] childrenToDelete, Collection<EObjectReferenceDescriptor> descriptors) {
		String heading = "Delete object and all its references";
		return heading;
	}

	public String getDialogMessage(EObject[] eObjectsToDelete, EObject[] childrenToDelete, Collection<EObjectReferenceDescriptor> descriptors) {
		String message;
		if (descriptors.size() > 0) {
			message = "This action will result in the loss of data.";
		} else {
			message = "No referenced objects to remove";
		}
		return message;
	}

	/**
	 * Returns per-EClass counts in first-appearance order; for example, two Foo objects and one
	 * Bar give "2 Foo's, 1 Bar", and an empty array gives an empty string.
	 */
	public String getEObjectListDescription(EObject[] eObjectArray) {
		// UniqueEList drops repeated EClasses while keeping the order in which they first appear.
		List<EClass> uniqueReferencedEObjectEClasses = new UniqueEList<EClass>();
		for (int i = 0; i < eObjectArray.length; i++) {
			EObject eObjectToDelete = eObjectArray[i];
			uniqueReferencedEObjectEClasses.add(eObjectToDelete.eClass());
		}
		String eClassNames = "";
		Iterator<EClass> iter = uniqueReferencedEObjectEClasses.iterator();
		while (iter.hasNext()) {
			EClass eClass = iter.next();
			// The whole array is rescanned for each distinct class, so the cost grows with classes
			// times objects.
			int instanceCount = 0;
			for (int i = 0; i < eObjectArray.length; i++) {
				EObject eObject = eObjectArray[i];
				if (eObject.eClass() == eClass) {
					instanceCount++;
				}
			}
			eClassNames = new StringBuilder().append(eClassNames).append(instanceCount).append(" ").append(eClass.getName()).toString();
			// The plural suffix is added only for counts above one, giving "1 Foo" but "2 Foo's".
			if (instanceCount > 1) {
				eClassNames = new StringBuilder().append(eClassNames).append("'s").toString();
			}
			// The separator goes only between entries, never after the last one.
			if (iter.hasNext()) {
				eClassNames = new StringBuilder().append(eClassNames).append(", ").toString();
			}
		}
		return eClassNames;
	}

	/**
	 * Example: two Foo objects, one Bar child and three descriptors give "Deleting these 2 Foo's
	 * will also delete 1 child [1 Bar] and 3 references to them."
	 */
	public String getDialogReasonMessage(EObject[] eObjectsToDelete, EObject[] childrenToDelete, Collection<EObjectReferenceDescriptor> descriptors) {
		if (descriptors.size() > 0) {
			String message;
			// Each descriptor counts as one reference, even when several share the same
			// referencing object.
			int numReferencingEObjects = descriptors.size();
			String eObjectsToDeleteDescription = getEObjectListDescription(eObjectsToDelete);
			String childrenToDeleteDescription = getEObjectListDescription(childrenToDelete);
			
			String childrenDescriptor;
			if (childrenToDelete.length > 0) {
				String childString = (childrenToDelete.length == 1) ? "child" : "children";

				childrenDescriptor = new StringBuilder().append(childrenToDelete.length).append(" ").append(childString).append(" [")
						.append(childrenToDeleteDescription).append("] and ").toString();
			} else {
				childrenDescriptor = "";
			}
			// Objects and children are counted together, so a total of one or less gives "it".
			String referencesString = ((eObjectsToDelete.length + childrenToDelete.length) > 1) ? "them" : "it";
			// The branches differ only in "these" versus "this"; a single object to delete takes
			// "this".
			if (eObjectsToDelete.length > 1) {
				message = new StringBuilder().append("Deleting these ").append(eObjectsToDeleteDescription)
						.append(" will also delete ").append(childrenDescriptor).append(numReferencingEObjects).append(" references to ")
						.append(referencesString).append(".").toString();
			} else {
				message = new StringBuilder().append("Deleting this ").append(eObjectsToDeleteDescription)
						.append(" will also delete ").append(childrenDescriptor).append(numReferencingEObjects)
						.append(" references to ").append(referencesString).append(".").toString();
			}
			return message;
		}
		return "No references to delete";

	}

	/**
	 * A dialog is requested only when there are references to report, matching the non-empty
	 * branches of the message methods.
	 */
	public boolean showDialog(EObject[] eObjectsToDelete, EObject[] childrenToDelete, Collection<EObjectReferenceDescriptor> descriptors) {
		if (descriptors.size() > 0)
			return true;
		return false;
	}

	/**
	 * Prefixes the descriptor's adapter-factory text with "Removing" for many-valued references
	 * and "Nullifying" for single-valued ones.
	 */
	public String getReferenceDeletionTextDescription(EObjectReferenceDescriptor descriptor) {
		String message = descriptor.getDescription(adapterFactory);
		String action;
		if (descriptor.getEReference().isMany()) {
			action = "Removing";
		} else {
			action = "Nullifying";
		}
		message = new StringBuilder().append(action).append(" ").append(message).toString();
		return message;
	}

	/**
	 * Builds the command without executing it; the reference's multiplicity selects remove or
	 * set-to-null.
	 */
	public Command createReferenceRemovalCommand(EditingDomain domain, EObjectReferenceDescriptor descriptor) {

		Command command;
		EObject referencingEObject= descriptor.getReferencingEObject();
		
		EStructuralFeature eStructuralFeature=descriptor.getEReference();
		EObject referencedEObject=descriptor.getReferencedEObject();
		if (descriptor.getEReference().isMany()) {
			
			// The factory itself is passed as the adaptation type; a non-null result must be an
			// ItemProviderAdapter or the cast fails.
			ItemProviderAdapter adapter= (ItemProviderAdapter)adapterFactory.adapt(descriptor.getReferencingEObject(), (Object)adapterFactory);
			Command removeCommand;
			if (adapter != null) {
				// The remove parameter takes a collection, so the single referenced object is
				// wrapped in a list.
				Collection<Object> objectsToRemove = new ArrayList<Object>();
	            objectsToRemove.add(referencedEObject);
	            CommandParameter parameter=new CommandParameter(descriptor.getReferencingEObject(), descriptor.getEReference(), objectsToRemove);

				// Going through the item provider lets it supply its own remove command for this
				// feature.
				removeCommand = adapter.createCommand(descriptor.getReferencingEObject(), domain, RemoveCommand.class, parameter);
			} else {
						// When no item provider is found, the standard RemoveCommand is created
						// directly through the domain.
						removeCommand = RemoveCommand.create(domain,
								descriptor.getReferencingEObject(), eStructuralFeature,
								referencedEObject);
			}
			// Only AbstractCommand exposes setDescription, so other command types keep their own
			// description.
			if (removeCommand instanceof AbstractCommand) {
				((AbstractCommand)removeCommand).setDescription(new StringBuilder().append("Removing ").append(getReferenceDeletionTextDescription(descriptor)).toString());
			}

			command=removeCommand;
		} else {
			// Single-valued references are cleared by setting the feature to null.
			Command setCommand = SetCommand.create(domain, referencingEObject,
					eStructuralFeature, null);
			if (setCommand instanceof AbstractCommand) {
				((AbstractCommand)setCommand).setDescription(
					new StringBuilder().append("Setting ").append(getReferenceDeletionTextDescription(descriptor)).toString());
			}
			command = setCommand;
		}

		return command;
	}

	/**
	 * Every referencing EClass is accepted, so no reference is skipped because of its type.
	 */
	public boolean isReferencingEClassSupported(EClass eClass) {
		return true;
	}

	/**
	 * The descriptor is returned unchanged, so no reference is dropped or redirected.
	 */
	public EObjectReferenceDescriptor transformReference(EObjectReferenceDescriptor descriptor) {
		return descriptor;
	}

}
