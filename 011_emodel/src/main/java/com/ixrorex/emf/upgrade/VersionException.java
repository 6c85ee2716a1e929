package com.ixrorex.emf.upgrade;

/**
 * Thrown when a version string or version numbers do not form a {@link VersionIdentifier}.
 */
public class VersionException extends Exception
{
	private static final long serialVersionUID = 1L;

	public VersionException(String message)
	{
		super(message);
	}

	public VersionException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
