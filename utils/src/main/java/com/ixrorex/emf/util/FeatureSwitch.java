package com.ixrorex.emf.util;

import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Dispatches on a structural feature the way EMF's Switch dispatches on an object's class:
 * {@link #caseFeature(EStructuralFeature)} answers for the features a subclass knows (null for the others),
 * {@link #defaultCase(EStructuralFeature)} answers for the rest.
 *
 * @param <R> the result type
 * @param <F> the kind of feature switched on
 */
public abstract class FeatureSwitch<R, F extends EStructuralFeature>
{
	public R doSwitch(F feature)
	{
		R result = caseFeature(feature);
		return result != null ? result : defaultCase(feature);
	}

	/**
	 * @return the result for the feature, or null when this switch has no case for it
	 */
	protected abstract R caseFeature(F feature);

	/**
	 * @return the result for features without a case; null by default
	 */
	protected R defaultCase(F feature)
	{
		return null;
	}
}
