package com.ixrorex.rw.labeladapter;

import org.eclipse.emf.ecore.EObject;

/**
 * A named piece of label text computed from an EObject.
 */
public interface ILabel
{
	String getLabelText(EObject eObject);

	/**
	 * Names the label itself, which is separate from the text it computes.
	 */
	String getName();
}
