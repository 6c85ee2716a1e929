package com.ixrorex.rw.labeladapter;

/**
 * Styles the text of a {@link StyledLabel}, e.g. by decorating or case-converting it.
 */
public interface IStyle
{
	/**
	 * Returns the styled form of the given label text.
	 */
	String apply(String text);
}
