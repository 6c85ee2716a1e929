package com.ixrorex.rw.labelbuilder;

/**
 * A label template could not be filled with the given values.
 */
public class LabelBuilderException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * The message should say which template or value could not be filled.
	 */
	public LabelBuilderException(String message)
	{
		super(message);
	}
}
