package com.ixrorex.emf.emodel.epackage.util;

/**
 * Checked exception for failures in reflective operations.
 */
public class ReflectiveException extends Exception
{
	private static final long serialVersionUID = 51499898584684757L;
	
	/**
	 * Constructor that takes a message describing the problem. 
	 * @param string The message to be displayed or stored
	 */
	public ReflectiveException(String string)
	{
		super(string);
	}
	/**
	 * Constructor that wraps an existing exception. 
	 * @param exc The exception to be wrapped
	 */
	public ReflectiveException(Throwable exc)
	{
		super(exc);
	}
}
