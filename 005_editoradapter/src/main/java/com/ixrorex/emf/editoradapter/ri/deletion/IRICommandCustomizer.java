/*
 * Hooks that let a caller adjust reference cleanup during deletion. A customizer can transform a
 * reference descriptor, refuse the deletion by throwing ReferentialIntegrityException, build the
 * command that removes a reference, and limit which referencing EClasses are handled.
 */
package com.ixrorex.emf.editoradapter.ri.deletion;

import java.util.Collection;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.edit.domain.EditingDomain;

public interface IRICommandCustomizer {

    public abstract EObjectReferenceDescriptor transformReference(EObjectReferenceDescriptor referenceDescriptor);

    public abstract void okToDelete(Collection<?> referencedEObjects) throws ReferentialIntegrityException;

    public abstract Command createReferenceRemovalCommand(EditingDomain domain, EObjectReferenceDescriptor referenceDescriptor);

    public abstract boolean isReferencingEClassSupported(EClass eClass);

}
