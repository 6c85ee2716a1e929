package com.ixrorex.rw.labeladapter;

/**
 * A label text could not be computed for an object.
 */
public class LabelException extends Exception
{
	private static final long serialVersionUID = 1L;

	public LabelException(String message)
	{
		super(message);
	}
}
