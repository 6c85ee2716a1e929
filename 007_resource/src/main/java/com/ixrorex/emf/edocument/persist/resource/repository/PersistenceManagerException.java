package com.ixrorex.emf.edocument.persist.resource.repository;

/**
 * Thrown when a persistence manager cannot do what it is asked on its current model
 * (no root resource, not an archive, ...).
 */
public class PersistenceManagerException extends Exception
{
	/**
	 * Fixed because exceptions are serializable.
	 */
	private static final long serialVersionUID = 1L;

	public PersistenceManagerException(String message)
	{
		super(message);
	}
}
