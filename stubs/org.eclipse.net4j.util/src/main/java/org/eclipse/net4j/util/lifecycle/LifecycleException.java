/* Replacement (stubs/) for Net4j's LifecycleException: only the members this project calls. */
package org.eclipse.net4j.util.lifecycle;

/**
 * Thrown when a lifecycle cannot be activated or is used while inactive.
 */
public class LifecycleException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public LifecycleException(String message)
	{
		super(message);
	}

	public LifecycleException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
