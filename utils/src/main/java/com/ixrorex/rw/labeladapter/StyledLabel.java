package com.ixrorex.rw.labeladapter;

import org.eclipse.emf.ecore.EObject;

/**
 * A label whose text is a base text computed from the EObject, passed through an optional {@link IStyle}.
 */
public abstract class StyledLabel implements ILabel
{
	protected IStyle style;

	public StyledLabel(IStyle style)
	{
		this.style = style;
	}

	public abstract String getBaseLabelText(EObject eObject);

	public String getLabelText(EObject eObject)
	{
		String text = getBaseLabelText(eObject);
		return style == null ? text : style.apply(text);
	}
}
