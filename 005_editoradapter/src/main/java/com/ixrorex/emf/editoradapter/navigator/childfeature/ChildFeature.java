/*
 * Abstract wrapper holding one EMF structural feature, with the feature's type narrowed by each
 * subclass.
 */
package com.ixrorex.emf.editoradapter.navigator.childfeature;

import org.eclipse.emf.ecore.EStructuralFeature;

public abstract class ChildFeature<T extends EStructuralFeature> {
    T feature;

    public ChildFeature(T feature) {

        this.feature = feature;
    }

    public T getFeature() {
        return feature;
    }
}
