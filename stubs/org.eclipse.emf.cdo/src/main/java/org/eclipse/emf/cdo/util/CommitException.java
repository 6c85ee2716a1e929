/* Replacement (stubs/) for CDO's CommitException: only the members this project calls. */
package org.eclipse.emf.cdo.util;

/**
 * A commit that stored nothing.
 */
public class CommitException extends Exception
{
	private static final long serialVersionUID = 1L;

	public CommitException(String message)
	{
		super(message);
	}

	public CommitException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
