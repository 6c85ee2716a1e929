/*
 * Takes an array of reference descriptors and returns a transformed array.
 */
package com.ixrorex.emf.editoradapter.ri.deletion;

public interface IEObjectReferenceTransformer {

    public abstract EObjectReferenceDescriptor[] transformReferences(EObjectReferenceDescriptor[] eObjectDescriptors);

}
