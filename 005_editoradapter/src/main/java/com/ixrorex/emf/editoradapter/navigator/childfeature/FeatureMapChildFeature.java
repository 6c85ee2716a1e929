/*
 * Pairs an attribute with a caller-supplied list of further structural features and returns both
 * through getters.
 */
package com.ixrorex.emf.editoradapter.navigator.childfeature;

import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EStructuralFeature;

public class FeatureMapChildFeature extends ChildFeature<EAttribute> {
    List<EStructuralFeature> delegatedFeatures;

    public FeatureMapChildFeature(EAttribute feature, List<EStructuralFeature> delegatedFeatures) {
        super(feature);
        // Stored by reference, not copied, so the caller's later changes stay visible.
        this.delegatedFeatures = delegatedFeatures;
    }

    public List<EStructuralFeature> getDelegatedFeatures() {
        return delegatedFeatures;
    }
}
