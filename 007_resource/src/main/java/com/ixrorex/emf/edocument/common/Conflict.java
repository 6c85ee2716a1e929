package com.ixrorex.emf.edocument.common;

/**
 * A conflict caused by an exception of the storage.
 */
public class Conflict implements IConflict<Exception>
{
	private final Exception conflictException;

	public Conflict(Exception conflictException)
	{
		this.conflictException = conflictException;
	}

	public Exception getConflictException()
	{
		return conflictException;
	}
}
