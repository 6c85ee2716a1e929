/*
 * Child feature narrowed to an EReference, adding no state beyond the wrapped feature.
 */
package com.ixrorex.emf.editoradapter.navigator.childfeature;

import org.eclipse.emf.ecore.EReference;

public class ReferenceChildFeature extends ChildFeature<EReference> {
    public ReferenceChildFeature(EReference feature) {
        super(feature);
    }
}
